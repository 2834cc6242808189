/*
 * Hosts a course video player with three tabs and keeps viewing progress in step with the server
 * or a local database. On create, the intent extras are read. Then either the level-two course
 * list and play data are fetched over HTTP, or, when NetUtil reports state 1, the lesson and
 * course list are rebuilt from the download tables. EventBus events switch the course level or the
 * video, and getVideoSource then plays either a downloaded file or a fetched URL. Progress is
 * saved through updateVideoProgress on a 60-second heartbeat, on completion, on a video switch and
 * on back; saves made in state 1 go to a table that videoLogBatchSave uploads on a later resume.
 * For unbought courses, viewing is capped at availableTime, where playback pauses and a purchase
 * dialog appears.
 */
package com.quarinia.hunan.play;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.google.android.material.tabs.TabLayout;
import com.quarinia.hunan.R;
import com.quarinia.hunan.app.App;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.download.HttpDownManager;
import com.quarinia.hunan.event.ChangeLevelTwoEvent;
import com.quarinia.hunan.event.ChooseTeacherEvent;
import com.quarinia.hunan.event.PlayEvent;
import com.quarinia.hunan.event.StudyProgressEvent;
import com.quarinia.hunan.gen.DownloadInfoDbDao;
import com.quarinia.hunan.gen.DownloadingDbDao;
import com.quarinia.hunan.gen.VideoProgressDbDao;
import com.quarinia.hunan.gen.YearCourseDbDao;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.permission.IPermission;
import com.quarinia.hunan.play.fragment.ContentFragment;
import com.quarinia.hunan.play.fragment.LessionFragment;
import com.quarinia.hunan.play.fragment.TeacherFragment;
import com.quarinia.hunan.play.view.VideoSpeedPopup;
import com.quarinia.hunan.ui.lession.AddShopCarModel;
import com.quarinia.hunan.ui.lession.entity.CategoryLevelTwoBean;
import com.quarinia.hunan.ui.lession.entity.LessionPlayBean;
import com.quarinia.hunan.ui.mine.db.DownloadInfoDb;
import com.quarinia.hunan.ui.mine.db.DownloadingDb;
import com.quarinia.hunan.ui.mine.db.VideoProgressDb;
import com.quarinia.hunan.ui.mine.db.YearCourseDb;
import com.quarinia.hunan.ui.mine.entity.ResentPswData;
import com.quarinia.hunan.ui.mine.entity.VideoProgressBean;
import com.quarinia.hunan.ui.mine.entity.VideoSourceBean;
import com.quarinia.hunan.utils.DeviceUtil;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.utils.JsonToMap;
import com.quarinia.hunan.utils.Logger;
import com.quarinia.hunan.utils.NetUtil;
import com.quarinia.hunan.utils.ScreenRotateUtils;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.utils.UIUtils;
import com.quarinia.hunan.utils.UserManager;
import com.quarinia.hunan.view.DownloadCourseDialog;
import com.quarinia.hunan.view.EnhanceTabLayout;
import com.quarinia.hunan.view.TitleBar;
import com.quarinia.hunan.view.keyborad.InputTextMsgDialog;
import com.quarinia.hunan.view.keyborad.SoftKeyBoardListener;
import com.quarinia.hunan.widget.ShowDeleteDialog;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Acts as the player's listener for control clicks, as the rotation and speed-popup callback, and
 * as the permission callback for the download flow.
 */
public class PlayActivity extends BaseFragmentActivity implements View.OnClickListener, AGVideo.JzVideoListener, ScreenRotateUtils.OrientationChangeListener, VideoSpeedPopup.SpeedChangeListener, IPermission {

    /**
     * Title bar; the speed popup is shown as a drop-down anchored to it.
     */
    @BindView(R.id.actor)
    TitleBar actor;
    @BindView(R.id.enhance_tab_layout)
    EnhanceTabLayout mEnhanceTabLayout;
    private ViewPager mViewPager;
    /**
     * Created on the first setPlayAndTeacherDate call with a non-empty video list; later calls
     * only reset its data.
     */
    private LessionPagerAdapter adapter;

    private AGVideo player;
    /**
     * Source most recently passed to player.setUp; changeSpeed writes into its objects array.
     */
    private JZDataSource mJzDataSource;
    /**
     * Resource whose progress the heartbeat, completion and back press save; while it is 0 the
     * heartbeat and playEvent save nothing.
     */
    private int lastResourceId = 0;
    /**
     * Set by playEvent; complete plays it, and updateVideoProgress sends it in StudyProgressEvent.
     */
    private int nextResourceId;
    /**
     * Course product id from the intent; it keys the level-two list, the content tab, comments,
     * progress uploads and the stored year course.
     */
    private int prodId;
    private int orderId;
    /**
     * The intent's "id" extra, used only as the createOrder argument from the purchase dialog.
     */
    private int ids;
    private SensorManager mSensorManager;

    /**
     * Registered to the accelerometer in onResume and removed in onPause.
     */
    private Jzvd.JZAutoFullscreenListener mSensorEventListener;

    private VideoSpeedPopup videoSpeedPopup;
    private AddShopCarModel addShopCarModel;
    /**
     * Screen mode passed to setUp, copied from the player before each new source.
     */
    private int screen = 0;

    private int isComplete = 0;

    /**
     * Runs the heartbeat on the thread that constructs the activity.
     */
    private Handler mHandler = new Handler();

    private HttpDownManager httpDownManager;

    @BindView(R.id.downloadRLayout)
    RelativeLayout downloadRLayout;

