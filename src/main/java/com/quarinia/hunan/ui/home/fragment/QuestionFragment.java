/*
 * Shows the newest questions, loaded ten per page from IAdress.lastPostmanQuestion, in a
 * pull-to-refresh list. onResume, pull-to-refresh and SelectQuestionTypeEvent set pageNum to 1
 * before calling initData, while load-more raises it first. initData's asynchronous callback
 * replaces the adapter for page 1, appends for later pages, or shows noOrderLayout when page 1 is
 * empty. The callbacks act on pageNum as it stands when the response arrives, and they share
 * adapter with the earlier requests.
 */
package com.quarinia.hunan.ui.home.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quarinia.hunan.R;
import com.quarinia.hunan.app.App;
import com.quarinia.hunan.base.BaseFragments;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.event.SelectQuestionTypeEvent;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.adapter.HomeQuestionAnswerAdapter;
import com.quarinia.hunan.ui.home.entity.HomeAnswerBean;
import com.quarinia.hunan.utils.DeviceUtil;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.PrefUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 最新提问
 */
public class QuestionFragment extends BaseFragments {
    private RecyclerView questionRecyer;
    private SmartRefreshLayout refreshLayout;
    /**
     * This is the page number sent as currPage. onError lowers it again after a failed load-more.
     */
    private int pageNum = 1;
    private LinearLayout noOrderLayout;
    private int typeId;

    /**
     * After a non-empty page this holds every row shown so far, and load-more pages are appended
     * to it.
     */
    private HomeQuestionAnswerAdapter adapter;

    /**--------创建fragment对象方法--------*/
    public static QuestionFragment newInstance(int typeId){
        // typeId is kept in the arguments so that onCreateView can read it, including after
        // recreation.
        QuestionFragment fragment = new QuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeId", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取布局对象
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        // unRegister in onDestroy undoes this, and SelectQuestionEvent gets events only after this
        // call.
        EventUtil.register(this);
        // Arguments must come from newInstance, since getArguments() is null otherwise, and an
        // absent key reads as 0.
        typeId = getArguments().getInt("typeId");
        ButterKnife.bind(this, view);
        questionRecyer =view.findViewById(R.id.smartRefreshRv);
        refreshLayout=view.findViewById(R.id.smartRefreshLayout);
        noOrderLayout=view.findViewById(R.id.noOrderLayout);
        //4.4版本及以上沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // This call only installs the layout manager and listeners. The first request is made by
        // onResume.
        getListDate();
        return view;
    }

    private void getListDate() {
        LinearLayoutManager manager = new LinearLayoutManager(App.context);
        manager.setOrientation(RecyclerView.VERTICAL);
        //绑定管理者
        questionRecyer.setLayoutManager(manager);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                pageNum = 1;
                initData();
                // The header is closed after 1000 ms, independent of the response.
                refreshlayout.finishRefresh(1000);
            }
        });
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request so currPage names the next page. For example, 1
                // becomes 2.
                pageNum++;
                initData();
                refreshlayout.finishLoadMore(1000);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, which drops rows loaded from later pages.
        pageNum = 1;
        initData();
    }

    /**获取最新提问列表数据*/
    public void initData() {
        showLoadingProgress();
        // Reads the topic id from PrefUtils key "typeId", and uses 0 when nothing is stored.
        int topicTypeid = PrefUtils.getInt(context,"typeId",0);//课程分类id
        //拼接url地址
        String url = IAdress.lastPostmanQuestion+"?currPage="+pageNum+"&pageSize=10&typeId="+topicTypeid;
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().getLastQuestion(url).enqueue(new CallbackImple<HomeAnswerBean>() {
            @Override
            public void onSuccess(Call<HomeAnswerBean> call, HomeAnswerBean response) {
                // The indicator is hidden before the checks so it also clears when they return
                // early.
                hideLoadingProgress();
                boolean requestSuccess = response != null && instance.isRequestSuccess(context, response.getCode(), response.getMsg());
                // Nothing changes when the body is null, isRequestSuccess fails, or data is null.
                if(!requestSuccess||response == null || response.getData()==null) return;
                // Only code 1 leads to a list update.
                if(response.getCode()==1){//请求成功
                    List<HomeAnswerBean.DataBean.DataListBean> resultList = response.getData().getDataList();
                    if (resultList.size()>0){
                        // A fresh adapter on page 1 (or on a later page when none exists yet)
                        // clears out rows from any earlier pages.
                        if (pageNum==1 || adapter == null){
                            adapter=new HomeQuestionAnswerAdapter(resultList);
                            questionRecyer.setAdapter(adapter);
                        }else {
                            // For example, with 10 rows shown, a second page of 3 rows brings the
                            // adapter to 13.
                            adapter.addData(resultList);
                        }
                        noOrderLayout.setVisibility(View.GONE);
                        questionRecyer.setVisibility(View.VISIBLE);
                    }else {
                        // An empty page 1 clears rows and shows noOrderLayout. An empty later page
                        // keeps the list and only shows a toast.
                        if (pageNum==1){
                            if (adapter != null){
                                adapter.clear();
                            }
                            noOrderLayout.setVisibility(View.VISIBLE);
                            questionRecyer.setVisibility(View.GONE);
                        }else DeviceUtil.showToast(App.context, App.context.getResources().getString(R.string.attention_no_more_supply));
                    }
                }
            }

            @Override
            public void onError(Call<HomeAnswerBean> call, Throwable t) {
                hideLoadingProgress();
                DeviceUtil.showToast(App.context, "网络请求失败");
                // A failed load-more asks for the same page again next time.
                if (pageNum > 1) pageNum--;
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unRegister(this);
    }

    /**点击话题选择弹窗事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectQuestionEvent(SelectQuestionTypeEvent event){
        // The handler runs on the main thread because of ThreadMode.MAIN, and the list restarts at
        // page 1.
        typeId = event.getId();
        pageNum = 1;
        initData();
    }
}
