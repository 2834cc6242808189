/*
 * Shows a paged list of question-bank items for one chosen subject, with a shimmering placeholder
 * until the first answer arrives, pull-to-refresh and load-more. onCreateView binds the views,
 * registers for bus events and shows the placeholder, then getListDate wires the refresh
 * listeners, restores the saved subject from SPUtil, fetches the subject categories for the picker
 * dialog and requests page one. initData builds each request from pageNum, nodeId and parentId;
 * page one replaces the adapter, later pages append to it, and a short page turns load-more off.
 * Picking a subject in the dialog or receiving a SelectedSubjectEvent resets pageNum to 1 and
 * reloads.
 */
package com.quarinia.hunan.ui.tiku;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonAdapter;
import com.ethanhua.skeleton.SkeletonScreen;
import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragments;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.event.SelectedSubjectEvent;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.lession.AddShopCarModel;
import com.quarinia.hunan.ui.lession.entity.LessionListBean;
import com.quarinia.hunan.ui.lession.entity.LessionSubjctCategoryBean;
import com.quarinia.hunan.ui.tiku.activity.QuestionBankActivity;
import com.quarinia.hunan.ui.tiku.adapter.BankListAdapter;
import com.quarinia.hunan.utils.DeviceUtil;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.SPUtil;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.view.PostExamDialog;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 题库界面
 */
public class TikuFragment extends BaseFragments implements View.OnClickListener {
    private View root;
    private TextView selectTv;
    private RecyclerView bankRecycler;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout indicator;
    private PopupWindow newPopu;
    private LinearLayout noOrderLayout;
    private ImageView imNews;
    private TextView newsTitle;
    private RelativeLayout rlNews;
    private int lastPosition = 0;
    /**
     * 1-based index of the page most recently asked for; refresh and subject changes put it back
     * to 1, load-more raises it and a failed request lowers it again.
     */
    private int pageNum = 1;
    /**
     * Created anew each time page one succeeds with items; later pages append to it, so it must
     * exist before any page above one is shown.
     */
    private BankListAdapter adapter;
    private RefreshLayout refreshLayout;
    private AddShopCarModel addShopCarModel;
    private String id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept, so a recreated view shows the same layout
        // instance.
        if (root == null) {
            root = inflater.inflate(R.layout.tiku_fragment, container, false);
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        // Registration here is paired with the unregister in onDestroy and lets
        // onSelectedSubjectEvent receive subject choices.
        EventUtil.register(this);
        bankRecycler = root.findViewById(R.id.bank_recycler);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        selectTv = root.findViewById(R.id.select_lession_tv);
        noOrderLayout = root.findViewById(R.id.noOrderLayout);
        addShopCarModel = new AddShopCarModel(context);
        // 添加监听
        selectTv.setOnClickListener(this);
        // 沉浸式状态栏
        LinearLayout topTitile = root.findViewById(R.id.top_view);
        // With a translucent status bar the content would start under it, so the top view is sized
        // to the status bar height to push the title down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getActivity().getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //状态栏的占位区域
            topTitile.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        }
        // The placeholder must be bound before getListDate starts the first request, because the
        // request's callbacks are what hide it.
        showSkeletonScreen();
        getListDate();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 加载中占位布局
     */
    private void showSkeletonScreen() {
        // The layout manager is set here rather than with the real adapter, since the skeleton is
        // drawn by the same RecyclerView.
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bankRecycler.setLayoutManager(linearLayoutManager);
        SkeletonAdapter skeletonAdapter = new SkeletonAdapter();
        // Shows ten shimmering rows of item_skeleton_news in place of the list until
        // hindeSkeletonScreen is called.
        skeletonScreen = Skeleton.bind(bankRecycler)
                .adapter(skeletonAdapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(1200)
                .count(10)
                .load(R.layout.item_skeleton_news)
                .show();
    }

    /**
     * 获取页面底部列表数据
     */
    private void getListDate() {
        // nodeName is null on a first start, so this only shows a name kept from an earlier
        // choice; the saved subject name below overrides it.
        if (!TextUtils.isEmpty(nodeName)) {
            selectTv.setText(nodeName);
        }
        // header
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        // footer
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()).setSpinnerStyle(SpinnerStyle.Scale));
        // 下拉
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                initData();
                // A short page may have switched load-more off, so a refresh turns it back on
                // before the new list arrives.
                TikuFragment.this.refreshLayout.setEnableLoadMore(true);
                // The header closes after one second whether or not the request has answered yet.
                refreshLayout.finishRefresh(1000);
            }
        });