    @BindView(R.id.serviceRLayout)
    RelativeLayout serviceRLayout;

    @BindView(R.id.commentRLayout)
    RelativeLayout commentRLayout;

    @BindView(R.id.bottomRLayout)
    LinearLayout bottomRLayout;

    @BindView(R.id.im_back)
    ImageView imBack;

    /**
     * Set when the download dialog is opened, so that the next onResume skips the batch upload and
     * listener registration; onResume clears it.
     */
    private boolean goDownload = false;
    /**
     * Saves progress every HEART_BEAT_RATE ms. It reposts itself only while the user is logged in
     * and the player has a media interface, so once either fails, the chain stops until
     * initPlayDate posts it again. After a network source sets chageVideo, one beat is skipped and
     * the flag cleared, so the first read after a switch is not saved. Positions of 0 are never
     * saved.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (UserManager.getInstance().isUserLogged() && player != null && player.mediaInterface != null) {
                if (!chageVideo) {
                    long currentPosition = player.mediaInterface.getCurrentPosition();
                    if (currentPosition > 0 && lastResourceId != 0) {
                        updateVideoProgress(lastResourceId, currentPosition);
                    }
                } else {
                    chageVideo = !chageVideo;
                }
                mHandler.postDelayed(this, HEART_BEAT_RATE);
            }
        }
    };

    private boolean chageVideo = false;

    private boolean isFree = false;

    /**
     * Whether the user has access: hasAcl online, or the stored record's flag in state 1. It lifts
     * the viewing cap and allows downloads.
     */
    private boolean bought = false;

    /**
     * Viewing limit in seconds from the video source; reaching it pauses playback when not bought.
     */
    private int availableTime = 0;

    /**
     * Video length in seconds from the source; the cap applies only before this point.
     */
    private int duration;

    /**
     * Keeps the purchase dialog to one showing per network source; cleared when a new source
     * loads.
     */
    private boolean showBuy = false;

    private boolean isFirst = true;

    /**
     * Play data for the current course, replaced by the response in initPlayDate or filled from
     * the download record in initDownLoad, and handed to the fragments and the download dialog.
     */
    private LessionPlayBean.DataBean lessonDate = new LessionPlayBean.DataBean();

    /**
     * Path of the video to start from (intent) or being played; matched against stored downloads
     * and used as the local file name under hc_filePath.
     */
    private String resourcePath = "";

    private boolean isChoose = false;

    private int PLAYLESSION = 23;

    /**
     * Sixty seconds between heartbeat saves.
     */
    private static final long HEART_BEAT_RATE = 60000;

    /**
     * Level-two course entries from the server or the stored year course; passed to the lesson tab
     * and stored for downloads.
     */
    private List<CategoryLevelTwoBean.DataBean> courseList = new ArrayList<>();

    /**
     * Node path of the selected course, shown as the download dialog's course name.
     */
    private String courseProdName;

    /**
     * Node id of the current course; it keys every DownloadInfoDb lookup, and initPlayDate
     * overwrites it with courseId.
     */
    private String nordId;
    private String priceRange;
    private String courseId;

    private InputTextMsgDialog inputTextMsgDialog;

    private SoftKeyBoardListener mKeyBoardListener;

