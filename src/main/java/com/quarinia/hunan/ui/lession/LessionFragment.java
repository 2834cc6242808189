/*
 * Shows a two-level course browser: a vertical list of top-level categories, a horizontal row of
 * child package types for the chosen category, and a vertical list of courses for that choice. On
 * startup the fragment reads the stored subject id and loads the categories in initDate. It then
 * picks the selected category, and setRightDate builds the child row and calls initData to load
 * the courses. nodeId and packTypeId are the shared state that initData turns into the request
 * url. Category clicks, child clicks and SelectedSubjectEvent each update that state and reload.
 */
package com.quarinia.hunan.ui.lession;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragments;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.event.SelectedSubjectEvent;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.activity.SearchActivity;
import com.quarinia.hunan.ui.lession.activity.LessionPackageActivity;
import com.quarinia.hunan.ui.lession.adapter.GoodsClassAdapter;
import com.quarinia.hunan.ui.lession.adapter.GradeAdapter;
import com.quarinia.hunan.ui.lession.adapter.LessionHomeAdapter;
import com.quarinia.hunan.ui.lession.entity.LessionListBean;
import com.quarinia.hunan.ui.lession.entity.LessionSubjctCategoryBean;
import com.quarinia.hunan.utils.DeviceUtil;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.RecyclerItemUtils;
import com.quarinia.hunan.utils.SPUtil;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.widget.TouchCheckView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Registers with the event bus each time its view is created and unregisters in onDestroy.
 */
public class LessionFragment extends BaseFragments implements View.OnClickListener {


    private View root;
    private int currentPage = 1;
    private String parentId = "";
    /**
     * Id of the selected top-level category, sent as categoryLevel1. 0 means no subject has been
     * chosen yet.
     */
    private int nodeId = 0;
    /**
     * Index in leftDateList of the highlighted category. It defaults to 0, the first row.
     */
    private int leftTab = 0;

    private List<LessionSubjctCategoryBean.DataBean> leftDateList = new ArrayList<>();
    private List<LessionListBean.DataBean.DataListBean> dataList;

    private RecyclerView lessionRcy;

    private LessionHomeAdapter adapter;

    private boolean isBottom = false;
    private LinearLayout noOrderLayout;
    private int pageNum = 1;
    private GoodsClassAdapter goodsClassAdapter;
    private RecyclerView goodsClassifyLv;
    private TouchCheckView touchCheckView;
    private RecyclerView packageRv;
    /**
     * Id of the selected child package type. 0 is the "全部" entry and makes initData filter by
     * nodeId instead.
     */
    private int packTypeId = 0;
    private LinearLayoutManager linearLayoutManager;
    private String nodeName;
    private AddShopCarModel addShopCarModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls and reused instead of being inflated again.
        if (root == null) {
            root = inflater.inflate(R.layout.lession_fragment, container, false);
        }
        // A reused root may still be attached to its old container. Android refuses to add a view
        // that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        EventUtil.register(this);
        ImageView leftBtn = root.findViewById(R.id.topBarLeft);
        noOrderLayout = root.findViewById(R.id.noOrderLayout);
        goodsClassifyLv = root.findViewById(R.id.goodsClassifyLv);
        packageRv = root.findViewById(R.id.packageRv);

        lessionRcy = root.findViewById(R.id.lession_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        packageRv.setLayoutManager(layoutManager);
        touchCheckView = root.findViewById(R.id.touch_check);
        searchLayout = root.findViewById(R.id.searchLayout);
        searchLayout.setOnClickListener(this);
        addShopCarModel = new AddShopCarModel(context);
        LinearLayout top_view = root.findViewById(R.id.top_view);
        // FLAG_TRANSLUCENT_STATUS exists from API 19. Content then draws under the status bar, so
        // top_view is resized to getStatusBarHeight() to keep the layout below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getActivity().getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            top_view.setLayoutParams(layoutParams);

        }


        // Created here but attached to lessionRcy only when a first page of courses arrives.
        linearLayoutManager = new LinearLayoutManager(getContext());

