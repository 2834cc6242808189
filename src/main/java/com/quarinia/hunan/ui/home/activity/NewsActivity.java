/*
 * Loads the news list for the nodeId passed in the intent, ten items per request, building the URL
 * from the current pageNum. Refresh resets pageNum to 1 and load-more increments it, and both then
 * call initData. The response handler uses pageNum to decide whether to replace the adapter,
 * append to it, show the empty layout, or step pageNum back after an empty later page. Both
 * spinners close after a fixed second rather than when the response arrives.
 */
package com.quarinia.hunan.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.adapter.HomeNewsAdapter;
import com.quarinia.hunan.ui.home.entity.NewsListData;
import com.quarinia.hunan.utils.DeviceUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import retrofit2.Call;

/**
 * 考试资讯: the news of one subject, 10 a page, with pull-to-refresh and load-more; a row opens
 * the article.
 */
public class NewsActivity extends BaseFragmentActivity {
    private RecyclerView newsRecyer;
    private LinearLayout noOrderLayout;
    private HomeNewsAdapter adapter;
    private String nodeId;
    /**
     * A 1-based page index shared by both listeners and the response handler; it is changed before
     * each request is sent.
     */
    private int pageNum = 1;

    public static void start(Context context, String nodeId) {
        Intent intent = new Intent(context, NewsActivity.class);
        // Read back in onCreate; a missing extra leaves nodeId null, which initData sends as an
        // empty value.
        intent.putExtra("nodeId", nodeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        getTitleBar().setTitle("考试资讯");
        nodeId = getIntent().getStringExtra("nodeId");
        newsRecyer = findViewById(R.id.news_recyer);
        noOrderLayout = findViewById(R.id.noOrderLayout);
        newsRecyer.setLayoutManager(new LinearLayoutManager(this));
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                initData();
                // Closes the spinner after 1000 ms whether or not the request has returned.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request is sent; if that page comes back empty, the handler
                // moves it back.
                pageNum++;
                initData();
                refreshLayout.finishLoadMore(1000);
            }
        });
        initData();
    }

    private void initData() {
        showLoadingProgress();
        // The page number is appended straight after IAdress.newsList; for example, page 3 of node
        // 12 appends 3&pageSize=10&nodeId=12.
        String url = IAdress.newsList + pageNum + "&pageSize=10&nodeId=" + (nodeId == null ? "" : nodeId);
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().NewsPageInfo(url).enqueue(new CallbackImple<NewsListData>() {
            @Override
            public void onSuccess(Call<NewsListData> call, NewsListData bean) {
                hideLoadingProgress();
                // When isRequestSuccess returns false or data is null, the list on screen is left
                // as it was.
                if (!instance.isRequestSuccess(context, bean.getCode(), bean.getMsg()) || bean.getData() == null) {
                    return;
                }
                List<NewsListData.DataBean.DataListBean> list = bean.getData().getDataList();
                if (list != null && list.size() > 0) {
                    // Page 1, or no adapter yet, gets a fresh adapter and click listener that
                    // replace any old rows; later pages are appended.
                    if (pageNum == 1 || adapter == null) {
                        adapter = new HomeNewsAdapter(list);
                        adapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<NewsListData.DataBean.DataListBean>() {
                            @Override
                            public void onCustomItemClick(NewsListData.DataBean.DataListBean item, int position) {
                                NewsDescActivity.start(context, item.getId());
                            }
                        });
                        newsRecyer.setAdapter(adapter);
                    } else {
                        adapter.addData(list);
                    }
                    noOrderLayout.setVisibility(View.GONE);
                } else if (pageNum == 1) {
                    if (adapter != null) {
                        adapter.clear();
                    }
                    noOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    // An empty later page undoes the increment; for example, if page 4 is empty,
                    // pageNum goes back to 3 and the next load-more asks for page 4 again.
                    pageNum--;
                    DeviceUtil.showToast(context, getResources().getString(R.string.attention_no_more_supply));
                }
            }

            @Override
            public void onError(Call<NewsListData> call, Throwable t) {
                // Errors only close the loading dialog; the list stays as it was.
                hideLoadingProgress();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFragmentTrigger(int what, Bundle bundle) {
    }
}