    /**
     * Launches the player with its course, the id passed to createOrder, and an optional starting
     * node and video; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static void start(Context context, int prodId, int id, String nordId, String resourcePath) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("prodId", prodId);
        intent.putExtra("id", id);
        intent.putExtra("nordId", nordId);
        intent.putExtra("resourcePath", resourcePath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * initView must run before loading because it reads the intent extras and the download manager
     * that both paths use. Network state 1 selects the local download path; any other state
     * selects the server path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        ButterKnife.bind(this);
        EventUtil.register(this);
        initView();
        if (NetUtil.getNetWorkStart(context) != 1) {
            initLevelTwoDate();
        } else {
            initDownLoad(nordId);
        }
    }

    /**
     * Fetches the level-two course list for prodId. It picks the entry of the launch nordId (from
     * my downloads), else the entry marked current, and if none matches it falls back to the first
     * entry, then loads that course's play data.
     */
    private void initLevelTwoDate() {
        // Example: prodId 12 gives the CategoryLevelTwo address followed by "12&hasProd=1".
        String url = IAdress.CategoryLevelTwo + prodId + "&hasProd=1";
        HttpUtil instance = HttpUtil.getInstance();
        Call<CategoryLevelTwoBean> requestCall = instance.getApiInterface().getCategoryLevelTwo(url);
        requestCall.enqueue(new CallbackImple<CategoryLevelTwoBean>() {
            @Override
            public void onError(Call<CategoryLevelTwoBean> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onSuccess(Call<CategoryLevelTwoBean> call, CategoryLevelTwoBean response) {
                // A failed code or an empty list leaves the screen without tabs.
                if (!instance.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                    return;
                }
                if (response.getData() == null || response.getData().size() <= 0) {
                    return;
                }
                courseList = response.getData();
                int i = 0;
                for (i = 0; i < courseList.size(); i++) {
                    CategoryLevelTwoBean.DataBean dataBean = courseList.get(i);
                    // With no launch nordId, the server's current flag decides; otherwise the node
                    // id must equal nordId.
                    if (TextUtils.isEmpty(nordId) ? dataBean.isCurrent() : dataBean.getNodeId().equals(nordId)) {
                        courseId = dataBean.getNodeId();
                        courseProdName = dataBean.getNodePath();
                        break;
                    }

                }
                // 没有当前项时默认选第一项
                if (i >= courseList.size()) {
                    i = 0;
                }
                // Also covers the fall-through case: three entries with no match leave i at 3,
                // which is reset to 0, so courseId and courseProdName come from the first entry.
                // For a real match at 0, this writes the same values again.
                if (i == 0) {
                    courseId = courseList.get(0).getNodeId();
                    courseProdName = courseList.get(0).getNodePath();
                }
                // i becomes the lesson tab's selected index.
                initPlayDate(i);
            }
        });
    }

    /**
     * Rebuilds the lesson from the first DownloadInfoDb record for nordId; with no record, nothing
     * is shown. Access and the video list come from that record, and a video whose path equals the
     * launch resourcePath becomes lastResourceId, with the last match winning. The stored year
     * course for prodId supplies courseList and the index of nordId, which defaults to 0.
     */
    private void initDownLoad(String nordId) {
        int index = 0;
        List<DownloadInfoDb> downloadInfoDbs = httpDownManager.getDownloadInfoDao().queryBuilder().where(DownloadInfoDbDao.Properties.NordId.eq(nordId)).list();
        if (downloadInfoDbs.size() > 0) {
            DownloadInfoDb downloadInfoDb = downloadInfoDbs.get(0);
            bought = downloadInfoDb.getBought();
            lessonDate.setHasAcl(downloadInfoDb.getBought());
            lessonDate.setLastResourceId(downloadInfoDb.getLastResourceId());
            List<LessionPlayBean.DataBean.VideoListBean> videoListBeans = downloadInfoDb.getVideoList();
            for (LessionPlayBean.DataBean.VideoListBean bean : videoListBeans) {
                if (bean.getResourcePath().equals(resourcePath)) {
                    lastResourceId = bean.getResourceId();
                    lessonDate.setLastResourceId(bean.getResourceId());
                }
            }

            lessonDate.setVideoList(downloadInfoDb.getVideoList());

            YearCourseDb yearCourseDb = httpDownManager.getYearCourseInfoDao().queryBuilder().where(YearCourseDbDao.Properties.ProdId.eq(prodId)).unique();
            if (yearCourseDb != null) {
                List<CategoryLevelTwoBean.DataBean> yearcourse = yearCourseDb.getYearcourse();
                if (yearcourse != null && yearcourse.size() > 0) {
                    courseList = yearcourse;
                    for (int i = 0; i < yearcourse.size(); i++) {
                        CategoryLevelTwoBean.DataBean dataBean = yearcourse.get(i);
                        if (dataBean.getNodeId().equals(nordId)) {
                            courseId = dataBean.getNodeId();
                            index = i;
                            break;
                        }
                    }
                }
            }
            setPlayAndTeacherDate(index);
        }
    }

    /**
     * Loads play data for courseId and merges local download state into it before
     * setPlayAndTeacherDate. nordId is set to courseId first, so the download lookups here and
     * later use the selected course. The request is asynchronous, while the heartbeat is
     * rescheduled right away. index is -1 when changeLevelTwo calls it.
     */
    private void initPlayDate(int index) {

        nordId = courseId;
        String url = IAdress.lessionCoursePlay + courseId;
        HttpUtil instance = HttpUtil.getInstance();
        Call<LessionPlayBean> requestCall = instance.getApiInterface().getLessionPayDate(url);
        requestCall.enqueue(new CallbackImple<LessionPlayBean>() {
            @Override
            public void onError(Call<LessionPlayBean> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onSuccess(Call<LessionPlayBean> call, LessionPlayBean response) {
                if (!instance.isRequestSuccess(PlayActivity.this, response.getCode(), response.getMsg())) {
                    return;
                }
                lessonDate = response.getData();
                // Access comes from the server here, replacing any earlier value.
                bought = lessonDate.isHasAcl();
                List<LessionPlayBean.DataBean.VideoListBean> videoList = new ArrayList<>();
                httpDownManager.setNordId(nordId);
                List<DownloadInfoDb> downloadInfoDbs = httpDownManager.getDownloadInfoDao().queryBuilder().where(DownloadInfoDbDao.Properties.NordId.eq(httpDownManager.getNordId())).list();
                if (downloadInfoDbs != null && downloadInfoDbs.size() > 0) {
                    DownloadInfoDb downloadInfoDb = downloadInfoDbs.get(0);
                    videoList = downloadInfoDb.getVideoList();
                }
                // For each server video, the current flag sets the bean's last resource id. The
                // downloaded flag is copied from a stored video with the same path, and the
                // downloading flag is set when a DownloadingDb row exists for that path.
                for (LessionPlayBean.DataBean.VideoListBean videoListBean : lessonDate.getVideoList()) {
                    if (videoListBean.isCurrent()) {
                        lessonDate.setLastResourceId(videoListBean.getResourceId());
                    }

                    String videoPath = videoListBean.getResourcePath();

                    if (videoList.size() > 0) {
                        for (LessionPlayBean.DataBean.VideoListBean dataBean : videoList) {
                            if (videoPath.equals(dataBean.getResourcePath())) {
                                if (dataBean.isDownload()) {
                                    videoListBean.setDownload(true);
                                    break;
                                }
                            }
                        }
                    }

                    List<DownloadingDb> downloadingDbs = httpDownManager.getDownloadingDao().queryBuilder().where(DownloadingDbDao.Properties.ResourcePath.eq(videoListBean.getResourcePath())).list();

                    if (downloadingDbs != null && downloadingDbs.size() > 0) {
                        videoListBean.setDownloading(true);
                    } else {
                        videoListBean.setDownloading(false);
                    }
                }

                // A launch resourcePath found among stored videos overrides the server's current
                // video as the bean's last resource id.
                if (!TextUtils.isEmpty(resourcePath) && !TextUtils.isEmpty(nordId)) {
                    if (videoList != null && videoList.size() > 0) {
                        for (LessionPlayBean.DataBean.VideoListBean dataBean : videoList) {
                            if (dataBean.getResourcePath().equals(resourcePath)) {
                                lessonDate.setLastResourceId(dataBean.getResourceId());
                            }
                        }

                    }
                }
                setPlayAndTeacherDate(index);
            }
        });
        // This is posted on every call, including each level change; the pending beat is removed
        // first, so only one heartbeat chain runs.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
    }

    /**
     * Does nothing for an empty video list. The first call creates the three fragments and tabs,
     * and only then do index and courseList reach the lesson fragment. Later calls push
     * lessonDate, prodId, resourcePath and bought into the existing adapter.
     */
    private void setPlayAndTeacherDate(int index) {
        if (lessonDate.getVideoList() == null || lessonDate.getVideoList().size() <= 0) {
            return;
        }

        if (adapter == null) {
            List<Fragment> mFragments = new ArrayList<>();
            List<String> titles = new ArrayList<>();

            LessionFragment lessionFragment = LessionFragment.newInstance(lessonDate, resourcePath, courseList, index, bought);
            mFragments.add(lessionFragment);

            TeacherFragment teacherFragment = TeacherFragment.newInstance(courseId);
            mFragments.add(teacherFragment);

            ContentFragment contentFragment = ContentFragment.newInstance(prodId);
            mFragments.add(contentFragment);

            titles.add("课程简介");
            titles.add("讲师介绍");
            titles.add("学员评价");

            for (int i = 0; i < titles.size(); i++) {
                mEnhanceTabLayout.addTab(titles.get(i));
            }

            adapter = new LessionPagerAdapter(getSupportFragmentManager(), mFragments, titles);
            mViewPager.setAdapter(adapter);
            // A limit of 3 covers all three pages, so none is destroyed while switching tabs.
            mViewPager.setOffscreenPageLimit(3);
            // Page swipes update the selected tab.
            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mEnhanceTabLayout.getTabLayout()));

            mEnhanceTabLayout.setupWithViewPager(mViewPager);
        } else {
            adapter.resetDataDates(lessonDate, prodId, resourcePath, "", bought);
        }
    }


