/*
 * Lists the member's exercise history in pages. onCreate wires the refresh and load-more gestures
 * and fetches page 1, and each gesture changes pageNum before it calls getList. When getList gets
 * a reply, it rebuilds DoExerciseAdapter, appends to it, or swaps the list for the empty text.
 * Both gestures and both callbacks share pageNum, and the callbacks step it back when a later page
 * brings nothing.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.mine.adapter.DoExerciseAdapter;
import com.quarinia.hunan.ui.mine.entity.DoExceriseBean;
import com.quarinia.hunan.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import retrofit2.Call;

/***
 * 做题记录: the member's answered exercise sets, ten a page with pull to refresh and load more; a
 * row opens the analysis of its set (DoExerciseAdapter).
 */
public class DoRecoderActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RecyclerView recordRv;
    private TextView noDateTv;
    private DoExerciseAdapter adapter;
    /**
     * Starts at 1, the first page requested. Only values above 1 are ever lowered, so it never
     * drops below 1.
     */
    private int pageNum = 1;

    /**
     * Launches with a bare intent, because the screen needs no arguments and loads page 1 itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DoRecoderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_recoder);
        getTitleBar().setTitle("做题记录");
        recordRv = findViewById(R.id.recordRv);
        noDateTv = findViewById(R.id.noDateTv);
        recordRv.setLayoutManager(new LinearLayoutManager(this));
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getList();
                // The spinner closes on a fixed 1000 ms delay, not when the reply arrives, so a
                // slow reply can land after the indicator is gone.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Worked case: after pages 1 and 2 have loaded, pageNum becomes 3. If page 3 is
                // empty or fails, getList puts it back to 2, so the next pull asks for page 3
                // again.
                pageNum = pageNum + 1;
                getList();
                refreshLayout.finishLoadMore(1000);
            }
        });
        getList();
    }

    /**
     * Page 1 replaces the list and shows the empty text when it has no rows; a later page is
     * appended, and an empty one only says there is no more and keeps the page number.
     */
    private void getList() {
        final HttpUtil instance = HttpUtil.getInstance();
        // For page 2 this gives the list address followed by ?currPage=2&pageSize=10.
        String url = IAdress.MyDoExerciseList + "?currPage=" + pageNum + "&pageSize=10";
        instance.getApiInterface().getDoExerciseList(url).enqueue(new CallbackImple<DoExceriseBean>() {
            @Override
            public void onSuccess(Call<DoExceriseBean> call, DoExceriseBean bean) {
                // When isRequestSuccess rejects the code and message, the list and the empty text
                // stay as they were.
                if (!instance.isRequestSuccess(context, bean.getCode(), bean.getMsg())) {
                    return;
                }
                // A missing data object is handled like an empty list.
                List<DoExceriseBean.DataBean.DataListBean> list = bean.getData() == null ? null : bean.getData().getDataList();
                if (list != null && list.size() > 0) {
                    // The adapter == null test covers a first page that came back empty: the next
                    // non-empty page has nothing to append to, so it must create the adapter.
                    if (pageNum == 1 || adapter == null) {
                        adapter = new DoExerciseAdapter(list);
                        recordRv.setAdapter(adapter);
                    } else {
                        adapter.addData(list);
                    }
                    noDateTv.setVisibility(View.GONE);
                    recordRv.setVisibility(View.VISIBLE);
                } else if (pageNum == 1) {
                    noDateTv.setVisibility(View.VISIBLE);
                    recordRv.setVisibility(View.GONE);
                } else {
                    pageNum = pageNum - 1;
                    ToastUtil.showShortToast(context, getString(R.string.attention_no_more_supply));
                }
            }

            @Override
            public void onError(Call<DoExceriseBean> call, Throwable t) {
                // A failed first page keeps pageNum at 1 and leaves the screen untouched.
                if (pageNum > 1) {
                    pageNum = pageNum - 1;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFragmentTrigger(int result, Bundle args) {
    }
}