// 上拉
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNum is advanced before the request; a failed load-more moves it back, so the
                // next load-more asks for that page again.
                pageNum++;
                initData();
                refreshlayout.finishLoadMore(1000);
            }
        });

        // The saved subject wins over the field defaults: nodeId stays 0 and parentId stays empty
        // only when nothing was saved.
        pageNum = 1;
        if (!TextUtils.isEmpty(SPUtil.getSubjectName())) {
            selectTv.setText(SPUtil.getSubjectName());
        }
        if (SPUtil.getSubjectId() != 0) {
            nodeId = SPUtil.getSubjectId();
        }
        if (!TextUtils.isEmpty(SPUtil.getSubjectParentId())) {
            parentId = SPUtil.getSubjectParentId();
        }
        // The category list is needed only for the picker dialog, so it is requested alongside the
        // first page rather than before it.
        getSubjectCategories();
        initData();
    }

    /**
     * 获取列表数据
     */
    private void initData() {
        showLoading();
        // The page is captured so the callback knows which page it is answering even if pageNum
        // has changed since.
        final int page = pageNum;
        // The page number is appended directly to IAdress.lessionList; for example page 2 with
        // nodeId 5 and parentId "3" gives ...2&pageSize=10&prodType=4&categoryLevel1=5&industry=3.
        final String lessionListUrl = IAdress.lessionList + page + "&pageSize=10&prodType=" + 4 + "&categoryLevel1=" + nodeId + "&industry=" + parentId;
        final HttpUtil httpUtil = HttpUtil.getInstance();
        httpUtil.getApiInterface().getLessionList(lessionListUrl).enqueue(new CallbackImple<LessionListBean>() {
            @Override
            public void onSuccess(Call<LessionListBean> call, LessionListBean response) {
                dismissAll();
                hindeSkeletonScreen();
                // The screen may have been left before the answer came; its texts need the context.
                if (!isAdded()) {
                    return;
                }
                // response is dereferenced here before the null check below, so that later check
                // cannot protect against a null body.
                if (!httpUtil.isRequestSuccess(context, response.getCode(), response.getMsg()))
                    return;
                // Beyond isRequestSuccess, the body must carry data and a code of exactly 1 before
                // anything in the list changes.
                if (response != null && response.getData() != null && response.getCode() == 1) {
                    List<LessionListBean.DataBean.DataListBean> dataList = response.getData().getDataList();
                    if (dataList.size() > 0) {
                        // Page one replaces the whole list with a new adapter; any other page is
                        // appended to the adapter that page one created.
                        if (page == 1) {
                            adapter = new BankListAdapter(getContext(), dataList, 4);
                            adapter.setShopCarModel(addShopCarModel);
                            bankRecycler.setAdapter(adapter);
                        } else {
                            adapter.addData(dataList);
                        }
                        // Ten is the requested page size, so fewer items mean the last page; for
                        // example 7 items turns load-more off.
                        if (dataList.size() < 10) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        // The click listener is set again after every page, so it stays on the
                        // current adapter after a page-one reload; a tap opens
                        // QuestionBankActivity with the item's prodId, id and categoryLevel2.
                        adapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<LessionListBean.DataBean.DataListBean>() {
                            @Override
                            public void onCustomItemClick(LessionListBean.DataBean.DataListBean information, int position) {
                                //开始做题
                                QuestionBankActivity.start(getContext(), information.getProdId(), information.getId(), information.getCategoryLevel2());

                            }
                        });
                        noOrderLayout.setVisibility(View.GONE);
                        bankRecycler.setVisibility(View.VISIBLE);

                    } else {
                        //没有更多了
                        refreshLayout.setEnableLoadMore(false);
                        // An empty first page clears the old list and shows the empty layout,
                        // while an empty later page keeps the list and only shows a toast.
                        if (page == 1) {
                            if (adapter != null) {
                                adapter.clear();
                            }
                            noOrderLayout.setVisibility(View.VISIBLE);
                            bankRecycler.setVisibility(View.GONE);
                        } else {
                            DeviceUtil.showToast(getContext(), getResources().getString(R.string.attention_no_more_supply));
                        }
                    }
                }
            }

            @Override
            public void onError(Call<LessionListBean> call, Throwable t) {
                // On failure the loading indicator and the skeleton are dismissed, and pageNum is
                // rolled back to the page before the failed one.
                dismissAll();
                hindeSkeletonScreen();
                // The rollback applies only when no newer request changed pageNum meanwhile; for
                // example a failed page 3 sets pageNum to 2, but if a refresh had already reset it
                // to 1 it stays 1.
                if (pageNum == page) {
                    pageNum = page - 1;
                }

            }

        });


    }

    /**
     * 隐藏数据加载条
     */
    private void hindeSkeletonScreen() {
        // Clearing the reference makes later calls do nothing, so only the first response of a
        // view hides the placeholder.
        if (skeletonScreen != null) {
            skeletonScreen.hide();
            skeletonScreen = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The subject text is the only view this fragment listens to.
            case R.id.select_lession_tv:
                showPostExamDialog();
                break;
            default:
                break;

        }
    }

    /**
     * Delivered on the main thread because it updates the label and starts a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedSubjectEvent(SelectedSubjectEvent event) {
        nodeName = event.getNodeName();
        if (!TextUtils.isEmpty(nodeName)) {
            selectTv.setText(nodeName);
        }
        // The label follows the event's name even when the ids are missing, but the list reloads
        // only when both ids are present; Integer.parseInt throws NumberFormatException on a
        // non-numeric node id.
        if (!TextUtils.isEmpty(event.getNodeId()) && !TextUtils.isEmpty(event.getParentId())) {
            parentId = event.getParentId();
            nodeId = Integer.parseInt(event.getNodeId());
            refreshLayout.setEnableLoadMore(true);
            pageNum = 1;
            initData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventUtil.unRegister(this);
    }

    private void showPostExamDialog() {
        // Works like onSelectedSubjectEvent: the name updates the label, while an id of 0 or an
        // empty parent id leaves the list and the query unchanged.
        PostExamDialog dialog = new PostExamDialog(context, new PostExamDialog.Listener() {
            @Override
            public void quit(int postExamChoiceID, String postExamChoiceName, String parentId) {
                nodeName = postExamChoiceName;
                if (!TextUtils.isEmpty(nodeName)) {
                    selectTv.setText(nodeName);
                }
                if (postExamChoiceID != 0 && !TextUtils.isEmpty(parentId)) {
                    TikuFragment.this.parentId = parentId;
                    nodeId = postExamChoiceID;
                    refreshLayout.setEnableLoadMore(true);
                    pageNum = 1;
                    initData();
                }
            }
        });
        // The dialog's choices come from the list that getSubjectCategories stored.
        dialog.setChildren(courseCategoryList);
        dialog.show();

    }

    /**
     * Set by getSubjectCategories on success and handed to the picker dialog.
     */
    private List<LessionSubjctCategoryBean.DataBean> courseCategoryList;
    private String lession;
    /**
     * Sent as categoryLevel1 in the list request.
     */
    private int nodeId = 0;//品类id
    /**
     * Sent as industry in the list request.
     */
    private String parentId = "";//父id
    private String nodeName;

    /*
     * 请求学科
     */
    private void getSubjectCategories() {
        // objType=package selects the category set offered in the picker.
        final String url = IAdress.CourseCategory + "?objType=package";
        final HttpUtil httpUtil = HttpUtil.getInstance();
        httpUtil.getApiInterface().getLessionSubjectCategoryList(url).enqueue(new CallbackImple<LessionSubjctCategoryBean>() {
            @Override
            public void onSuccess(Call<LessionSubjctCategoryBean> call, LessionSubjctCategoryBean response) {
                if (httpUtil.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                    courseCategoryList = response.getData();
                } else {
                    // A rejected answer leaves the previous category list in place and shows the
                    // server's message.
                    ToastUtil.showShortToast(context, response.getMsg());
                }
            }

            @Override
            public void onError(Call<LessionSubjctCategoryBean> call, Throwable t) {

            }

        });
    }
    /**
     * Set by showSkeletonScreen and reset to null by hindeSkeletonScreen.
     */
    private SkeletonScreen skeletonScreen;
    private boolean fromEvent = false;
}