        getListDate();
        return root;
    }


    private void getListDate() {
        // A stored id of 0 later makes initDate select the first category. A stored parentId
        // replaces the default "" only when it is non-empty.
        nodeId = SPUtil.getSubjectId();
        if (!TextUtils.isEmpty(SPUtil.getSubjectParentId())) {
            parentId = SPUtil.getSubjectParentId();
        }
        initDate();


    }

    private void initData() {
        isBottom = false;
        showLoadingProgress();
        String url;
        // While packTypeId is 0, the list is filtered by the category: nodeId 12 gives lessionList
        // + "1&pageSize=500&prodType=2&categoryLevel1=12&packageType=0". Any other packTypeId,
        // such as 7, drops categoryLevel1 and sends only "&packageType=7", so nodeId then has no
        // effect on the request.
        if (packTypeId == 0) {
            url = IAdress.lessionList + "1" + "&pageSize=500&prodType=2" + "&categoryLevel1=" + nodeId + "&packageType=" + packTypeId;
        } else {

            url = IAdress.lessionList + "1" + "&pageSize=500&prodType=2" + "&packageType=" + packTypeId;
        }

        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().getLessionList(url)
                .enqueue(new CallbackImple<LessionListBean>() {
                    @Override
                    public void onError(Call<LessionListBean> call, Throwable t) {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onSuccess(Call<LessionListBean> call, LessionListBean lessionListBean) {
                        hideLoadingProgress();
                        // A null response or null data leaves the current list and empty view as
                        // they were.
                        if (lessionListBean != null && lessionListBean.getData() != null) {
                            if (lessionListBean.getCode() == 1) {
                                LessionListBean.DataBean data = lessionListBean.getData();
                                dataList = data.getDataList();
                                if (dataList.size() > 0) {
                                    // With pageNum 1, a new adapter replaces the previous one and
                                    // the vertical layout manager is attached. Otherwise the items
                                    // are appended to the existing adapter.
                                    if (pageNum == 1) {
                                        adapter = new LessionHomeAdapter(dataList, addShopCarModel);
                                        lessionRcy.setAdapter(adapter);
                                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                        lessionRcy.setLayoutManager(linearLayoutManager);
                                    } else {
                                        adapter.addData(dataList);
                                    }
                                    // Attached again after every load, so it always belongs to the
                                    // adapter in use. Tapping a course opens
                                    // LessionPackageActivity with that course's prodId.
                                    adapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<LessionListBean.DataBean.DataListBean>() {
                                        @Override
                                        public void onCustomItemClick(LessionListBean.DataBean.DataListBean itemData, int position) {
                                            LessionPackageActivity.start(getContext(),itemData.getProdId());
                                        }
                                    });
                                    dismissAll();
                                    noOrderLayout.setVisibility(View.GONE);
                                    lessionRcy.setVisibility(View.VISIBLE);
                                } else {
                                    // An empty first page clears any old rows and shows the empty
                                    // layout. An empty later page keeps the rows and only shows a
                                    // "no more" toast.
                                    if (pageNum == 1) {
                                        if (adapter != null) {
                                            adapter.clear();
                                        }
                                        noOrderLayout.setVisibility(View.VISIBLE);
                                        lessionRcy.setVisibility(View.GONE);
                                    } else {
                                        //没有更多
                                        DeviceUtil.showToast(getContext(), getResources().getString(R.string.attention_no_more_supply));
                                        dismissAll();
                                    }
                                }
                            } else {
                                // A response code other than 1 is treated like an empty first
                                // page.
                                if (adapter != null) {
                                    adapter.clear();
                                }
                                noOrderLayout.setVisibility(View.VISIBLE);
                                lessionRcy.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectedSubject(SelectedSubjectEvent event) {
        // Only events whose fromType is "LESSION" apply here. Both ids must be non-empty, and the
        // node id must parse as an integer or parseInt throws NumberFormatException. packTypeId is
        // not reset, so the new nodeId reaches the request only while "全部" (0) is selected.
        if (event.getFromType().equals("LESSION")){
            nodeName = event.getNodeName();
            if (!TextUtils.isEmpty(event.getNodeId()) && !TextUtils.isEmpty(event.getParentId())) {
                parentId = event.getParentId();
                nodeId = Integer.parseInt(event.getNodeId());
                showLoadingProgress();
                initData();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so the subscriber stops receiving events
        // once the fragment is destroyed.
        EventUtil.unRegister(this);
    }

    private LinearLayout searchLayout;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchLayout:
                SearchActivity.start(context, 1);
                break;
        }
    }

    private void initDate() {
        String url = IAdress.PackageCategory;
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().getLessionSubjectCategoryList(url).enqueue(new CallbackImple<LessionSubjctCategoryBean>() {
            @Override
            public void onSuccess(Call<LessionSubjctCategoryBean> call, LessionSubjctCategoryBean bean) {
                // A rejected response shows the server message and leaves both lists empty.
                if (instance.isRequestSuccess(context, bean.getCode(), bean.getMsg())) {
                    leftDateList = bean.getData();
                    goodsClassAdapter = new GoodsClassAdapter(leftDateList);
                    // With no stored subject (0) the first category is chosen, if there is one.
                    // Otherwise leftTab becomes the index of the matching nodeId, or keeps its
                    // previous value if nothing matches.
                    if (nodeId == 0 && leftDateList.size() > 0) {
                        nodeId = leftDateList.get(0).getNodeId();
                    } else {
                        for (int i = 0; i < leftDateList.size(); i++) {
                            if (leftDateList.get(i).getNodeId() == nodeId) {
                                leftTab = i;
                            }

                        }
                    }
                    goodsClassifyLv.setLayoutManager(new LinearLayoutManager(context));
                    goodsClassifyLv.setAdapter(goodsClassAdapter);

                    // An empty category list has no category to select and no row to fill.
                    if (leftTab < leftDateList.size()) {
                        goodsClassAdapter.setSelectedPosition(leftTab);
                        setRightDate(leftDateList.get(leftTab));
                    }
                    goodsClassAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<LessionSubjctCategoryBean.DataBean>() {
                        @Override
                        public void onCustomItemClick(LessionSubjctCategoryBean.DataBean itemData, int position) {
                            // leftTab and nodeId are updated before setRightDate, because the
                            // initData call inside it reads nodeId.
                            goodsClassAdapter.setSelectedPosition(position);
                            //移动居中
                            RecyclerItemUtils.moveToMiddle(goodsClassifyLv, position);
                            leftTab = position;
                            nodeId = itemData.getNodeId();
                            setRightDate(itemData);
                        }
                    });


                } else {
                    ToastUtil.showShortToast(context, bean.getMsg());
                }
            }

            @Override
            public void onError(Call<LessionSubjctCategoryBean> call, Throwable t) {
            }
        });

    }

    private void setRightDate(LessionSubjctCategoryBean.DataBean itemData) {

        // Reset so that the new category's first load filters by nodeId, matching the "全部" entry
        // selected at position 0.
        packTypeId = 0;

        List<LessionSubjctCategoryBean.DataBean.ChildrenBean> children = itemData.getChildren();
        boolean contain = false;
        // The "全部" entry is inserted into the category's own child list, so it is added only once.
        // Selecting the same category again finds it and does not add another.
        for (LessionSubjctCategoryBean.DataBean.ChildrenBean child : itemData.getChildren()) {
            if (child.getNodeName().equals("全部")) {
                contain = true;
            }
        }
        if (!contain) {
            LessionSubjctCategoryBean.DataBean.ChildrenBean childrenBean = new LessionSubjctCategoryBean.DataBean.ChildrenBean();
            childrenBean.setNodeId(0);
            childrenBean.setNodeName("全部");
            children.add(0, childrenBean);
        }


        GradeAdapter adapter = new GradeAdapter(context, itemData.getChildren());
        adapter.setCurrentPostion(0);
        // Sent before the adapter is attached. This is harmless because the response is handled
        // asynchronously.
        initData();
        adapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<LessionSubjctCategoryBean.DataBean.ChildrenBean>() {
            @Override
            public void onCustomItemClick(LessionSubjctCategoryBean.DataBean.ChildrenBean itemData, int position) {
                adapter.setCurrentPostion(position);
                adapter.notifyDataSetChanged();
                // Selecting "全部" sets packTypeId back to 0, which restores the category filter.
                // Any other child switches the request to filter only by its package type.
                packTypeId = itemData.getNodeId();

                initData();


            }
        });
        packageRv.setAdapter(adapter);

    }


}
