/*
 * Lists teachers in a two-column grid with pull-to-refresh and paged load-more. onCreate sets up
 * the grid, a status-bar spacer and the refresh callbacks. onResume then resets to page 1 and
 * requests data, so the list reloads every time the screen returns to the foreground. pageNum is
 * shared by the refresh, load-more and activity-result paths and by the request callbacks, which
 * compare it with the page captured at request time to drop stale pages or step back after a
 * failed one. The first page replaces the adapter, later pages append to it, and tapping a teacher
 * opens its detail screen.
 */
package com.quarinia.hunan.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.teacher.adapter.TeacherListAdapter;
import com.quarinia.hunan.teacher.entity.TeacherListBean;
import com.quarinia.hunan.ui.home.activity.SearchActivity;
import com.quarinia.hunan.utils.DeviceUtil;
import com.quarinia.hunan.utils.SPUtil;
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

public class TeacherListActivity extends BaseFragmentActivity  {
    //名师
    @BindView ( R.id.bank_recycler)
    RecyclerView      bankRecycler;
    private TeacherListAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.backIv)
    ImageView backIv;
    /**
     * Current page, starting at 1. It is incremented before a load-more request and reset to 1 on
     * refresh, resume and category change.
     */
    private int pageNum;
    /**
     * Empty means no category filter. It is filled from the saved subject id or from the
     * onActivityResult extra.
     */
    private String categoryId = "";
    /**
     * Never changed in this class, so the name filter is always sent empty.
     */
    private String tName = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, TeacherListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher);
        ButterKnife.bind(this);
        getListDate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate does not load data itself; this first load, and every return to the screen,
        // start again from page 1.
        pageNum = 1;
        showLoadingProgress();
        initData();
    }
    private void getListDate() {
        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        bankRecycler.setLayoutManager(manager);
        LinearLayout statusBar= findViewById(R.id.top_view);
        // Below KITKAT the flag is not set and the spacer keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS, WindowManager. LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //获取到状态栏高度
            int statusBarHeight = getStatusBarHeight();
            //动态的设置隐藏布局的高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            // Sizing the spacer to the status bar height pushes the content below the now
            // translucent status bar.
            statusBar.setLayoutParams(params);
        }
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新要干的事
                pageNum = 1;
                initData();
                // The animation ends after a fixed one-second delay, regardless of when the
                // response arrives.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多要干的事
                pageNum++;
                // pageNum is advanced before the request; the onError branch in initData steps it
                // back if this page fails.
                initData();
                refreshlayout.finishLoadMore(1000);
            }
        });
        //第一次加载要干的事
        pageNum = 1;
        // A subject id of 0 counts as none and leaves categoryId empty; e.g. subject 5 becomes
        // "5".
        if (SPUtil.getSubjectId() != 0) {
            categoryId = SPUtil.getSubjectId() + "";
        }



    }



    @OnClick({R.id.iv_search, R.id.backIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                SearchActivity.start(context, 3);
                break;
             case R.id.backIv:
                 finish();
                 break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 1 with resultCode 1 is handled; the "id" extra replaces the category
        // filter and the list reloads from page 1.
        if (requestCode == 1 && resultCode == 1) {
            categoryId = data.getStringExtra("id");
            pageNum = 1;
            showLoadingProgress();
            initData();
        }
    }

    /**
     * 查询名师列表
     */
    public void initData() {
        // e.g. page 2 with category "5" gives teachList followed by
        // "?currPage=2&pageSize=10&categoryLevel1=5&tName=".
        String url = IAdress.teachList + "?currPage=" + pageNum + "&pageSize=10&categoryLevel1=" + categoryId +
                "&tName=" + tName;
        final HttpUtil instance = HttpUtil.getInstance();
        // Captures the page this request is for, since load-more may move pageNum on, or refresh
        // reset it, before the callback runs.
        final int page = pageNum;
        instance.getApiInterface().teacherList(url).enqueue(new CallbackImple<TeacherListBean>() {
            @Override
            public void onError(Call<TeacherListBean> call, Throwable t) {
                hideLoadingProgress();
                // The page was not loaded, so the next load-more asks for it again.
                if (page > 1 && page <= pageNum) {
                    // e.g. load-more moves pageNum to 3 and page 3 fails, so pageNum returns to 2
                    // and the next load-more asks for 3 again; a failed page 1, or a page already
                    // superseded by a refresh, is left alone.
                    pageNum = page - 1;
                }
            }

            @Override
            public void onSuccess(Call<TeacherListBean> call, TeacherListBean response) {
                hideLoadingProgress();
                // A later page asked for before a refresh went back to page 1 is dropped.
                if (page > pageNum) {
                    // e.g. page 3 is still pending when a refresh sets pageNum to 1; its late
                    // result is ignored so it does not append to the fresh list.
                    return;
                }
                if (instance.isRequestSuccess(context, response.getCode(),
                        response.getMsg())) {
                    if (response != null) {
                        if (response.getData() == null) {
                            return;
                        }
                        // Code 1 is the only value that fills the list here, checked after
                        // isRequestSuccess has already accepted the same code.
                        if (response.getCode() == 1) {
                            List<TeacherListBean.DataBean.DataListBean> teaList = response.getData().getDataList();
                            if (teaList.size() > 0) {
                                if (page == 1) {//第一页
                                    // Page 1 replaces the adapter, discarding any earlier rows.
                                    adapter = new TeacherListAdapter(TeacherListActivity.this, teaList);
                                    bankRecycler.setAdapter(adapter);
                                } else {
                                    // Relies on the adapter created by an earlier page 1 response.
                                    adapter.addData(teaList);
                                }
                                // The listener is set again after every page, including appended
                                // ones.
                                adapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<TeacherListBean.DataBean.DataListBean>() {
                                    @Override
                                    public void onCustomItemClick(TeacherListBean.DataBean.DataListBean bean, int position) {
                                        TeacherDetailActivity.start(context, bean.getTeacherId());
                                    }
                                });
                                dismissAll();
                                bankRecycler.setVisibility(View.VISIBLE);
                            } else {
                                // An empty first page clears old rows and shows the empty-state
                                // view. An empty later page keeps the current rows and shows a
                                // toast, and pageNum stays at that empty page's number.
                                if (page == 1) {
                                    if (adapter != null) {
                                        adapter.clear();
                                    }

                                    showNoDataView();
                                } else {
                                    DeviceUtil.showToast(context, getResources().getString(R.string.attention_no_more_supply));
                                    dismissAll();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFragmentTrigger(int flag, Bundle args) {

    }
}
