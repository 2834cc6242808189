/*
 * Builds a view holding a vertical RecyclerView and an empty-state layout, and fills it according
 * to the collectType passed to getContentList. initHolderView inflates the layout, hides the
 * filter, state and last-learn views and sets up the list; getContentList must run after it, since
 * it uses the fields that method sets. For collectType -1 the url is requested through
 * getLastQuestion and shown with HomeQuestionAnswerAdapter. For 1 the first page of ten collected
 * items is shown with CollectListAdapter, and tapping one opens DoExerciseActivity for that
 * question.
 */
package com.quarinia.hunan.ui.mine.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quarinia.hunan.R;
import com.quarinia.hunan.app.App;
import com.quarinia.hunan.commenmodel.BaseHolder;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.adapter.HomeQuestionAnswerAdapter;
import com.quarinia.hunan.ui.home.entity.HomeAnswerBean;
import com.quarinia.hunan.ui.mine.adapter.CollectListAdapter;
import com.quarinia.hunan.ui.mine.entity.MyCollectBean;
import com.quarinia.hunan.ui.tiku.activity.DoExerciseActivity;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;

import java.util.List;

import retrofit2.Call;

public class CollectModel extends BaseHolder {
    private RecyclerView studyRv;
    /**
     * Assigned after the superclass constructor returns; getContentList and the click handler use
     * it, while initHolderView inflates with App.context instead.
     */
    private Context context;
    private String objType;
    private int fromType;
    private TextView noOrderTv;
    private LinearLayout noOrderLayout;
    private HomeQuestionAnswerAdapter adapter;
    private TextView noDateTv;
    public CollectModel(Context mContext,String objType, boolean isShowActionBar, int actionBarColor) {
        super(objType, isShowActionBar, actionBarColor);
        context = mContext;
    }

    @Override
    public View initHolderView(String objType, boolean isShowActionBar, int actionBarColor) {
        // Keeps objType and stores the actionBarColor argument as fromType.
        this.objType = objType;
        fromType = actionBarColor;
        //加载头布局
        View  view =  LayoutInflater.from(App.context).inflate(R.layout.model_study, null);
        ButterKnife.bind(this,view);
        studyRv = view.findViewById(R.id.studyRv);
        TextView stateTv = view.findViewById(R.id.stateTv);
        TextView screenTv = view.findViewById(R.id.screenTv);
        noOrderTv = view.findViewById(R.id.noOrderTv);
        // The empty text is set here and again on each empty result below.
        noOrderTv.setText("暂无收藏!");

        // These controls of the shared model_study layout are hidden for both kinds of list.
        screenTv.setVisibility(View.GONE);
        stateTv.setVisibility(View.GONE);
        view.findViewById(R.id.lastLearnRLayout).setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.context);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        studyRv.setLayoutManager(linearLayoutManager);
        // Container shown in place of studyRv when a result is empty.
        noOrderLayout =view.findViewById(R.id.noOrderLayout);
        return view;
    }
    /**
     * collectType selects the request: -1 and 1 each start one call, and any other value starts
     * none; url is the endpoint for the chosen call.
     */
    public void getContentList(String url,int collectType){

       showLoadingProgress(context);
        HttpUtil httpUtil = HttpUtil.getInstance();

        // The url is used unchanged here; no paging parameters are added.
        if(collectType == -1){
            httpUtil.getApiInterface().getLastQuestion(url).enqueue(new CallbackImple<HomeAnswerBean>() {
                @Override
                public void onSuccess(Call<HomeAnswerBean> call, HomeAnswerBean response) {
                    hideLoadingProgress();
                    if (httpUtil.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                        // Null data, a null list or an empty list all fall to the empty state
                        // below.
                        if(response.getData()!=null&&response.getData().getDataList()!=null&&response.getData().getDataList().size()>0){
                            List<HomeAnswerBean.DataBean.DataListBean> mData =  response.getData().getDataList() ;
                            // A new adapter per call, so results replace the previous list rather
                            // than extend it.
                            adapter = new HomeQuestionAnswerAdapter(mData);
                            studyRv.setAdapter(adapter);
                            noOrderLayout.setVisibility(View.GONE);
                            studyRv.setVisibility(View.VISIBLE);

                        }else{
                            noOrderLayout.setVisibility(View.VISIBLE);
                            noOrderTv.setText("暂无收藏!");
                            studyRv.setVisibility(View.GONE);
                        }
                    }
                }
                @Override
                public void onError(Call<HomeAnswerBean> call, Throwable t) {
                }
            });
        }else if(collectType == 1){
            // collectType is 1 in this branch, so it doubles as the page number: the request is
            // url + "?currPage=1&pageSize=10", the first ten items.
            String  url1 = url+"?currPage="+collectType+"&pageSize="+"10";
            httpUtil.getApiInterface().getCollectList(url1).enqueue(new CallbackImple<MyCollectBean>() {
                @Override
                public void onSuccess(Call<MyCollectBean> call, MyCollectBean response) {
                    // Checked against App.context, not the stored context; on a failed code the
                    // view keeps its previous state.
                    if (httpUtil.isRequestSuccess(App.context, response.getCode(), response.getMsg())) {
                        // A null data or data list shows the empty state.
                        if(response.getData()!=null&&response.getData().getDataList()!=null&&response.getData().getDataList().size()>0){
                            noOrderLayout.setVisibility(View.GONE);
                            studyRv.setVisibility(View.VISIBLE);
                            CollectListAdapter collectListAdapter = new CollectListAdapter(response.getData().getDataList(),context);
                            studyRv.setAdapter(collectListAdapter);
                            collectListAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<MyCollectBean.DataBean.DataListBean>() {
                                @Override
                                public void onCustomItemClick(MyCollectBean.DataBean.DataListBean data, int position) {

                                    // Defaults for a paperType other than 0, 1 or 2: practiceType
                                    // 0 with both ids 0.
                                    int practiceType =  0;
                                    int pId =  0;
                                    int chapterId =  0;
                                    // paperType picks the mode and where groupId goes: 0 gives
                                    // practiceType 1 with groupId as pId; 1 gives practiceType 2
                                    // and 2 gives practiceType 3, both with groupId as chapterId.
                                    if( data.getPaperType() == 0){
                                        practiceType = 1;
                                        pId =  data.getGroupId();

                                    }else if( data.getPaperType() == 1){
                                        practiceType = 2;
                                        chapterId =  data.getGroupId();

                                    }else if( data.getPaperType() == 2){
                                        practiceType = 3;
                                        chapterId =  data.getGroupId();

                                    }
                                    // The ids are passed as strings, e.g. paperType 1 with groupId
                                    // 57 gives pId "0", chapterId "57" and practiceType 2,
                                    // together with the item's exam item id.
                                    DoExerciseActivity.start(context, pId+"", chapterId+"", practiceType, 2, data.getExamItemId(),false,0);
                                }
                            });
                        }else{
                            noOrderLayout.setVisibility(View.VISIBLE);
                            noOrderTv.setText("暂无收藏!");
                            studyRv.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(Call<MyCollectBean> call, Throwable t) {

                }
            });

        }

        hideLoadingProgress();
    }

    @Override
    public void bandData(Object data, Object obj) {

    }

    @Override
    public View initHolderView(Context context, String objType, boolean isShowActionBar, int actionBarColor) {
        return null;
    }
}
