/*
 * Shows one of two paged lists of the user's own comments, either course comments or exam
 * comments, in a pull-to-refresh list whose items can be deleted. initHolderView builds the view
 * and wires the refresh and load-more gestures to getContentList. getContentList requests a page
 * of ten and passes the result to setDate or setExamDate, depending on the list kind. Those
 * methods build a fresh adapter for page 1, append on later pages, and switch between the list and
 * the empty-state layout. A delete tap goes to deleteComment, which reloads the same list from
 * page 1 when the delete succeeds.
 */
package com.quarinia.hunan.ui.mine.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quarinia.hunan.R;
import com.quarinia.hunan.app.App;
import com.quarinia.hunan.commenmodel.BaseHolder;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.adapter.HomeQuestionAnswerAdapter;
import com.quarinia.hunan.ui.mine.adapter.MyCourseCommentListAdapter;
import com.quarinia.hunan.ui.mine.adapter.MyExamCommentListAdapter;
import com.quarinia.hunan.ui.mine.entity.MyCourseCommentListBean;
import com.quarinia.hunan.ui.mine.entity.MyExamCommentListBean;
import com.quarinia.hunan.ui.mine.entity.ResentPswData;
import com.quarinia.hunan.utils.DeviceUtil;
import com.quarinia.hunan.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import retrofit2.Call;

public class CommentModel extends BaseHolder {

    private RecyclerView questionRecyer;
    private HomeQuestionAnswerAdapter adapter;
    /**
     * One-based page index sent as currPage. It is reset to 1 by refresh(), by the pull gesture
     * and by a successful delete, and it grows by one on each load-more.
     */
    private int pageNum =1;
    public static int COURSECOMMENT =0;
    public static int EXAMCOMMENT =1;
    /**
     * Selects which endpoint and adapter are used. The gestures compare it only with
     * COURSECOMMENT, so any value other than 0 loads the exam list.
     */
    private int fromType; //0=课程评论，1=考试点评
    private Context context;
    private MyCourseCommentListAdapter myCourseCommentListAdapter;
    private MyExamCommentListAdapter myExamCommentListAdapter;
    private TextView noDateTv;
    private LinearLayout noOrderLayout;
    private String objType;
    /**
     * Base endpoints. getContentList appends the paging query string to them.
     */
    String courseCommentList = IAdress.MyCourseCommentList;
    String examCommentList = IAdress.MyExamCommentList;

    /**
     * Only the context is kept here. The other arguments go to BaseHolder, and the list kind is
     * taken from actionBarColor when initHolderView runs.
     */
    public CommentModel(Context activity, String objType, boolean isShowActionBar, int actionBarColor) {
        super(objType, isShowActionBar, actionBarColor);
        this.context = activity;
    }

    /**
     * Only resets the page index and makes no request. The caller must then call getContentList to
     * reload page 1.
     */
    public void refresh() {
        pageNum =1;
    }

