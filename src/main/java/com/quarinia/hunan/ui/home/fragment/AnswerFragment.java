/*
 * Shows a pull-to-refresh list of question-and-answer rows loaded ten per page from
 * IAdress.lastPostmanAnswer. Pull-to-refresh, onResume and a SelectQuestionTypeEvent each set
 * pageNum to 1 and call initData. Load-more raises pageNum first and then calls initData. initData
 * sends an asynchronous request, and its callback builds a new adapter, appends to the current
 * one, or swaps the list for the empty layout. The listeners and callbacks share pageNum and
 * adapter, and the callbacks read pageNum when the response arrives, not when the request went
 * out.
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
 * 综合问答
 */
public class AnswerFragment extends BaseFragments {
    private RecyclerView questionRecyer;
    private SmartRefreshLayout refreshLayout;
    /**
     * This is the one-based page sent as currPage. onError steps it back after a failed load-more.
     */
    private int pageNum = 1;
    private LinearLayout noOrderLayout;
    private int typeId;

    /**
     * Rebuilt whenever page 1 returns rows (or a later page finds none yet), so later pages append
     * to the adapter from the latest first page.
     */
    private HomeQuestionAnswerAdapter adapter;

    /**--------创建fragment对象方法--------*/
    public static AnswerFragment newInstance(int typeId){
        // onCreateView reads typeId back from this arguments Bundle, including after the system
        // recreates the fragment.
        AnswerFragment fragment = new AnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeId", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取布局对象
        View view = inflater.inflate(R.layout.fragment_answer, container, false);
        // This registration pairs with unRegister in onDestroy, and without it SelectQuestionEvent
        // is never called.
        EventUtil.register(this);
        // The fragment must be built through newInstance, because getArguments() is null
        // otherwise. A Bundle without the key yields 0.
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
        // This call only wires the layout manager and listeners and sends no request. The first
        // page comes from onResume, which runs after onCreateView.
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
                // The header closes 1000 ms later whether or not the enqueued request has
                // answered.
                refreshlayout.finishRefresh(1000);
            }
        });
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNum is raised before the request so the URL asks for the next page. For
                // example, with page 1 shown, this makes currPage=2.
                pageNum++;
                initData();
                refreshlayout.finishLoadMore(1000);
            }
        });
    }

    /**获取最新问答列表数据*/
    public void initData() {
        showLoadingProgress();
        // The topic filter is read through PrefUtils under the key "typeId" and is 0 when nothing
        // is stored.
        int topicTypeid = PrefUtils.getInt(context,"typeId",0);//课程分类id
        //拼接url地址
        String url = IAdress.lastPostmanAnswer+"?currPage="+pageNum+"&pageSize=10&typeId="+topicTypeid;
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().getLastQuestion(url).enqueue(new CallbackImple<HomeAnswerBean>() {
            @Override
            public void onSuccess(Call<HomeAnswerBean> call, HomeAnswerBean response) {
                // The indicator is hidden first so it clears even when the checks below return
                // early.
                hideLoadingProgress();
                boolean requestSuccess = response != null && instance.isRequestSuccess(context, response.getCode(), response.getMsg());
                // The list is left untouched when the body is null, isRequestSuccess rejects code
                // and msg, or data is null.
                if(!requestSuccess||response == null || response.getData()==null) return;
                // Only code 1 updates the view. Any other code that passed the check above changes
                // nothing.
                if(response.getCode()==1){//请求成功
                    List<HomeAnswerBean.DataBean.DataListBean> resultList = response.getData().getDataList();
                    if (resultList.size()>0){
                        // For example, page 1 with 10 rows builds a 10-row adapter, and a
                        // load-more page with 4 rows then appends to make 14.
                        if (pageNum==1 || adapter == null){
                            adapter=new HomeQuestionAnswerAdapter(resultList);
                            questionRecyer.setAdapter(adapter);
                        }else {
                            adapter.addData(resultList);
                        }
                        noOrderLayout.setVisibility(View.GONE);
                        questionRecyer.setVisibility(View.VISIBLE);
                    }else {
                        // An empty first page clears the old rows and shows noOrderLayout. An
                        // empty later page keeps the list and only shows the no-more toast.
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
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads from page 1, so rows from earlier pages are
        // replaced.
        pageNum = 1;
        initData();
    }

    /**点击话题选择弹窗事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectQuestionEvent(SelectQuestionTypeEvent event){
        // ThreadMode.MAIN delivers this event on the main thread, so initData can touch views
        // here.
        typeId = event.getId();
        pageNum = 1;
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unRegister(this);
    }
}
