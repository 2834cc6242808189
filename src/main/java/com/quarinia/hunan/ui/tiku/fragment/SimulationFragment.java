/*
 * Shows a paged, pull-to-refresh list of exam papers of type 2 for one exam library, fetched ten
 * at a time from the same exam list endpoint. onCreateView reads the library id, sets up the
 * recycler, its dividers and the window's status bar, then calls initData to install the refresh
 * and load-more handlers and load the first page. The handlers and getContentList share the
 * pageNum field. Each request opens the base fragment's loading dialog, and its callbacks close it
 * and then rebuild, extend or clear the adapter according to the page captured at send time.
 * Tapping a row opens DoExerciseActivity for that paper.
 */
package com.quarinia.hunan.ui.tiku.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.DividerDrawable;
import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragments;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.entity.ExamPagersBean;
import com.quarinia.hunan.ui.tiku.activity.DoExerciseActivity;
import com.quarinia.hunan.ui.tiku.adapter.SectionAdapter;
import com.quarinia.hunan.utils.DeviceUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.LinearLayoutColorDivider;
import com.quarinia.hunan.view.recyclerview.RecycleDivider;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import retrofit2.Call;

public class SimulationFragment  extends BaseFragments {
    private RecyclerView simuRecycler;
    private SectionAdapter adapter;
    private RefreshLayout refreshLayout;
    private int pageNum=1;
    private int type,prodId;

    /**
     * The values travel in the arguments Bundle so a recreated fragment gets them back; prodId
     * becomes the examLibId parameter of every list request.
     */
    public static SimulationFragment newInstance(int categoryLevel2,int prodId){
        Bundle b = new Bundle();
        SimulationFragment fragment = new SimulationFragment();
        b.putInt("categoryLevel2",categoryLevel2);
        b.putInt("prodId",prodId);
        fragment.setArguments(b);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_simulation, container, false);
        // getArguments() must be non-null, so the fragment has to come from newInstance; a missing
        // key gives 0.
        prodId=getArguments().getInt("prodId");
        simuRecycler=view.findViewById(R.id.simulation_recycler);
        refreshLayout=view.findViewById(R.id.refreshLayout);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Inserted at index 0, this colour divider precedes the RecycleDivider added below in the
        // decoration order.
        simuRecycler.addItemDecoration(new LinearLayoutColorDivider("#fff4f4f4", 1, 1), 0);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        simuRecycler.setLayoutManager(manager);

        DividerDrawable dividerDrawable = new DividerDrawable(getContext() );
        RecycleDivider recycleDivider = new RecycleDivider(dividerDrawable, 1);
        recycleDivider.setWidth(getContext(), 1.0F);
        simuRecycler.addItemDecoration(recycleDivider);

        // On API 19 and later the whole host window gets a translucent status bar, which also
        // affects the rest of the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Runs after refreshLayout has been found, because getListDate installs its header, footer
        // and listeners on it at once.
        initData();
        return view;
    }
    private void initData(){
        getListDate();

    }
    private void getListDate() {
        //设置 Header 为 经典 样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        //设置 Footer 为 球脉冲 样式
        refreshLayout.setRefreshFooter(new BallPulseFooter(getContext()).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum=1;
                getContentList();
                // The header closes after a fixed two-second delay, which is not tied to when the
                // response arrives.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is incremented before the request; a failed page rolls it back,
                // but an empty page still moves the position forward.
                pageNum=pageNum+1;
                getContentList();
                refreshLayout.finishLoadMore(2000);
            }
        });
        // First load of page 1, without any pull gesture.
        getContentList();

    }
    private void getContentList(){
        // Every page load, whether refresh or load-more, opens the loading dialog.
        showLoadingProgress();
        // Captured at send time because a refresh or another load-more can change pageNum before
        // this response returns.
        final int page = pageNum;
        // Example: pageNum 2 and prodId 42 append currPage=2&pageSize=10&paperType=2&examLibId=42
        // to IAdress.examList.
        String url = IAdress.examList+"?currPage="+page+"&pageSize=10&paperType=2&examLibId="+prodId;
        HttpUtil instance = HttpUtil.getInstance();

        instance.getApiInterface().getExamList(url)
                .enqueue( new CallbackImple<ExamPagersBean>() {
                    @Override
                    public void onError(Call<ExamPagersBean> call, Throwable t) {
                        // The dialog opened in getContentList is closed on failure too, so a
                        // failed request does not leave it on screen.
                        hideLoadingProgress();
                        // Rolls back only if pageNum still equals this request's page. A later
                        // refresh that reset it to 1 is not undone by a failure arriving
                        // afterwards.
                        if (pageNum == page) {
                            pageNum = page - 1;
                        }
                    }
                    @Override
                    public void onSuccess(Call<ExamPagersBean> call, ExamPagersBean response) {
                        // Closed before the isAdded check, so an answer that arrives after the
                        // screen is left still closes the dialog.
                        hideLoadingProgress();
                        // The screen may have been left before the answer came; its texts need the context.
                        if (!isAdded()) {
                            return;
                        }
                        // A code that HttpUtil.isRequestSuccess rejects, or null data, leaves the
                        // list unchanged.
                        boolean requestSuccess = instance.isRequestSuccess(getContext(), response.getCode(), response.getMsg());
                        if (requestSuccess) {
                            if(response.getData()!=null){
                                List<ExamPagersBean.DataBean.DataListBean> list= response.getData().getDataList();
                                if (list.size() > 0) {
                                    // Page 1 replaces the adapter; later pages append to it, or
                                    // build it when page 1 came back empty.
                                    if (page == 1 || adapter == null){
                                        adapter=new SectionAdapter(list);
                                        simuRecycler.setAdapter(adapter);
                                    }else{
                                        adapter.addData(list);
                                    }

                                    adapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<ExamPagersBean.DataBean.DataListBean>() {
                                        @Override
                                        public void onCustomItemClick(ExamPagersBean.DataBean.DataListBean item, int position) {
                                            // context is a field inherited from BaseFragments.
                                            // Each row passes its paper id as a string, the value
                                            // 3 and its exam time.
                                            DoExerciseActivity.start(context,"","" + item.getPaperId(),3,0,0,false,item.getExamTime());
                                        }
                                    });
                                    // dismissAll runs after a non-empty page and after the no-more
                                    // toast, but not on the page-1 empty path, where
                                    // showNoDataView is called instead.
                                    dismissAll();
                                    simuRecycler.setVisibility(View.VISIBLE);
                                } else {
                                    // An empty page 1 clears old rows and shows the empty view. An
                                    // empty later page only shows a toast, and pageNum stays
                                    // advanced.
                                    if (page==1){
                                        if(adapter!=null){ adapter.clear();}
                                        showNoDataView();

                                    }else{
                                        DeviceUtil.showToast(getContext(),getResources().getString(R.string.attention_no_more_supply));
                                        dismissAll();
                                    }

                                }
                            }
                        }
                    }

                });
    }
    @Override
    public void onClick(View view) {

    }
}
