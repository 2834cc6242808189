/*
 * Builds the home screen: a horizontal strip of subject tabs loaded from the server, and a
 * vertical list whose sections are rebuilt for the selected subject. On view creation the tab
 * request runs first; on success the first tab is selected and stored in SPUtil as the current
 * subject, and initData loads that subject by appending nodeId to the list URL. Tab taps and an
 * up/down action inside the list change nodeId and reload the list, while subject events from the
 * event bus only move the tab highlight. The inflated root view is cached and reused when the view
 * is created again.
 */
package com.quarinia.hunan.ui.home;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.MainActivity;
import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragments;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.event.LoginEvent;
import com.quarinia.hunan.event.SelectedSubjectEvent;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.activity.SearchActivity;
import com.quarinia.hunan.ui.home.adapter.HomeAdapter;
import com.quarinia.hunan.ui.home.adapter.HomeTitleAdapter;
import com.quarinia.hunan.ui.home.entity.HomeListData;
import com.quarinia.hunan.ui.home.entity.HomeTitleBean;
import com.quarinia.hunan.ui.lession.AddShopCarModel;
import com.quarinia.hunan.ui.mine.activity.PhoneSmsLoginActivity;
import com.quarinia.hunan.utils.DeviceUtil;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.NetUtil;
import com.quarinia.hunan.utils.RecyclerItemUtils;
import com.quarinia.hunan.utils.SPUtil;
import com.quarinia.hunan.utils.UserManager;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 首页
 */
public class HomeFragment extends BaseFragments implements View.OnClickListener {
    /**
     * Bundle entry removed from both saved and restored state while clearFragmentsTag returns
     * true.
     */
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
    private RecyclerView homeRcyView, homeTitleRView;
    private HomeListData.DataBean data;
    private LinearLayout searchLayout;
    private RelativeLayout lastLearnRLayout;
    private HomeTitleAdapter homeTitleAdapter;
    /**
     * Index of the tab matched by the last home subject event, or -1 until one matches.
     */
    private int selectPosition = -1;
    private TextView customerServiceTv;
    private ImageView selectTabIv, iv_search;
    private View root;
    private List<HomeTitleBean.DataBean> homeTitleList;
    /**
     * Current subject id as text, used as the suffix of the home list URL.
     */
    public String nodeId;
    private String nodeName, parentId;
    /**
     * getData pairs these icons by index with the homeIconText string array, so that array must
     * not have more entries than this one.
     */
    int[] buyerImage = {R.mipmap.exam_calendar, R.mipmap.exam_tips, R.mipmap.teacher_team, R.mipmap.consult};
    private MainActivity activity;
    private AddShopCarModel addShopCarModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root is inflated only on the first call; later calls reuse it.
        if (root == null) {
            root = inflater.inflate(R.layout.home_fragment, container, false);
        }

        if (savedInstanceState != null && clearFragmentsTag()) {
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        }
        // A reused root may still be attached to the container from an earlier view creation, and
        // a view that has a parent cannot be returned again, so it is detached first.
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        // Subscribes to the event bus for login and subject events; onDestroy unsubscribes.
        EventUtil.register(this);
        lastLearnRLayout = root.findViewById(R.id.lastLearnRLayout);
        homeRcyView = root.findViewById(R.id.home_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeRcyView.setLayoutManager(linearLayoutManager);

        customerServiceTv = root.findViewById(R.id.customerServiceTv);

        homeTitleRView = root.findViewById(R.id.homeTitleRView);
        LinearLayoutManager titleLayoutManager = new LinearLayoutManager(context);
        titleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        homeTitleRView.setLayoutManager(titleLayoutManager);
        selectTabIv = root.findViewById(R.id.selectTabIv);
        searchLayout = root.findViewById(R.id.searchLayout);
        searchLayout.setOnClickListener(this);


        addShopCarModel = new AddShopCarModel(context);


        customerServiceTv.setOnClickListener(this);
        selectTabIv.setOnClickListener(this);
        lastLearnRLayout.setOnClickListener(this);

        LinearLayout topView = root.findViewById(R.id.top_view);
        // From KitKat on, the status bar is made translucent so the window draws beneath it, and
        // the top spacer is sized to the status bar height to push the content below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            topView.setLayoutParams(layoutParams);
        }
        // Requests the tabs; the list itself is loaded only after the tabs arrive.
        initTabDate();

