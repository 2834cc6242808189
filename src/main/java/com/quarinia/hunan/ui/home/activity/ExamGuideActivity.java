/*
 * Shows a paged list of exam-guide articles with pull-to-refresh and load-more. pageNum is the
 * shared state: refresh resets it to 1, load-more increments it, and both then call initData,
 * which builds the request address from it. A successful first page creates a new adapter, while
 * later pages are appended to it. An empty first page shows the no-data view, and an empty later
 * page shows a toast. A failed request steps pageNum back. Tapping an item opens NewsDescActivity
 * with that item's id.
 */
package com.quarinia.hunan.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.adapter.ExamGuideAdapter;
import com.quarinia.hunan.ui.home.entity.ExamGuideBean;
import com.quarinia.hunan.utils.DeviceUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import retrofit2.Call;

public class ExamGuideActivity extends BaseFragmentActivity {
    @BindView(R.id.news_recyer)
    RecyclerView newsRecyer;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Stays null until the first non-empty page arrives.
     */
    private ExamGuideAdapter adapter;
    /**
     * One-based number of the page that the next initData call requests.
     */
    private int pageNum = 1;

    public static void start(Context context){
        Intent intent=new Intent(context,ExamGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_guide);

        // Must run before initView, which uses newsRecyer.
        ButterKnife.bind(this);

        initView();

        initData();

    }

    private void initView() {
        getTitleBar().setTitle("报考指南");

        // The header, footer and both listeners below are attached to this view.
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newsRecyer.setLayoutManager(layoutManager);

        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success branch build a new adapter instead of appending
                // to the old list.
                pageNum = 1;
                initData();
                // Closes the header after a one-second delay, whether or not the request has
                // finished.
                refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after page 2 is shown, pageNum becomes 3 and initData asks for page
                // 3.
                pageNum++;
                initData();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void initData() {
        showLoadingProgress();

        // The page number is appended directly after the base address, so with pageNum 3 the
        // address ends with "3&pageSize=10&moduleId=2". The page size is fixed at 10.
        String url = IAdress.ExamGudide + pageNum + "&pageSize=10&moduleId=2";
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().ExamGuideList(url).enqueue(new CallbackImple<ExamGuideBean>() {
            @Override
            public void onError(Call<ExamGuideBean> call, Throwable t) {
                t.printStackTrace();
                dismissAll();
                DeviceUtil.showToast(context, "网络请求失败");
                // A failed load-more asks for the same page again next time.
                if (pageNum > 1) pageNum--;
            }

            @Override
            public void onSuccess(Call<ExamGuideBean> call, ExamGuideBean bean) {
                dismissAll();

                if (instance.isRequestSuccess(context, bean.getCode(), bean.getMsg())) {
                    // When data is null the list is left as it was; the indicator is already
                    // closed.
                    if (bean.getData() != null) {
                        if (bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                            List<ExamGuideBean.DataBean.DataListBean> listBean = bean.getData().getDataList();
                            // Page 1 creates the adapter, and so does a later page when page 1
                            // failed or was empty and left no adapter.
                            if (pageNum == 1 || adapter == null) {
                                adapter = new ExamGuideAdapter(listBean);
                                newsRecyer.setAdapter(adapter);
                            } else {
                                // The new page's items go after the ones already shown.
                                adapter.addData(listBean);

                            }
                            // The listener is set again after every page, so a freshly built
                            // adapter also gets one.
                            adapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<ExamGuideBean.DataBean.DataListBean>() {
                                @Override
                                public void onCustomItemClick(ExamGuideBean.DataBean.DataListBean data, int position) {
                                    NewsDescActivity.start(context, data.getId());
                                }
                            });
                            // The list becomes visible again in case an earlier empty first page
                            // hid it.
                            newsRecyer.setVisibility(View.VISIBLE);
                        } else {
                            // An empty first page clears any old items and swaps the list for the
                            // no-data view.
                            if (pageNum == 1) {
                                if (adapter != null) adapter.clear();
                                showNoDataView();
                                newsRecyer.setVisibility(View.GONE);
                            } else {
                                // pageNum is not stepped back here, so after an empty page 4 the
                                // next load-more asks for page 5.
                                DeviceUtil.showToast(context, getResources().getString(R.string.attention_no_more_supply));
                                dismissAll();
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Fragment triggers are ignored on this screen.
     */
    @Override
    public void onFragmentTrigger(int trigger, Bundle data) {

    }

    /**
     * Clicks are not handled here.
     */
    @Override
    public void onClick(View v) {

    }
}