    @Override
    public View initHolderView(String objType, boolean isShowActionBar, int actionBarColor) {
        // actionBarColor is reused as the list kind: 0 for course comments, 1 for exam comments.
        this.objType = objType;
        this.fromType = actionBarColor;
        LayoutInflater.from(App.context);
        View view = LayoutInflater.from(App.context).inflate(R.layout.model_comment, null);
        ButterKnife.bind(this, view);
        SmartRefreshLayout smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        questionRecyer = view.findViewById(R.id.smartRefreshRv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        questionRecyer.setLayoutManager(layoutManager);
        noDateTv = view.findViewById(R.id.courise_buy);
        noOrderLayout = view.findViewById(R.id.noOrderLayout);

        // Pull-to-refresh restarts at page 1, so the response replaces the adapter instead of
        // being appended.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum =1;
                if(fromType ==COURSECOMMENT){
                    getContentList(courseCommentList,fromType);
                }else {
                    getContentList(examCommentList,fromType);
                }
                // The header closes after a fixed 1000 ms delay, independent of when the response
                // arrives.
                refreshLayout.finishRefresh(1000);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. For example, going from 2 to 3 makes
                // the query ask for currPage=3, and the result is appended.
                pageNum=pageNum+1;
                if(fromType ==COURSECOMMENT){
                    getContentList(courseCommentList,fromType);
                }else {
                    getContentList(examCommentList,fromType);
                }
                refreshLayout.finishLoadMore(1000);
            }
        });

        return view;
    }


    /**
     * Builds the paged URL and enqueues the request that matches type. For pageNum 3 on the course
     * list, the URL is the course endpoint followed by ?currPage=3&pageSize=10. type also
     * overwrites fromType, so later gestures keep loading the same list. Results reach setDate or
     * setExamDate only when the server reports success and the data list is not null. Types other
     * than 0 and 1 make no request.
     */
    public void getContentList(String url,int type){
        showLoadingProgress(context);

        HttpUtil httpUtil = HttpUtil.getInstance();
        fromType = type;
        String url2 = url + "?" + "currPage=" + pageNum + "&pageSize=10";
        if(type == COURSECOMMENT){
            httpUtil.getApiInterface().MyCourseCommentList(url2).enqueue(new CallbackImple<MyCourseCommentListBean>() {
                @Override
                public void onSuccess(Call<MyCourseCommentListBean> call, MyCourseCommentListBean response) {
                    if(httpUtil.isRequestSuccess(context,response.getCode(),response.getMsg())){
                        if(response.getData().getDataList()!=null){
                            setDate(response.getData().getDataList());
                        }
                    }
                }

                @Override
                public void onError(Call<MyCourseCommentListBean> call, Throwable e) {

                }
            });
        }else if(type ==EXAMCOMMENT){
            httpUtil.getApiInterface().MyExamCommentList(url2).enqueue(new CallbackImple<MyExamCommentListBean>() {
                @Override
                public void onSuccess(Call<MyExamCommentListBean> call, MyExamCommentListBean response) {
                    if(httpUtil.isRequestSuccess(context,response.getCode(),response.getMsg())){
                        if(response.getData().getDataList()!=null){
                            setExamDate(response.getData().getDataList());
                        }
                    }
                }

                @Override
                public void onError(Call<MyExamCommentListBean> call, Throwable e) {

                }
            });
        }
        // enqueue returns without waiting for the response, so this runs before either callback.
        hideLoadingProgress();
    }

    /**
     * Renders a page of exam comments. A non-empty page 1 gets a new adapter, and a later page is
     * appended. The delete listener is set again on the current adapter after every page. An empty
     * page 1 shows the empty-state layout. An empty later page only shows the no-more toast and
     * leaves pageNum at its advanced value.
     */
    private void setExamDate(List<MyExamCommentListBean.DataBean.DataListBean> dataList) {
        if(dataList.size()>0){
            if(pageNum ==1){
                myExamCommentListAdapter = new MyExamCommentListAdapter(dataList, context);
                questionRecyer.setAdapter(myExamCommentListAdapter);
            }else {
                myExamCommentListAdapter.addData(dataList);
            }
            myExamCommentListAdapter.setOnItemClickListener(new MyExamCommentListAdapter.OnItemClickListener() {
                @Override
                public void orderCancel(int id) {

                }

                @Override
                public void orderDelete(int id) {
                    // The item's id goes into the query string. Type 2 makes deleteComment reload
                    // the exam list afterwards.
                    String url = IAdress.MyExamCommentDelete + "?" + "id=" + id;
                    deleteComment(url,2);
                }
            });


            noDateTv.setVisibility(View.GONE);
            noOrderLayout.setVisibility(View.GONE);
            questionRecyer.setVisibility(View.VISIBLE);
        }else {
            if(pageNum ==1){
                //暂无数据
                if(myCourseCommentListAdapter!=null){
                    myCourseCommentListAdapter.clear();
                }
                noDateTv.setVisibility(View.GONE);
                noOrderLayout.setVisibility(View.VISIBLE);
                questionRecyer.setVisibility(View.GONE);

            }else {
                DeviceUtil.showToast(context,context.getResources().getString(R.string.attention_no_more_supply));
            }

        }
    }

    /**
     * Same flow as setExamDate, but for course comments with MyCourseCommentListAdapter. On page 1
     * the previous adapter instance is simply replaced.
     */
    public void setDate(List<MyCourseCommentListBean.DataBean.DataListBean>  dataList) {
        if(dataList.size()>0){
            if(pageNum ==1){
                myCourseCommentListAdapter = new MyCourseCommentListAdapter(dataList, context);
                questionRecyer.setAdapter(myCourseCommentListAdapter);
            }else {
                myCourseCommentListAdapter.addData(dataList);
            }
            myCourseCommentListAdapter.setOnItemClickListener(new MyCourseCommentListAdapter.OnItemClickListener() {
                @Override
                public void orderDelete(int id) {
                    String url = IAdress.MyCourseCommentDelete + "?" + "id=" + id;
                    // Type 1 makes deleteComment reload the course list afterwards.
                    deleteComment(url,1);
                }

                @Override
                public void orderCancel(int id) {

                }
            });


            noDateTv.setVisibility(View.GONE);
            noOrderLayout.setVisibility(View.GONE);
            questionRecyer.setVisibility(View.VISIBLE);
        }else {
            if(pageNum ==1){
                //暂无数据
                if(myCourseCommentListAdapter!=null){
                    myCourseCommentListAdapter.clear();
                }
                noDateTv.setVisibility(View.GONE);
                noOrderLayout.setVisibility(View.VISIBLE);
                questionRecyer.setVisibility(View.GONE);

            }else {
                DeviceUtil.showToast(context,context.getResources().getString(R.string.attention_no_more_supply));
            }

        }
    }

    /**
     * 删除评论
     * @param url
     */
    private void deleteComment(String url,final int type) {
        // Sends the delete request to the given URL. On success, type decides what is reloaded: 1
        // reloads the course list and any other value reloads the exam list. Nothing is reloaded
        // when the server reports failure.
        final HttpUtil httpUtil = HttpUtil.getInstance();
        httpUtil.getApiInterface().MyCourseCommentDelete(url).enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData data) {
                if(httpUtil.isRequestSuccess(context,data.getCode(),data.getMsg())){
                    ToastUtil.showShortToast(context, "删除成功");
                    // The reload starts again from page 1, replacing the list.
                    pageNum = 1;
                    if(type ==1){
                        String url = IAdress.MyCourseCommentList;
                        getContentList(url,COURSECOMMENT);
                    }else {
                        String url = IAdress.MyExamCommentList;
                        getContentList(url,EXAMCOMMENT);
                    }

                }
            }

            @Override
            public void onError(Call<ResentPswData> call, Throwable e) {

            }
        });
    }


    /**
     * Left empty; data arrives through getContentList, not through this hook.
     */
    @Override
    public void bandData(Object name, Object data) {

    }

    /**
     * This overload returns no view; the view is built by the three-argument initHolderView.
     */
    @Override
    public View initHolderView(Context context, String objType, boolean isShowActionBar, int actionBarColor) {
        return null;
    }
}