        return root;
    }


    /**
     * While this returns true, both the create and save paths drop the saved fragments entry; a
     * subclass can return false to keep it.
     */
    protected boolean clearFragmentsTag() {
        return true;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null && clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    /**
     * Fetches the subject tabs. With a success code and at least one tab, the first tab is
     * selected and saved as the current subject, the tab adapter is built with its click listener,
     * and the list for that subject is loaded. An error only prints the stack trace, and an empty
     * tab list leaves the screen with neither tabs nor list.
     */
    private void initTabDate() {
        String url = IAdress.homeTabList;
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().getHomeTabList(url).enqueue(new CallbackImple<HomeTitleBean>() {
            @Override
            public void onError(Call<HomeTitleBean> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onSuccess(Call<HomeTitleBean> call, HomeTitleBean result) {
                if (instance.isRequestSuccess(context, result.getCode(), result.getMsg())) {

                    if (result.getData() != null && result.getData().size() > 0) {

                        homeTitleList = result.getData();
                        // The node id is numeric, and concatenating it with an empty string gives
                        // the text form that initData appends to the URL.
                        nodeId = homeTitleList.get(0).getNodeId() + "";
                        SPUtil.setSubjectId(homeTitleList.get(0).getNodeId());
                        SPUtil.setSubjectName(homeTitleList.get(0).getNodeName());
                        homeTitleList.get(0).isSelected = true;//设置第一个为默认选中
                        homeTitleAdapter = new HomeTitleAdapter(homeTitleList);
                        homeTitleAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<HomeTitleBean.DataBean>() {

                            @Override
                            public void onCustomItemClick(HomeTitleBean.DataBean dataBean, int pos) {
                                // A tap moves the highlight, scrolls the tapped tab toward the
                                // middle, saves it as the current subject and reloads the list for
                                // it.
                                homeTitleAdapter.setSelectedPosition(pos);

                                RecyclerItemUtils.moveToMiddle(homeTitleRView, pos);
                                SPUtil.setSubjectId(dataBean.getNodeId());
                                SPUtil.setSubjectName(dataBean.getNodeName());
                                nodeId = dataBean.getNodeId() + "";
                                initData();

                            }
                        });
                        homeTitleRView.setAdapter(homeTitleAdapter);

                        initData();

                    }


                }

            }
        });


    }

    /**
     * The last-learn bar is shown only while no user is logged in, and tapping it leads to the SMS
     * login screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserManager.getInstance().isUserLogged()) {
            lastLearnRLayout.setVisibility(View.GONE);
        } else {
            lastLearnRLayout.setVisibility(View.VISIBLE);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEvent(LoginEvent event) {
        event.getToken();

    }

    /**
     * Only events whose fromType is HOME and that have both a node id and a parent id change
     * state. The tab is matched by name rather than id, and the first match is highlighted and
     * centered. The list is not reloaded here, so it keeps showing the previous subject until
     * something calls initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectedSubjEvent(SelectedSubjectEvent event) {

        if (event.getFromType().equals("HOME")) {
            nodeName = event.getNodeName();
            if (!TextUtils.isEmpty(event.getNodeId()) && !TextUtils.isEmpty(event.getParentId())) {
                //子节点
                parentId = event.getParentId();
                nodeId = event.getNodeId();
                // Before the tab request succeeds, or when it returned no tabs, homeTitleList is
                // null and no tab is highlighted.
                for (int i = 0; homeTitleList != null && i < homeTitleList.size(); i++) {
                    if (homeTitleList.get(i).getNodeName().equals(nodeName)) {
                        selectPosition = i;
                        homeTitleAdapter.setSelectedPosition(i);
                        RecyclerItemUtils.moveToHorizontalMiddle(homeTitleRView, i);
                        break;
                    }
                }

            }

        }
    }


    /**
     * Shows the progress and requests the home list for the current nodeId; on success it builds a
     * new adapter from scratch. Sections are added in a fixed order of banners, shortcut row,
     * recommendations, courses and news. A section whose list is null or empty is left out, but
     * the shortcut row is always added. Example: with no banners, recommendations or news and
     * three courses, the adapter gets two entries, the shortcut row and then the course list.
     */
    public void initData() {
        showLoadingProgress();
        String url = IAdress.homeList + nodeId;
        HttpUtil.getInstance().getApiInterface().getHomeList(url).enqueue(new CallbackImple<HomeListData>() {
            @Override
            public void onError(Call<HomeListData> call, Throwable t) {
                hideLoadingProgress();
            }

            @Override
            public void onSuccess(Call<HomeListData> call, HomeListData result) {

                // Only code 1 counts as success; otherwise, or when the fragment was left before
                // the answer came, the list keeps its old adapter and only the progress is hidden.
                if (isAdded() && result.getData() != null && result.getData() != null && result.getCode() == 1) {

                    // Each entry is one whole section list, not a single item, which is why the
                    // element type is Object.
                    List<Object> lists = new ArrayList<>();

                    data = result.getData();
                    List<HomeListData.DataBean.BannersBean> bannersBeans = data.getBanners();
                    data.getExams();
                    List<HomeListData.DataBean.RecommendsBean> recommendsBeans = data.getRecommends();
                    List<HomeListData.DataBean.CoursesBean> coursesBeans = data.getCourses();
                    data.getTeachers();
                    List<HomeListData.DataBean.NewsBean> newsBeans = data.getNews();

                    if (bannersBeans != null && bannersBeans.size() > 0)
                        lists.add(bannersBeans);

                    // Shortcut labels come from resources and are paired with buyerImage by index.
                    String[] itemTitle = getResources().getStringArray(R.array.homeIconText);

                    List<HomeTitleBean.DataBean> tempList = getData(itemTitle, buyerImage);

                    // The exam name and days left from the calendar are written only onto the
                    // first shortcut entry.
                    if (data.getCalendar() != null) {
                        if (!TextUtils.isEmpty(data.getCalendar().getExamName())) {
                            tempList.get(0).setExamName(data.getCalendar().getExamName());
                        }

                        if (!TextUtils.isEmpty("" + data.getCalendar().getLeftDays())) {
                            tempList.get(0).setLeftDays(data.getCalendar().getLeftDays());
                        }
                    }

                    lists.add(tempList);


                    if (recommendsBeans != null && recommendsBeans.size() > 0)
                        lists.add(recommendsBeans);


                    if (coursesBeans != null && coursesBeans.size() > 0)
                        lists.add(coursesBeans);

                    if (newsBeans != null && newsBeans.size() > 0)
                        lists.add(newsBeans);


                    // Reuses the model built in onCreateView and makes a new one only if it is
                    // null.
                    if (addShopCarModel == null) {

                        addShopCarModel = new AddShopCarModel(context);
                    }
                    HomeAdapter mAdapter = new HomeAdapter(HomeFragment.this, lists, addShopCarModel);

                    // An up/down action in the list carries a catalog id. nodeId is set to it
                    // first. If a tab has that node id, the tab is marked and highlighted, the
                    // list is reloaded and the tab is centered. If no tab matches, nodeId still
                    // changes but nothing is reloaded.
                    mAdapter.setItemClickListener(new HomeAdapter.OnItemClickListener() {
                        @Override
                        public void onUpDownClick(int position, int catelogId) {
                            nodeId = "" + catelogId;

                            int pos = -1;
                            for (int i = 0; i < homeTitleList.size(); i++) {
                                if (homeTitleList.get(i).getNodeId() == catelogId) {
                                    homeTitleList.get(i).setSelected(true);
                                    pos = i;
                                    break;
                                }
                            }

                            if (pos != -1) {
                                homeTitleAdapter.setSelectedPosition(pos);
                                initData();
                                RecyclerItemUtils.moveToHorizontalMiddle(homeTitleRView, pos);

                            }


                        }
                    });

                    // Setting a new adapter replaces every section at once, so each load drops the
                    // previous subject's rows.
                    homeRcyView.setAdapter(mAdapter);
                    homeRcyView.setVisibility(View.VISIBLE);
                }
                hideLoadingProgress();
            }
        });

    }

    /**
     * Builds one entry per label, using the label as both name and alias and taking the icon at
     * the same index. Example: four labels and the four buyerImage icons give four entries in
     * label order. A label array longer than the icon array throws.
     */
    private List<HomeTitleBean.DataBean> getData(String[] strArray, int[] drawables) {

        List<HomeTitleBean.DataBean> entries = new ArrayList<>();
        for (int i = 0; i < strArray.length; i++) {
            HomeTitleBean.DataBean entry = new HomeTitleBean.DataBean();

            entry.setNodeName(strArray[i]);
            entry.setAlias(strArray[i]);
            entry.setDrawable(drawables[i]);
            entries.add(entry);
        }

        return entries;
    }

    @Override
    public void onDestroy() {
        EventUtil.unRegister(this);
        super.onDestroy();
    }

    /**
     * Handles taps on the four views that onCreateView wires to this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchLayout:

                SearchActivity.start(getContext(), 1);

                break;
            case R.id.lastLearnRLayout:
                // Opens SMS login only when getNetWorkStart returns 0 or 2; any other state does
                // nothing.
                int netWorkState = NetUtil.getNetWorkStart(context);
                switch (netWorkState) {
                    case 0:
                        PhoneSmsLoginActivity.start(context);
                        break;
                    case 2:
                        PhoneSmsLoginActivity.start(context);
                        break;
                }

                break;
            case R.id.selectTabIv:
                // The host context is cast to MainActivity, which is then switched to tab index 2.
                activity = (MainActivity) context;
                activity.setTab(2);
                break;
            case R.id.customerServiceTv:
                DeviceUtil.dial(context, "400-0000-000");
                break;
        }
    }


}
