/*
 * Shows the user's questions or replies in a paged pull-to-refresh list. initHolderView builds the
 * view and maps the refresh and load-more gestures to getContentList, which requests ten items per
 * page. Its success callback creates a new HomeQuestionAnswerAdapter for page 1 or appends to the
 * existing one, and switches between the list and the empty-state layout. The shared pageNum field
 * sets both the requested page and whether results replace or extend the list. fromType picks the
 * endpoint and is passed on to the adapter.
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
import com.quarinia.hunan.ui.home.entity.HomeAnswerBean;
import com.quarinia.hunan.ui.home.model.QuestionDeleteModel;
import com.quarinia.hunan.utils.DeviceUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import retrofit2.Call;

public class MyQuestionModel extends BaseHolder {

    private RecyclerView questionRecyer;
    private HomeQuestionAnswerAdapter adapter;
    /**
     * One-based page index. setPageNum lets a caller pick the page before calling getContentList;
     * for example, setPageNum(1) reloads from the start.
     */
    private int pageNum = 1;
    private Context context;
    private TextView noDateTv;
    private LinearLayout noOrderLayout;
    private int type;
    private String objType;
    /**
     * Created in initHolderView together with the views. The delete listener installed on page 1
     * relies on it.
     */
    private QuestionDeleteModel questionDeleteModel;
    /**
     * In the gestures, 1 selects the question-and-answer endpoint and any other value selects the
     * reply endpoint.
     */
    private int fromType;
    private String MyQuestionAndAnswer = IAdress.MyQuestionAndAnswer;
    private String MyQuestionReply = IAdress.MyQuestionReply;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public MyQuestionModel(Context activity, String objType, boolean isShowActionBar, int actionBarColor) {
        super(objType, isShowActionBar, actionBarColor);
        this.context = activity;
    }


    @Override
    public View initHolderView(String objType, boolean isShowActionBar, int actionBarColor) {
        this.objType = objType;
        // actionBarColor is reused as the list kind and decides which endpoint the gestures
        // request.
        this.fromType = actionBarColor;
        LayoutInflater.from(App.context);
        View view = LayoutInflater.from(App.context).inflate(R.layout.model_comment, null);
        ButterKnife.bind(this, view);
        SmartRefreshLayout smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        questionDeleteModel = new QuestionDeleteModel(context);
        questionRecyer = view.findViewById(R.id.smartRefreshRv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        questionRecyer.setLayoutManager(layoutManager);
        questionRecyer.setBackgroundColor(App.context.getResources().getColor(R.color.bg_gray));
        noDateTv = view.findViewById(R.id.courise_buy);
        noOrderLayout = view.findViewById(R.id.noOrderLayout);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // The current fromType is passed back into getContentList, which writes it to
                // fromType again, so the list kind stays the same across refreshes.
                if (fromType == 1) {
                    getContentList(MyQuestionAndAnswer,fromType);
                } else {
                    getContentList(MyQuestionReply,fromType);
                }
                refreshLayout.finishRefresh(1000);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; for example, 1 becomes 2 and the
                // response is appended. If that page comes back empty, the toast shows and pageNum
                // stays at the advanced value.
                pageNum = pageNum + 1;
                if (fromType == 1) {
                    getContentList(MyQuestionAndAnswer,fromType);
                } else {
                    getContentList(MyQuestionReply,fromType);
                }
                refreshLayout.finishLoadMore(1000);
            }
        });

        return view;
    }


    /**
     * Both lists use the same getLastQuestion call and differ only in URL. For pageNum 2 the URL
     * is url followed by ?currPage=2&pageSize=10. type overwrites fromType, which is then passed
     * to the adapter created for page 1.
     */
    public void getContentList(String url, int type) {
        showLoadingProgress(context);

        HttpUtil httpUtil = HttpUtil.getInstance();
        fromType = type;
        String url2 = url + "?" + "currPage=" + pageNum + "&pageSize=10";
        httpUtil.getApiInterface().getLastQuestion(url2).enqueue(new CallbackImple<HomeAnswerBean>() {
            @Override
            public void onSuccess(Call<HomeAnswerBean> call, HomeAnswerBean homeAnswerBean) {
                // Hidden inside the callback, so the progress stays up until the server answers;
                // onError hides it too.
                hideLoadingProgress();
                if (httpUtil.isRequestSuccess(context, homeAnswerBean.getCode(), homeAnswerBean.getMsg())) {
                    if (homeAnswerBean.getData() != null) {
                        List<HomeAnswerBean.DataBean.DataListBean> dataList = homeAnswerBean.getData().getDataList();
                        // A null data list is handled as an empty page.
                        if (dataList != null && dataList.size() > 0) {
                            // The current adapter is cleared before a new first page only; later
                            // pages are appended to it.
                            if (adapter != null && pageNum == 1) adapter.clear();
                            if (pageNum == 1) {
                                // A new first-page adapter gets fromType and the delete listener
                                // before it is attached. Later pages reuse it through addData, so
                                // these settings carry over.
                                adapter = new HomeQuestionAnswerAdapter(dataList);
                                adapter.setFromMyQuestion(true);
                                adapter.setFromType(fromType);
                                adapter.setItemClickListener(new HomeQuestionAnswerAdapter.OnItemClickListener() {
                                    @Override
                                    public void delete(int position) {
                                        // The clicked position is handed to QuestionDeleteModel
                                        // through setId, with fromType 4. The progress indicator
                                        // is shown and hidden around that call.
                                        questionDeleteModel.setFromType(4);
                                        showLoadingProgress(context);
                                        questionDeleteModel.setId(position);
                                        hideLoadingProgress();
                                    }
                                });
                                questionRecyer.setAdapter(adapter);
                            } else {
                                adapter.addData(dataList);
                            }


                            noDateTv.setVisibility(View.GONE);
                            noOrderLayout.setVisibility(View.GONE);
                            questionRecyer.setVisibility(View.VISIBLE);
                        } else {
                            if (pageNum == 1) {
                                //暂无数据
                                if (adapter != null) adapter.clear();
                                noDateTv.setVisibility(View.GONE);
                                noOrderLayout.setVisibility(View.VISIBLE);
                                questionRecyer.setVisibility(View.GONE);

                            } else {
                                DeviceUtil.showToast(context, context.getResources().getString(R.string.attention_no_more_supply));
                            }

                        }
                    } else {
                        // A missing data object, as opposed to an empty list, shows the
                        // empty-state layout on any page and shows no toast.
                        noOrderLayout.setVisibility(View.VISIBLE);

                        noDateTv.setVisibility(View.GONE);
                        questionRecyer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Call<HomeAnswerBean> call, Throwable e) {
                hideLoadingProgress();
            }
        });


    }

    /**
     * Left empty; the list is filled through getContentList.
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