    /**
     * Purchase prompt shown when the viewing limit is reached: confirming creates an order for
     * ids, and cancelling leaves playback paused.
     */
    private void showDeleteDialog() {
        new ShowDeleteDialog(PlayActivity.this, new ShowDeleteDialog.Listener() {
            @Override
            public void quit() {
                if (addShopCarModel != null) {
                    addShopCarModel.createOrder(ids);
                }
            }

            @Override
            public void cancle() {
            }
        }, getResources().getString(R.string.pay_tips), "取消", "付费报名").show();
    }

    /**
     * Reads the intent extras and wires the player callbacks.
     */
    public void initView() {
        player = findViewById(R.id.play_jzv);
        prodId = getIntent().getIntExtra("prodId", 0);
        ids = getIntent().getIntExtra("id", 0);
        nordId = getIntent().getStringExtra("nordId");
        resourcePath = getIntent().getStringExtra("resourcePath");
        httpDownManager = HttpDownManager.getInstance();
        mViewPager = findViewById(R.id.play_viewpager);
        actor.setTitle("课程");
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorEventListener = new Jzvd.JZAutoFullscreenListener();

        player.setVideoPlayInterface(new VideoPlayInterface() {
            @Override
            public void onCompletion() {
                complete();
            }

            // progress is in milliseconds and is compared in seconds. Example: availableTime 300,
            // duration 1800 and progress 301000 give time 301, so the dialog shows once,
            // seekToInAdvance becomes 300000 and playback pauses. At or past duration, the cap no
            // longer applies.
            @Override
            public void progress(long progress) {
                long time = progress / 1000;
                if (!bought) {
                    if (time >= availableTime && time < duration) {
                        if (!showBuy) {
                            showDeleteDialog();
                        }
                        showBuy = true;
                        player.seekToInAdvance = availableTime * 1000;
                        JzvdStd.goOnPlayOnPause();
                    }
                }
            }
        });

        String webLogo = UserManager.getInstance().getWebLogo();
        if (!TextUtils.isEmpty(webLogo)) {
            GlideImageLoader.displayFitUri(context, webLogo, imBack, 106, 32);
        }
        initListener();
        addShopCarModel = new AddShopCarModel(PlayActivity.this);
        player.setJzVideoListener(this);
        // The rotation callback is set here and cleared in onDestroy, while onResume and onPause
        // only start and stop the rotation listener.
        ScreenRotateUtils.getInstance(getApplicationContext()).setOrientationChangeListener(this);
    }

