/*
 * Shows a paged, pull-to-refresh list of exam papers of type 1 for one exam library, fetched ten
 * at a time from the exam list endpoint. initPage reads the library id, sets up the recycler and
 * its dividers, then calls getListDate, which installs the refresh and load-more handlers and
 * requests the first page. The handlers and the first load all go through getContentList and share
 * the pageNum field with it. Its asynchronous callbacks use the page number captured at send time
 * to decide whether to rebuild, extend or clear the adapter. Tapping a row opens
 * DoExerciseActivity for that paper.
 */
package com.quarinia.hunan.ui.tiku.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.DividerDrawable;
import com.quarinia.hunan.R;
import com.quarinia.hunan.app.TabHostFragment;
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

public class ExamPapersFragment extends TabHostFragment {
    private RecyclerView examRecycler;
    private SectionAdapter adapter;
    private RefreshLayout refreshLayout;
    private int pageNum=1;
    private int prodId;

    /**
     * The values travel in the arguments Bundle so the system can restore them when it recreates
     * the fragment; prodId later becomes the examLibId query parameter of every list request.
     */
    public static ExamPapersFragment newInstance(int categoryLevel2, int prodId){
        ExamPapersFragment fragment = new ExamPapersFragment();
        Bundle b = new Bundle();
        b.putInt("categoryLevel2",categoryLevel2);
        b.putInt("prodId",prodId);
        fragment.setArguments(b);
        return fragment;
    }
    @Override
    protected void initPage() {
        // getArguments() must be non-null, so the fragment has to be created through newInstance;
        // a missing key would give 0.
        prodId=getArguments().getInt("prodId");
        examRecycler=mContentView.findViewById(R.id.exam_papers_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The colour divider is inserted at index 0, so it comes before the RecycleDivider added
        // below in the decoration order.
        examRecycler.addItemDecoration(new LinearLayoutColorDivider("#fff4f4f4", 1, 1), 0);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        examRecycler.setLayoutManager(manager);

        DividerDrawable dividerDrawable = new DividerDrawable( getContext());
        RecycleDivider recycleDivider = new RecycleDivider(dividerDrawable, 1);
        recycleDivider.setWidth(getContext(), 1.0F);
        examRecycler.addItemDecoration(recycleDivider);
        // refreshLayout has to be found before initData runs, because getListDate sets its header,
        // footer and listeners right away.
        refreshLayout=mContentView.findViewById(R.id.refreshLayout);
        initData();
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
                // Page 1's response replaces the adapter instead of appending to it.
                pageNum=1;
                getContentList();
                // finishRefresh(2000) closes the header after a fixed two-second delay, whether or
                // not the response has arrived by then.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number advances before the request is sent; a failed page moves it back,
                // so a later pull-up asks for that page again, but an empty page does not.
                pageNum=pageNum+1;
                getContentList();
                refreshLayout.finishLoadMore(2000);
            }
        });
        // First load of page 1, made without any pull gesture.
        getContentList();

    }
    private void getContentList(){
        // Captured at send time because pageNum can change, for example when a refresh resets it
        // to 1, before this request's callback runs.
        final int page = pageNum;
        // Example: pageNum 3 and prodId 42 append currPage=3&pageSize=10&paperType=1&examLibId=42
        // to IAdress.examList.
        String url = IAdress.examList+"?currPage="+page+"&pageSize=10&paperType=1&examLibId="+prodId;
        HttpUtil instance = HttpUtil.getInstance();

        instance.getApiInterface().getExamList(url)
                .enqueue( new CallbackImple<ExamPagersBean>() {
                    @Override
                    public void onError(Call<ExamPagersBean> call, Throwable t) {
                        call.toString();
                        // Rolls back only when no other action has moved pageNum since sending. A
                        // load-more that sets 3 and then fails puts it back to 2. If a refresh has
                        // meanwhile reset it to 1, it is left alone.
                        if (pageNum == page) {
                            pageNum = page - 1;
                        }
                    }
                    @Override
                    public void onSuccess(Call<ExamPagersBean> call, ExamPagersBean response) {
                       // The screen may have been left before the answer came; its texts need the context.
                       if (!isAdded()) {
                           return;
                       }
                       // Only a code that HttpUtil.isRequestSuccess accepts lets the rows through;
                       // otherwise this callback changes nothing on screen.
                       boolean requestSuccess = instance.isRequestSuccess(getContext(), response.getCode(), response.getMsg());
                            if (requestSuccess) {
                                if(response.getData()!=null){

                                    List<ExamPagersBean.DataBean.DataListBean> list= response.getData().getDataList();
                                    // When data is present, the code expects getDataList to be
                                    // non-null; an empty list takes the else branch.
                                    if (list.size() > 0) {
                                        // Page 1 builds a fresh adapter, which discards rows from
                                        // earlier pages. A later page appends to the adapter, or
                                        // builds it when page 1 came back empty.
                                        if (page == 1 || adapter == null){
                                            adapter=new SectionAdapter(list);
                                            examRecycler.setAdapter(adapter);
                                        }else{
                                            adapter.addData(list);
                                        }

                                        // The listener is set again after every non-empty page on
                                        // whichever adapter is current, so a freshly built adapter
                                        // can also open papers. Each row passes its paper id as a
                                        // string, the value 2 and its exam time.
                                        adapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<ExamPagersBean.DataBean.DataListBean>() {
                                            @Override
                                                public void onCustomItemClick(ExamPagersBean.DataBean.DataListBean item, int position) {
                                                    DoExerciseActivity.start(getContext(),"","" + item.getPaperId(),2,0,0,false,item.getExamTime());
                                            }
                                        });
                                        examRecycler.setVisibility(View.VISIBLE);
                                    } else {
                                        // An empty page 1 clears rows left from earlier loads and
                                        // shows the empty view. An empty later page only shows the
                                        // no-more toast.
                                        if (page==1){
                                            if(adapter!=null){ adapter.clear();}
                                            showNoDataView();

                                        }else{
                                            DeviceUtil.showToast(getContext(),getResources().getString(R.string.attention_no_more_supply));
                                        }

                                    }
                                }
                            }
                    }

                });
    }
    @Override
    protected int getLayoutId() {
        // This layout must contain the exam_papers_recycler and refreshLayout views that initPage
        // looks up in mContentView.
        return R.layout.fragment_exam_papers;
    }

    @Override
    public void onClick(View view) {

    }
}
