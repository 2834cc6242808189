/*
 * Shows a course's video list next to a list of level-two categories, and tells the player which
 * video to play by posting PlayEvent on EventBus. newInstance writes the course data, category
 * list, resource path, starting category position and bought flag into the arguments Bundle.
 * onCreateView reads them back and builds both lists through initDate. Pulling down, loading more
 * or tapping a category changes the selected category and posts ChangeLevelTwoEvent.
 * StudyProgressEvent stores playback time on the matching video, and ChooseTeacherEvent rebuilds
 * the list and reselects a video.
 */
package com.quarinia.hunan.play.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragments;
import com.quarinia.hunan.event.ChangeLevelTwoEvent;
import com.quarinia.hunan.event.ChooseTeacherEvent;
import com.quarinia.hunan.event.PlayEvent;
import com.quarinia.hunan.event.StudyProgressEvent;
import com.quarinia.hunan.play.fragment.adapter.CourseSelectAdapter;
import com.quarinia.hunan.ui.lession.adapter.LessionListAdapter;
import com.quarinia.hunan.ui.lession.entity.CategoryLevelTwoBean;
import com.quarinia.hunan.ui.lession.entity.LessionPlayBean;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.NetUtil;
import com.quarinia.hunan.utils.PrefUtils;
import com.quarinia.hunan.utils.RecyclerItemUtils;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LessionFragment extends BaseFragments  {
    private RefreshLayout refreshLayout;
    private RecyclerView lessionRecycler;
    private LessionListAdapter adapter;
    private int PLAYLESSION = 23;
    private String resourcePath = "";

    /**
     * Id of the selected video, set by getLessionDate and by item taps and sent in every
     * PlayEvent. nextResourceId and resourcePath are set alongside it.
     */
    private int resourceId;
    private int nextResourceId;
    private List<LessionPlayBean.DataBean.VideoListBean> videoList;
    private CourseSelectAdapter courseSelectAdapter;
    private  List<CategoryLevelTwoBean.DataBean>categoryLevelTwoList = new ArrayList<>();
    private  String nodeId;
    private RecyclerView goodsClassifyLv;
    /**
     * Index into categoryLevelTwoList of the selected category. It starts from the selectPosition
     * argument and is changed by refresh, load more and category taps, so each step starts from
     * the last one.
     */
    private int leftTab = 0;
    private int selectTeacherId = 0;
    private int selectYearId = 0;

    private boolean bought;
    /**
     * Scratch list of the entries hidden by the latest getLessionDate call. It is cleared at the
     * start of each load.
     */
    private List<LessionPlayBean.DataBean.VideoListBean> childrenDateList = new ArrayList<>();
    /**
     * The course whose video list is shown. initListData and getLessionDate both read its video
     * list, so it must be set before either runs.
     */
    private LessionPlayBean.DataBean data;

    /**
     * Replaces the course and rebuilds the list. A non-empty video list reaches
     * lessionRecycler.setAdapter, so this must be called only after onCreateView has found the
     * views.
     */
    public void setData(LessionPlayBean.DataBean data, boolean bought) {
        this.data = data;
        this.bought = bought;
        setTeacherName();
        initListData();
    }

    public LessionFragment() {

    }

    public LessionFragment(LessionPlayBean.DataBean data) {
        this.data = data;
    }

    /**
     * The Bundle keys here must match the ones read in onCreateView. levelTwoList is cast to
     * Serializable, so it must be a serializable List such as ArrayList. A selectPosition of -1
     * leaves the first category selected.
     */
    public static LessionFragment newInstance(LessionPlayBean.DataBean dataBean,String path,List<CategoryLevelTwoBean.DataBean>levelTwoList,int selectPosition,boolean bought) {
        LessionFragment fragment = new LessionFragment();
        Bundle args = new Bundle();
        args.putSerializable("datas",dataBean);
        args.putSerializable("categoryLevelTwoList", (Serializable) levelTwoList);
        args.putString("resourcePath",path);
        args.putInt("selectPosition",selectPosition);
        args.putBoolean("bought",bought);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       android.view. View  view = inflater.inflate(R.layout.fragment_lession,container,false);
        EventUtil.register(this);
        // Arguments are read before initDate because it builds its lists from data and
        // categoryLevelTwoList. The category list from the Bundle replaces the field's initial
        // empty list.
        data = (LessionPlayBean.DataBean) getArguments().getSerializable("datas");
        categoryLevelTwoList = (List<CategoryLevelTwoBean.DataBean>) getArguments().getSerializable("categoryLevelTwoList");
        resourcePath = getArguments().getString("resourcePath");
        int position = getArguments().getInt("selectPosition");
        bought = getArguments().getBoolean("bought");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        goodsClassifyLv = view.findViewById(R.id.goodsClassifyLv);
        lessionRecycler = view.findViewById(R.id.course_recycler);
        // -1 marks no preselected category, and leftTab then stays 0.
        if(position != -1){
            leftTab =  position;
        }

        setTeacherName();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lessionRecycler.setLayoutManager(manager);
        // Runs after the views and the video layout manager exist, because it attaches adapters
        // and listeners to them.
        initDate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initListData() {
        // Any non-empty video list triggers a load that selects the entry matching the last
        // resource id. A null list skips the load and leaves videoList null, which the handlers
        // below skip. videoList is a copy, so hiding videos below leaves the course's own list
        // whole.
        this.videoList = data.getVideoList() == null ? null : new ArrayList<>(data.getVideoList());
        if (videoList != null && videoList.size() > 0) {
            getLessionDate(0, 0, data.getLastResourceId(), false, 2);
        }
    }

    /**
     * Loads the video list first, then wires pull-to-refresh and load-more to step through the
     * categories. It builds the category list only if there is at least one category.
     */
    private void initDate() {
        initListData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pulling down moves one category back. At index 0 nothing changes, and the
                // refresh just finishes.
                if (leftTab > 0) {
                    leftTab = leftTab - 1;
                    // courseSelectAdapter is created only when the category list is non-empty. The
                    // bound check above keeps this line unreachable when the list is empty.
                    courseSelectAdapter.setSelectedPosition(leftTab);
                    RecyclerItemUtils.moveToMiddle(goodsClassifyLv, leftTab);
                    nodeId = categoryLevelTwoList.get(leftTab).getNodeId();
                    EventUtil.post(new ChangeLevelTwoEvent(nodeId));
                }
                // Ends the refresh animation after a 1000 ms delay, whether or not the category
                // changed.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout rLayout) {
                // Loading more moves one category forward. With three categories and leftTab 2,
                // the test is 2 < 2, so it stays on the last one. With an empty list, size() - 1
                // is -1 and nothing happens.
                if (leftTab < categoryLevelTwoList.size() - 1) {
                    leftTab = leftTab + 1;
                    courseSelectAdapter.setSelectedPosition(leftTab);
                    RecyclerItemUtils.moveToMiddle(goodsClassifyLv, leftTab);
                    nodeId = categoryLevelTwoList.get(leftTab).getNodeId();
                    EventUtil.post(new ChangeLevelTwoEvent(nodeId));
                }
                rLayout.finishLoadMore(1000);
            }

        });

        if (categoryLevelTwoList.size() > 0) {
            courseSelectAdapter = new CourseSelectAdapter(categoryLevelTwoList);
            goodsClassifyLv.setLayoutManager(new LinearLayoutManager(context));
            goodsClassifyLv.setAdapter(courseSelectAdapter);
            courseSelectAdapter.setSelectedPosition(leftTab);
            RecyclerItemUtils.moveToMiddle(goodsClassifyLv, leftTab);
            // A tap also stores the position in leftTab, so a later refresh or load more steps
            // from the tapped category.
            courseSelectAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<CategoryLevelTwoBean.DataBean>() {
                @Override
                public void onCustomItemClick(CategoryLevelTwoBean.DataBean data, int selectPosition) {
                    courseSelectAdapter.setSelectedPosition(selectPosition);
                    RecyclerItemUtils.moveToMiddle(goodsClassifyLv, selectPosition);
                    leftTab = selectPosition;
                    nodeId = data.getNodeId();
                    EventUtil.post(new ChangeLevelTwoEvent(data.getNodeId()));
                }
            });
        }

    }

    /**
     * Rebuilds the shown list from the course, hides entries not downloaded while the network
     * state is 1, and selects the entry whose id matches resourceId. It then posts PlayEvent with
     * isAutoPlay and playType, and installs the tap handler.
     */
    private void getLessionDate(int yearId, int teacherId, int resourceId, boolean isAutoPlay, int playType) {
        // Each load starts again from the course's whole list, so videos hidden while offline
        // come back once the network does. A course without a video list loads nothing.
        videoList = data.getVideoList() == null ? null : new ArrayList<>(data.getVideoList());
        if (videoList != null && videoList.size() > 0) {
            // The unfiltered list is stored under this preference key before any entry is hidden.
            PrefUtils.setObject(getContext(), "childrenDatechildrenDate", videoList);
            childrenDateList.clear();
            for (int i = 0; i < videoList.size(); i++) {
                LessionPlayBean.DataBean.VideoListBean videoListBean = videoList.get(i);

                // Example: with three videos, only the second downloaded, and state 1, the first
                // and third are hidden and one row is shown. Entries that stay visible get their
                // select flag cleared.
                if (!videoListBean.isDownload() && NetUtil.getNetWorkStart(context) == 1) {
                    childrenDateList.add(videoListBean);
                } else {
                    videoListBean.setSelect(false);
                }
            }
            // childrenDateList holds the entries hidden by this call only.
            videoList.removeAll(childrenDateList);
            // A new adapter is built on every load, so the tap listener below is attached again
            // each time.
            adapter = new LessionListAdapter(videoList, context);
            lessionRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // If several entries match, the last one wins. If none matches, resourceId,
            // nextResourceId and resourcePath keep their previous values.
            for (int i = 0; i < videoList.size(); i++) {
                LessionPlayBean.DataBean.VideoListBean playDate = videoList.get(i);
                if (playDate.getResourceId() == resourceId) {
                    RecyclerItemUtils.moveToMiddle(lessionRecycler,i);
                    adapter.setSelectedPosition(i);
                    this.resourceId = playDate.getResourceId();
                    nextResourceId = playDate.getNextResourceId();
                    resourcePath = playDate.getResourcePath();
                }

            }

            // This is posted even when no entry matched. isFree is never set, so it stays false.
            EventBus.getDefault().post(new PlayEvent(this.resourceId, nextResourceId, isAutoPlay, isFree, playType,resourcePath));

            adapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<LessionPlayBean.DataBean.VideoListBean>() {
                @Override
                public void onCustomItemClick(LessionPlayBean.DataBean.VideoListBean data, int selectPosition) {
                    RecyclerItemUtils.moveToMiddle(lessionRecycler,selectPosition);
                    int netType = NetUtil.getNetWorkStart(context);
                    // A tap on a video not downloaded while the state is 1 shows a toast and posts
                    // nothing.
                    if (!data.isDownload() && netType == 1) {
                        ToastUtil.showShortToast(context, "当前视频没有下载");
                    } else {

                        // Every select flag is cleared before the tapped row is selected, so only
                        // one entry stays marked. The event then autoplays with playType 2.
                        for(LessionPlayBean.DataBean.VideoListBean videoListBean:videoList){
                            videoListBean.setSelect(false);
                        }
                        adapter.setSelectedPosition(selectPosition);
                        LessionFragment.this.resourceId = videoList.get(selectPosition).getResourceId();
                        nextResourceId = videoList.get(selectPosition).getNextResourceId();
                        resourcePath = videoList.get(selectPosition).getResourcePath();
                        EventBus.getDefault().post(new PlayEvent(LessionFragment.this.resourceId, nextResourceId, true, isFree, 2,resourcePath));
                    }

                }
            });
        }
    }

    private boolean isFree = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventUtil.unRegister(this);
    }

    @Override
    public void onClick(View view) {

    }
    private void setTeacherName() {

    }

    /**
     * Sets the reported position on every entry with the reported resource id, then redraws.
     * videoList becomes non-empty only on paths that pass through getLessionDate, which creates
     * adapter.
     */
    @Subscribe
    public void ProgressChangeEvent(StudyProgressEvent event) {
        int currentResourceId = event.getLastResourceId();
        long currentTime = event.getCurrentPosition();
        Log.e("okProgressChangeEvent","当前播放进度" + currentTime + "集合的大小" + (videoList == null ? 0 : videoList.size()));
        if (videoList != null && videoList.size() > 0) {
            for (int i = 0; i < videoList.size(); i++) {
                LessionPlayBean.DataBean.VideoListBean videoListDate = videoList.get(i);
                if (videoListDate.getResourceId() == currentResourceId) {
                    videoListDate.setVideoCurrentTime(currentTime);

                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Type 1 stores the teacher and year and autoplays with playType 2. Type 2 reselects without
     * autoplay and with playType 1. Any other type loads with resourceId 0, autoplay true and
     * playType 0. Example: type 2 with resource 57 calls getLessionDate(0, 0, 57, false, 1).
     */
    @Subscribe
    public void chooseTeacher(ChooseTeacherEvent event) {
        int teacherId = 0;
        int yearId = 0;
        int resourceId = 0;
        boolean isPlay = true;
        int playType = 0;
        if (event.getType() == 1) {
            teacherId = event.getTeacherId();
            yearId = event.getYearNodeId();
            resourceId = event.getResourceId();
            selectTeacherId = event.getTeacherId();
            selectYearId = event.getYearNodeId();
            isPlay = true;
            playType = 2;
        } else if (event.getType() == 2) {
            teacherId = 0;
            yearId = 0;
            resourceId = event.getResourceId();
            isPlay = false;
            playType = 1;

        }
        getLessionDate(yearId, teacherId, resourceId, isPlay, playType);

    }
}