    /**
     * Switches to another level-two course. The index -1 is used only if the adapter does not
     * exist yet; otherwise the existing tabs are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeLevelTwo(ChangeLevelTwoEvent event) {
        courseId = event.getLevelTwo();
        initPlayDate(-1);
    }

    /**
     * If the event asks for an update and a video was started, progress for the video being left
     * is saved before lastResourceId is replaced. A resourceId of 0 keeps the previous id. Only
     * type 2 also loads the new source.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playEvent(PlayEvent event) {
        int isCompleType = event.getIsCompleType();
        if (event.isUpdate() && lastResourceId != 0 && player.mediaInterface != null) {
            long currentPosition = player.mediaInterface.getCurrentPosition();
            player.mediaInterface.getDuration();
            if (currentPosition > 0) {
                updateVideoProgress(lastResourceId, currentPosition);
            }
        }

        int resourceId = event.getResourceId();
        nextResourceId = event.getNextResourceId();
        resourcePath = event.getResourcePath();
        Log.e("okresourcePath", resourcePath);
        if (resourceId != 0) {
            lastResourceId = resourceId;
        }
        // Other types only record the ids and path. Type 2 loads the source with type 1, which
        // posts no ChooseTeacherEvent.
        if (isCompleType == 2) {
            getVideoSource(resourceId, 1);
        }
    }

    /**
     * Plays resourceId from a downloaded file when the stored course marks it downloaded, and
     * otherwise from a URL fetched from the server. When NetUtil reports state 1 and no download
     * matches, nothing happens. Type 2, from complete, posts ChooseTeacherEvent with
     * nextResourceId after the source is handled; type 1 does not.
     */
    private void getVideoSource(int resourceId, int type) {
        List<DownloadInfoDb> downloadInfoDbs = new ArrayList<>();
        List<LessionPlayBean.DataBean.VideoListBean> videoList = new ArrayList<>();

        boolean isDownLoad = false;
        long currentTime = 0;
        // This local duration hides the field, hence the qualified assignment in the callback.
        long duration = 0;
        if (!TextUtils.isEmpty(nordId)) {
            downloadInfoDbs = httpDownManager.getDownloadInfoDao().queryBuilder().where(DownloadInfoDbDao.Properties.NordId.eq(nordId)).list();
        }

        if (downloadInfoDbs.size() > 0) {
            DownloadInfoDb downloadInfoDb = downloadInfoDbs.get(0);
            videoList = downloadInfoDb.getVideoList();
        }

        if (videoList.size() > 0) {
            for (LessionPlayBean.DataBean.VideoListBean videoListBean : videoList) {
                if (videoListBean.getResourceId() == resourceId) {
                    if (videoListBean.isDownload()) {
                        currentTime = videoListBean.getVideoCurrentTime();
                        duration = videoListBean.getDuration();
                        resourcePath = videoListBean.getResourcePath();
                        isDownLoad = true;
                    }
                }
            }
        }

        if (!isDownLoad) {
            if (NetUtil.getNetWorkStart(context) != 1) {
                String url = IAdress.lessionResoursePlay + "?resourceId=" + resourceId + "&courseId=" + prodId;
                HttpUtil instance = HttpUtil.getInstance();
                Call<VideoSourceBean> requestCall = instance.getApiInterface().getVideoSourceDate(url);
                requestCall.enqueue(new CallbackImple<VideoSourceBean>() {
                    @Override
                    public void onError(Call<VideoSourceBean> call, Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onSuccess(Call<VideoSourceBean> call, VideoSourceBean response) {
                        if (!instance.isRequestSuccess(PlayActivity.this, response.getCode(), response.getMsg())) {
                            return;
                        }
                        VideoSourceBean.DataBean dataBean = response.getData();
                        String videoUrl = dataBean.getSrc();
                        if (!TextUtils.isEmpty(videoUrl)) {
                            // Makes the heartbeat skip its next save for the new source.
                            chageVideo = true;
                            screen = player.screen;
                            // The player reports -1 when no screen mode is set. In that case,
                            // normal is used so setUp gets a valid mode.
                            if (screen == -1) {
                                screen = Jzvd.SCREEN_NORMAL;
                            }
                            mJzDataSource = new JZDataSource(videoUrl, "");
                            player.setUp(mJzDataSource, screen);
                            player.startVideo();
                            Log.e("okJzvdStdCURRENT_JZVD", "继续播放Play" + JzvdStd.CURRENT_JZVD.state);
                            Log.e("okJzvdStdCURRENT_JZVD", "播放P" + JzvdStd.ON_PLAY_PAUSE_TMP_STATE);
                            // The saved position is resumed only if at least 5 seconds of
                            // available time remain after it. Example: currentTime 120 with
                            // availableTime 300 seeks to 120000 ms; with availableTime 122 the gap
                            // is 2, so playback starts at 0. A currentTime of 0 leaves
                            // seekToInAdvance as it was.
                            if (dataBean.getCurrentTime() > 0) {
                                if (dataBean.getAvailableTime() - dataBean.getCurrentTime() >= 5) {
                                    player.seekToInAdvance = dataBean.getCurrentTime() * 1000;
                                } else {
                                    player.seekToInAdvance = 0;
                                }
                            }

                            // The viewing window and length for this source; showBuy is cleared so
                            // the purchase dialog can appear again.
                            availableTime = dataBean.getAvailableTime();
                            PlayActivity.this.duration = dataBean.getDuration();
                            showBuy = false;
                            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            if (videoSpeedPopup != null) {
                                Log.e("okseekToInAdvance", videoSpeedPopup.speed + "");
                                player.speedChange(1);
                            }

                        }
                        if (type == 2) {
                            EventUtil.post(new ChooseTeacherEvent(0, 0, nextResourceId, 2));
                        }
                    }
                });
            }
        } else {
            // Downloaded files are read from hc_filePath under external storage, with resourcePath
            // as the name; availableTime, duration and showBuy keep their previous values.
            screen = player.screen;
            if (screen == -1) {
                screen = Jzvd.SCREEN_NORMAL;
            }
            mJzDataSource = new JZDataSource(Environment.getExternalStorageDirectory().getAbsolutePath() + "/hc_filePath/" + resourcePath, "");
            player.setUp(mJzDataSource, screen);
            player.startVideo();
            // The stored position is used only when it lies strictly between 0 and duration; an
            // unset or finished position starts from 0.
            if (currentTime > 0 && currentTime < duration) {
                player.seekToInAdvance = currentTime * 1000;
            } else {
                player.seekToInAdvance = 0;
            }
            if (videoSpeedPopup != null) {
                player.speedChange(1);
            }
            if (type == 2) {
                EventUtil.post(new ChooseTeacherEvent(0, 0, nextResourceId, 2));
            }
        }
    }

    private void playChangeUrl(long currentTime) {
        player.changeUrl(mJzDataSource, currentTime);
    }

    // 视频播放完成
    public void complete() {
        // Runs when the video finishes: it saves the position for the video just ended, then plays
        // nextResourceId with type 2. lastResourceId is not changed here; playEvent changes it.
        long position = player.mediaInterface.getCurrentPosition();
        Logger.e("okLastResource", "onclopelok" + "LastResource" + lastResourceId + "nextResourceId" + nextResourceId);
        updateVideoProgress(lastResourceId, position);
        getVideoSource(nextResourceId, 2);
    }

    /**
     * Saves a position, given in milliseconds and stored in seconds (95400 becomes 95), in up to
     * three places: a StudyProgressEvent, the matching video of the stored download record for
     * nordId, and either the server or the VideoProgressDb table. In state 1, the existing row for
     * the resource is deleted before the insert, keeping one row per resourceId, as the unique()
     * lookup needs.
     */
    private void updateVideoProgress(int resourceId, long position) {
        position = position / 1000;
        EventUtil.post(new StudyProgressEvent(resourceId, nextResourceId, position));

        List<DownloadInfoDb> downloadInfoDbs = httpDownManager.getDownloadInfoDao().queryBuilder().where(DownloadInfoDbDao.Properties.NordId.eq(nordId)).list();
        if (downloadInfoDbs != null && downloadInfoDbs.size() > 0) {
            DownloadInfoDb downloadInfoDb = downloadInfoDbs.get(0);
            if (downloadInfoDb.getVideoList() != null && downloadInfoDb.getVideoList().size() > 0) {
                for (LessionPlayBean.DataBean.VideoListBean videoListBean : downloadInfoDb.getVideoList()) {
                    if (videoListBean.getResourceId() == resourceId) {
                        videoListBean.setVideoCurrentTime(position);
                        Log.e("okPlayactivity", "okPlayactivityCurrentPosition");
                        httpDownManager.getDownloadInfoDao().update(downloadInfoDb);
                    }
                }
            }
        }

        if (NetUtil.getNetWorkStart(context) != 1) {
            HttpUtil instance = HttpUtil.getInstance();
            Map<String, String> map = new HashMap<>();
            map.put("resourceId", resourceId + "");
            map.put("terminalType", "android");
            map.put("courseId", prodId + "");
            map.put("videoCurrentTime", position + "");

            String toJson = JsonToMap.mapToJson(map);
            RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, toJson);
            Call<ResentPswData> requestCall = instance.getApiInterface().getVideoProgress(requestBody);
            requestCall.enqueue(new CallbackImple<ResentPswData>() {
                @Override
                public void onError(Call<ResentPswData> call, Throwable t) {
                    call.toString();
                }

                @Override
                public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
                    if (!instance.isRequestSuccess(PlayActivity.this, response.getCode(), response.getMsg())) {
                        return;
                    }
                }
            });
        } else {
            VideoProgressDb videoProgressDb = httpDownManager.getVideoProgressDao().queryBuilder().where(VideoProgressDbDao.Properties.ResourceId.eq(resourceId)).unique();
            if (videoProgressDb != null) {
                httpDownManager.getVideoProgressDao().delete(videoProgressDb);
            }
            VideoProgressDb videoProgress = new VideoProgressDb();
            videoProgress.setCurrentPosition(position);
            videoProgress.setResourcePath(resourcePath);
            videoProgress.setResourceId(resourceId);
            videoProgress.setNordId(nordId);
            httpDownManager.getVideoProgressDao().insert(videoProgress);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback is resumed only when the current player is paused.
        if (JzvdStd.CURRENT_JZVD != null && JzvdStd.CURRENT_JZVD.state == Jzvd.STATE_PAUSE) {
            Log.e("okJzvdStdCURRENT_JZVD", "继续播放" + JzvdStd.CURRENT_JZVD.state);
            Log.e("okJzvdStdCURRENT_JZVD", "播放ON_PLAY" + JzvdStd.ON_PLAY_PAUSE_TMP_STATE);
            JzvdStd.goOnPlayOnResume();
        }

        // The first resume after the download dialog was opened skips the upload and the
        // re-registration of the rotation and sensor listeners; goDownload is then reset.
        if (!goDownload) {
            if (NetUtil.getNetWorkStart(context) != 1) {
                videoLogBatchSave();
            }
            // These registrations are undone in onPause.
            ScreenRotateUtils.getInstance(PlayActivity.this).start(PlayActivity.this);
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        goDownload = false;
    }

    /**
     * Uploads every stored progress row as one JSON list of resourceId and videoCurrentTime. The
     * table is emptied only after a successful response, so a failed upload is sent again on a
     * later resume.
     */
    private void videoLogBatchSave() {
        List<VideoProgressDb> listDb = httpDownManager.getVideoProgressDao().queryBuilder().build().list();
        if (listDb.size() > 0) {
            Log.e("okPlayactivity", "listdsize" + listDb.size());
            List<VideoProgressBean> beans = new ArrayList<>();
            HttpUtil instance = HttpUtil.getInstance();
            for (VideoProgressDb db : listDb) {
                VideoProgressBean bean = new VideoProgressBean();
                bean.setResourceId(db.getResourceId());
                bean.setVideoCurrentTime(db.getCurrentPosition());
                beans.add(bean);
            }
            String toJson = JsonToMap.mapToJson(beans);
            RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, toJson);
            Call<ResentPswData> requestCall = instance.getApiInterface().productVideoLogBatchSave(requestBody);
            requestCall.enqueue(new CallbackImple<ResentPswData>() {
                @Override
                public void onError(Call<ResentPswData> call, Throwable t) {
                }

                @Override
                public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
                    if (!instance.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                        return;
                    }
                    httpDownManager.getVideoProgressDao().deleteAll();
                }
            });
        }
    }

    /**
     * Releases the players, clears the rotation callback, and removes the pending heartbeat so it
     * cannot post after destruction; it also leaves EventBus and drops the keyboard listener.
     */
    @Override
    protected void onDestroy() {
        JzvdStd.releaseAllVideos();
        ScreenRotateUtils.getInstance(getApplicationContext()).setOrientationChangeListener(null);
        mHandler.removeCallbacks(heartBeatRunnable);
        EventUtil.unRegister(this);
        if (mKeyBoardListener != null) {
            mKeyBoardListener.setOnSoftKeyBoardChangeListener(null);
            mKeyBoardListener = null;
        }
        super.onDestroy();
    }

    /**
     * Pauses playback and stops the rotation and accelerometer listeners that onResume starts.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("JZVD", "PlayonPause");
        JzvdStd.goOnPlayOnPause();
        ScreenRotateUtils.getInstance(this).stop();
        mSensorManager.unregisterListener(mSensorEventListener);
    }

    /**
     * When Jzvd.backPress returns true, the press is consumed and nothing else happens; otherwise
     * the activity finishes and the current position is saved for lastResourceId.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
        if (player != null && player.mediaInterface != null) {
            long currentPosition = player.mediaInterface.getCurrentPosition();
            if (currentPosition > 0) {
                updateVideoProgress(lastResourceId, currentPosition);
            }
        }
    }

    @Override
    public void nextClick() {

    }

    @Override
    public void selectPartsClick() {

    }

    /**
     * The popup is created once and reused; each click lays it out again for the current screen
     * mode and player height before showing it below the title bar.
     */
    @Override
    public void speedClick() {
        if (videoSpeedPopup == null) {
            videoSpeedPopup = new VideoSpeedPopup(this);
            videoSpeedPopup.setSpeedChangeListener(this);
        }
        videoSpeedPopup.initView(player.screen);
        videoSpeedPopup.setHeight(player.getHeight());
        videoSpeedPopup.changeSpeed();
        videoSpeedPopup.showAsDropDown(actor, 0, 0, Gravity.RIGHT);
    }

    @Override
    public void throwingScreenClick() {

    }

    @Override
    public void backClick() {
        // In normal mode the activity finishes directly, without the progress save done in
        // onBackPressed.
        if (player.screen == Jzvd.SCREEN_FULLSCREEN) {
            //第一步：隐藏全屏下的弹窗
            dismissSpeedPopAndEpisodePop();
            //第二步：退出全屏
            AGVideo.backPress();
        } else {
            finish();
        }
    }

    @Override
    public void speedChange(float speed) {
        changeSpeed(speed);
    }

    /**
     * 设置速度
     */
    private void changeSpeed(float speed) {
        // speeds wraps the chosen speed. If the data source has no objects array, one holding 1 is
        // created; otherwise its first slot receives speeds. Nothing changes until the player has
        // a media interface.
        Object[] speeds = {speed};
        if (player != null && player.mediaInterface != null) {
            player.mediaInterface.setSpeed(speed);
            if (mJzDataSource.objects == null) {
                mJzDataSource.objects = new Object[]{1};
            } else {
                mJzDataSource.objects[0] = speeds;
            }
            player.speedChange(speed);
        }
    }

    /**
     * Rotation is handled only while playing or paused, and never in the tiny screen. Angles from 45
     * through 315 enter fullscreen from normal. Angles below 45 or above 315 return from
     * fullscreen.
     */
    @Override
    public void orientationChange(int orientation) {
        if (Jzvd.CURRENT_JZVD != null && (player.state == Jzvd.STATE_PLAYING || player.state == Jzvd.STATE_PAUSE)) {
            if (player.screen == Jzvd.SCREEN_TINY) {
                return;
            }
            if (orientation >= 45 && orientation <= 315 && player.screen == Jzvd.SCREEN_NORMAL) {
                changeScreenFullLandscape(ScreenRotateUtils.orientationDirection);
            } else if (((orientation >= 0 && orientation < 45) || orientation > 315) && player.screen == Jzvd.SCREEN_FULLSCREEN) {
                changeScreenNormal();
            }
        }
    }

    /**
     * 从全屏切换回竖屏
     */
    private void changeScreenNormal() {
        if (player != null && player.screen == Jzvd.SCREEN_FULLSCREEN) {
            //全屏切换竖屏
            player.autoQuitFullscreen();
        }
    }

    /**
     * 竖屏切换全屏
     */
    private void changeScreenFullLandscape(float direction) {
        if (player != null && player.screen != Jzvd.SCREEN_FULLSCREEN) {
            // Auto-fullscreen is throttled to once per 2000 ms through the shared
            // Jzvd.lastAutoFullscreenTime: a tilt 1500 ms after the last switch is ignored, and
            // one at 2500 ms goes through.
            if (System.currentTimeMillis() - Jzvd.lastAutoFullscreenTime > 2000) {
                player.autoFullscreen(direction);
                Jzvd.lastAutoFullscreenTime = System.currentTimeMillis();
            }
        }
    }

    private void dismissSpeedPopAndEpisodePop() {
        if (videoSpeedPopup != null) {
            videoSpeedPopup.dismiss();
        }
    }

    /**
     * Storage permissions checked before the download dialog opens.
     */
    protected String[] needPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Code of the pending request; results with any other code are ignored.
     */
    protected int permissionRequestCode;

    /**
     * The download flow always uses code 0.
     */
    private void checkRequestPermissions() {
        requestPermission(needPermissions, 0);

    }

    /**
     * 权限申请
     */
    public void requestPermission(String[] permissions, int permissionRequestCode) {
        this.permissionRequestCode = permissionRequestCode;
        // When all are already granted, or below API 23, where checkPermissions returns true,
        // permissionSuccess runs at once without a system prompt.
        if (checkPermissions(permissions)) {
            permissionSuccess(this.permissionRequestCode);
        } else {
            //过滤调已经申请过的权限
            List<String> needRequestPermissionList = getDeniedPermissions(permissions);
            // Requests the permissions from getDeniedPermissions.
            ActivityCompat.requestPermissions(this, needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]), this.permissionRequestCode);
        }
    }

    /**
     * 检测是否拥有权限
     */
    private boolean checkPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {//只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }


    /**
     * A permission is listed when it is not granted, or when shouldShowRequestPermissionRationale
     * is true for it.
     */
    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    /***
     * 系统请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            if (verifyPermissions(grantResults)) {
                permissionSuccess(permissionRequestCode);
            } else {
                permissionFailed(permissionRequestCode);
            }
        }
    }

    /**
     * 权限申请结果
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty results array counts as granted, because the loop never finds a failure.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限申请成功
     */
    @Override
    public void permissionSuccess(int requestCode) {
        // Opens the download dialog only for bought courses. goDownload is set so the resume after
        // the dialog skips the upload and listener setup. The course list and lesson data are
        // handed to the download manager first.
        if (bought) {
            goDownload = true;
            httpDownManager.yearCourseInsert(prodId, courseList, priceRange);
            httpDownManager.setDataBean(lessonDate);
            DownloadCourseDialog downloadCourseDialog = new DownloadCourseDialog(context, this, lessonDate.getVideoList(), prodId);
            downloadCourseDialog.setCourseName(courseProdName);
            downloadCourseDialog.show();
        }
    }

    /**
     * Posts a course comment for prodId; success shows a pending-review toast, and errors are
     * ignored.
     */
    public void commit(String commentInfo) {
        HttpUtil instance = HttpUtil.getInstance();
        Map<String, String> commentMap = new HashMap<>();
        commentMap.put("objId", prodId + "");
        commentMap.put("objType", "course");
        commentMap.put("commentInfo", commentInfo);
        String toJson = JsonToMap.mapToJson(commentMap);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, toJson);
        Call<ResentPswData> requestCall = instance.getApiInterface().comitContent(requestBody);
        requestCall.enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onError(Call<ResentPswData> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
                if (!instance.isRequestSuccess(App.context, response.getCode(), response.getMsg())) {
                    return;
                }
                ToastUtil.showShortToast(App.context, "提交成功,请等待审核");
            }
        });


    }

    /**
     * 权限申请失败
     */
    @Override
    public void permissionFailed(int requestCode) {
        ToastUtil.showShortToast(context, "获取权限失败");
    }

    @Override
    @OnClick({R.id.serviceRLayout, R.id.commentRLayout, R.id.downloadRLayout})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.serviceRLayout:
                // Opens the dialer with the service number.
                DeviceUtil.dial(context, "400-000-0000");
                break;
            case R.id.commentRLayout:
                initInputTextMsgDialog();
                break;
            case R.id.downloadRLayout:
                // Without access, a toast is shown and no permission is requested.
                if (bought) {
                    checkRequestPermissions();
                } else {
                    UIUtils.showToast("该课程未购买");
                }
                break;
        }


    }

    @Override
    public void onFragmentTrigger(int triggerId, Bundle extra) {

    }

    /**
     * dismissInputDialog clears the field first, so the null check always passes and a new dialog
     * is built on every click. Empty messages are not sent.
     */
    private void initInputTextMsgDialog() {
        dismissInputDialog();
        if (null == inputTextMsgDialog) {
            inputTextMsgDialog = new InputTextMsgDialog(context, R.style.dialog_center);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        commit(msg);
                    }
                }

                @Override
                public void dismiss() {

                }
            });

        }
        showInputTextMsgDialog();
    }


    /**
     * Does nothing when no dialog exists; otherwise it closes, cancels and drops it.
     */
    private void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    /**
     * Hiding the soft keyboard closes the comment dialog; onDestroy detaches this listener.
     */
    private void initListener() {
        mKeyBoardListener = new SoftKeyBoardListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                dismissInputDialog();
            }
        });
    }

}
