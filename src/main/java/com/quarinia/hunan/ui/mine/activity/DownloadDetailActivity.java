/*
 * Shows a list of downloads and lets the user pause, resume or delete them. When the intent
 * carries no album id, the list comes from the in-progress download table, and tapping a row
 * switches it between paused and downloading through HttpDownManager, with at most two downloads
 * at once. When an id is given, the list is built from that album's stored video list, keeping
 * only videos flagged as downloaded. downloadingDbList is shared by the adapter, the select-all
 * and delete actions and the progress event handler, and initDate rebuilds it after each deletion.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.download.DownState;
import com.quarinia.hunan.download.HttpDownManager;
import com.quarinia.hunan.event.ChangeProgressEvent;
import com.quarinia.hunan.gen.DownloadInfoDbDao;
import com.quarinia.hunan.ui.lession.entity.LessionPlayBean;
import com.quarinia.hunan.ui.mine.adapter.DownloadDetailAdapter;
import com.quarinia.hunan.ui.mine.db.DownloadInfoDb;
import com.quarinia.hunan.ui.mine.db.DownloadingDb;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.FileUtils;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.view.TitleBar;
import com.quarinia.hunan.widget.AnswerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载管理
 */
public class DownloadDetailActivity extends BaseFragmentActivity {
    /**
     * Album id from the intent. When it is null or empty, initDate and deleteVideo use the
     * in-progress mode instead of the album mode.
     */
    private String nordId;
    private String prodName;
    private HttpDownManager httpDownManager;
    private DownloadDetailAdapter downloadDetailAdapter;
    @BindView(R.id.downRv)
    RecyclerView downRv;
    @BindView(R.id.selectTv)
    TextView selectTv;
    @BindView(R.id.deleteTv)
    TextView deleteTv;
    @BindView(R.id.selectAllLayout)
    LinearLayout selectAllLayout;
    /**
     * Title bar action that shows 编辑 or 取消. doCheckAll does nothing while this is still null,
     * which is the case before initView has run.
     */
    private TextView deleteView;

    /**
     * Opens this screen. A null or empty nordId opens the in-progress list rather than an album.
     */
    public static void start(Context context, String nordId, String prodName) {
        Intent starter = new Intent(context, DownloadDetailActivity.class);
        starter.putExtra("nordId", nordId);
        starter.putExtra("prodName", prodName);
        context.startActivity(starter);
    }

    /**
     * Rows currently shown, also handed to the adapter. The select flags on these objects drive
     * checkNum, doCheckAll and deleteVideo.
     */
    public List<DownloadingDb> downloadingDbList = new ArrayList<>();
    /**
     * True while edit mode is on. doCheckAll only changes selections when this is set.
     */
    private boolean isDelete = false;
    /**
     * The next action of the select-all button: true selects every row and false clears them. Each
     * doCheckAll call flips it.
     */
    private boolean isAllSelect = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download_detail);
        // Views must be bound before initView and initDate touch downRv, selectTv, deleteTv and
        // the bottom bar. Registration happens before loading so progress events reach
        // onChangeProgressEvent.
        ButterKnife.bind(this);
        EventUtil.register(this);
        initView();
        initDate();


    }


    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        downRv.setLayoutManager(linearLayoutManager);
//        专辑id不为空时显示专辑里面已下载的视频，为空时显示正在下载的课程
        nordId = getIntent().getStringExtra("nordId");
        httpDownManager = HttpDownManager.getInstance();
        // Toggles edit mode. The label switches between 编辑 and 取消, the select-all bar shows only
        // in edit mode, and the adapter is given the new mode and redrawn.
        deleteView = (TextView) getTitleBar().addAction(new TitleBar.TextAction("编辑") {
            @Override
            public void performAction(View view) {
                if (isDelete) {
                    deleteView.setText("编辑");
                    selectAllLayout.setVisibility(View.GONE);
                } else {
                    deleteView.setText("取消");
                    selectAllLayout.setVisibility(View.VISIBLE);
                }
                isDelete = !isDelete;
                if (downloadDetailAdapter != null) {
                    downloadDetailAdapter.setDelete(isDelete);
                    downloadDetailAdapter.notifyDataSetChanged();
                }
            }
        });
        deleteView.setTextSize(15);
        deleteView.setTextColor(getResources().getColor(R.color.black));


    }



    /**
     * Rebuilds downloadingDbList for the current mode. It creates the adapter on first use, or
     * hands it the new list, and ends by refreshing the delete count.
     */
    private void initDate() {
        downloadingDbList.clear();
        if (TextUtils.isEmpty(nordId)) {
            //没有专辑id,用户直接下载下来的单个课程
            getTitleBar().setTitle("正在下载");
            // Reads every row of the in-progress table, replacing the list object that was cleared
            // above.
            downloadingDbList = httpDownManager.getDownloadingDao().queryBuilder().build().list();
            if (downloadingDbList.size() > 0) {
                selectAllLayout.setVisibility(View.VISIBLE);
                if (downloadDetailAdapter == null) {
                    downloadDetailAdapter = new DownloadDetailAdapter(downloadingDbList, httpDownManager, nordId, DownloadDetailActivity.this);
                    downRv.setAdapter(downloadDetailAdapter);
                } else {
                    downloadDetailAdapter.setListData(downloadingDbList);
                    downloadDetailAdapter.notifyDataSetChanged();
                }
                // Set again on every initDate in this mode. Rows at positions 0 and 1 treat START
                // as running and pause it, while rows further down treat START like PAUSE and try
                // to start it. A start is refused when two downloads are already active: with
                // getDownInfos() of size 2, a tap only shows the limit toast. Before getOssInfo is
                // called, the row is marked DOWN and saved.
                downloadDetailAdapter.setOnItemClickListener(new DownloadDetailAdapter.OnItemClickListener() {
                    @Override
                    public void orderClick(DownloadingDb db, int position) {
                        //没有专辑的单个课程下载
                        if (position == 0 || position == 1) {
                            if (db.getState() == DownState.DOWN || db.getState() == DownState.START) {
                                ToastUtil.showShortToast(context, "暂停下载");
                                httpDownManager.pause(db);
                            } else if (db.getState() == DownState.PAUSE) {//开始下载
                                if (httpDownManager.getDownInfos().size() >= 2) {
                                    ToastUtil.showShortToast(context, "同时下载个数为2");
                                } else {
                                    ToastUtil.showLongToast(context, "开始下载");
                                    if (db.getState() != DownState.DOWN) {
                                        db.setState(DownState.DOWN);
                                        httpDownManager.getDownloadingDao().update(db);
                                    }
                                    httpDownManager.getOssInfo(db);
                                }
                            }
                        } else {
                            if (db.getState() == DownState.DOWN) {
                                ToastUtil.showShortToast(context, "暂停下载");
                                httpDownManager.pause(db);
                            } else if (db.getState() == DownState.START || db.getState() == DownState.PAUSE) {
                                if (httpDownManager.getDownInfos().size() >= 2) {
                                    ToastUtil.showShortToast(context, "同时下载个数为2");
                                } else {
                                    ToastUtil.showLongToast(context, "开始下载");
                                    if (db.getState() != DownState.DOWN) {
                                        db.setState(DownState.DOWN);
                                        httpDownManager.getDownloadingDao().update(db);
                                    }
                                    httpDownManager.getOssInfo(db);
                                }
                            }
                        }
                        downloadDetailAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                // No rows: the adapter is detached and the select-all bar is hidden.
                downRv.setAdapter(null);
                selectAllLayout.setVisibility(View.GONE);
            }


        } else {

            getTitleBar().setTitle("我的下载");
            // Loads the stored album record for this id. The code expects at least one match and
            // uses the first one.
            List<DownloadInfoDb> downloadInfoDbs = httpDownManager.getDownloadInfoDao().queryBuilder().where(DownloadInfoDbDao.Properties.NordId.eq(nordId)).list();
            DownloadInfoDb downloadInfoDb = downloadInfoDbs.get(0);
            List<LessionPlayBean.DataBean.VideoListBean> videoList = downloadInfoDb.getVideoList();
            // Each video flagged as downloaded becomes a DownloadingDb carrying the album's
            // product id and name. These rows are only added to the in-memory list here.
            for (LessionPlayBean.DataBean.VideoListBean videoListBean : videoList) { //只要数据库的视频列表里面有已下载视频即显示
                if (videoListBean.isDownload() == true) {
                    DownloadingDb downloadingDb = new DownloadingDb();
                    downloadingDb.setNordId(nordId);
                    downloadingDb.setDownload(videoListBean.isDownload());
                    downloadingDb.setResourceId(videoListBean.getResourceId());
                    downloadingDb.setResourcePath(videoListBean.getResourcePath());
                    downloadingDb.setNextResourceId(videoListBean.getNextResourceId());
                    downloadingDb.setProdId(downloadInfoDb.getProdId());
                    downloadingDb.setProdName(downloadInfoDb.getProdName());
                    downloadingDb.setNodeName(videoListBean.getNodeName());
                    downloadingDb.setSize(videoListBean.getSize());
                    downloadingDb.setDuration(videoListBean.getDuration());
                    downloadingDbList.add(downloadingDb);
                }
            }

            if (downloadingDbList.size() > 0) {
                if (downloadDetailAdapter == null) {
                    downloadDetailAdapter = new DownloadDetailAdapter(downloadingDbList, httpDownManager, nordId, DownloadDetailActivity.this);
                    downRv.setAdapter(downloadDetailAdapter);
                } else {
                    downloadDetailAdapter.setListData(downloadingDbList);
                    downloadDetailAdapter.notifyDataSetChanged();
                }
            } else {
                downRv.setAdapter(null);
            }

        }

        // Refreshes the delete label for the newly built rows, whose select flags start from
        // whatever the loaded or new objects hold.
        checkNum();
    }

    /**
     * Counts the selected rows and writes the count onto the delete button. For example, 3
     * selected rows give 删除(3) and none gives 删除. onViewClicked uses the return value to decide
     * whether to ask for confirmation.
     */
    public int checkNum() {
        int checkNum = 0;
        for (int i = 0; i < downloadingDbList.size(); i++) {
            if (downloadingDbList.get(i).getSelect()) {
                checkNum++;
            }
        }
        if (checkNum > 0) {
            deleteTv.setText("删除(" + checkNum + ")");
        } else {
            deleteTv.setText("删除");
        }
        return checkNum;
    }

    /**
     * In edit mode, applies the pending select-all or clear-all to every row, then flips
     * isAllSelect. With 4 rows and isAllSelect true, all four rows are selected, the button reads
     * 取消全选 and the label reads 删除(4). The next call clears them and shows 删除(0). Outside edit mode
     * no row changes, but isAllSelect still flips.
     */
    private void doCheckAll() {
        if (deleteView != null) {
            int checkNum = 0;
            for (int i = 0; i < downloadingDbList.size(); i++) {
                if (isDelete) {
                    if (isAllSelect) {
                        downloadingDbList.get(i).setSelect(true);
                        selectTv.setText("取消全选");
                        if (downloadingDbList.get(i).getSelect()) {
                            checkNum++;
                        }
                    } else {
                        downloadingDbList.get(i).setSelect(false);
                        if (downloadingDbList.get(i).getSelect()) {
                            checkNum++;
                        }
                        selectTv.setText("全选");
                    }

                }
            }
            isAllSelect = !isAllSelect;
            deleteTv.setText("删除(" + checkNum + ")");
            if (downloadDetailAdapter != null) {
                downloadDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 下载进度变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeProgressEvent(ChangeProgressEvent changeProgress) {
        String resourcePath = changeProgress.getPath();
        // This local nordId is the event's album id, and it hides the field of the same name.
        String nordId = changeProgress.getNordId();
        int progress = changeProgress.getProgress();
        // Only events without an album id are handled. At 100, a row with the matching path is
        // removed if its own stored progress is also 100, and the select-all bar hides once the
        // list is empty. Below 100, each matching row's position and progress are passed to the
        // adapter.
        if (TextUtils.isEmpty(nordId)) { //没有专辑，单独下载的课程
            if (downloadDetailAdapter != null && downloadingDbList.size() > 0 && !TextUtils.isEmpty(resourcePath)) {
                if (progress == 100) {
                    for (int i = 0; i < downloadingDbList.size(); i++) {
                        DownloadingDb downloadingDb = downloadingDbList.get(i);
                        if (downloadingDb.getResourcePath().equals(resourcePath)) {
                            if (downloadingDb.getProgress() == 100) {
                                downloadingDbList.remove(i);
                            }

                        }
                    }
                    if (downloadingDbList.size() == 0) {
                        selectAllLayout.setVisibility(View.GONE);
                    } else {
                        selectAllLayout.setVisibility(View.VISIBLE);

                    }
                    downloadDetailAdapter.setListData(downloadingDbList);
                    downloadDetailAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < downloadingDbList.size(); i++) {
                        if (downloadingDbList.get(i).getResourcePath().equals(resourcePath)) {
                            downloadDetailAdapter.setSelectedPosition(i, progress);
                        }
                    }
                }
            }
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the event bus no longer delivers progress events to this destroyed
        // activity.
        EventUtil.unRegister(this);
    }

    /**
     * Select-all runs doCheckAll. Delete opens the confirmation dialog only when checkNum finds at
     * least one selected row, and the dialog's quit callback runs deleteVideo.
     */
    @OnClick({R.id.selectTv, R.id.deleteTv})
    public void onViewClicked(View view) {
        httpDownManager.getDownloadingDao().queryBuilder().build().list();
        switch (view.getId()) {
            case R.id.selectTv:
                doCheckAll();
                break;
            case R.id.deleteTv:
                if (checkNum() > 0) {
                    new AnswerDialog(this, new AnswerDialog.Listener() {
                        @Override
                        public void quit() {
                            deleteVideo();
                        }

                        @Override
                        public void cancle() {

                        }
                    }, "删除将不可恢复，确定删除吗?", "取消", "删除").show();

                }
                break;
        }
    }

    /**
     * For each selected row, the in-progress mode stops its download through stopDown. The album
     * mode clears the downloaded and downloading flags on the matching video in the stored album
     * record and saves that record. In both modes, the local file under hc_filePath on external
     * storage is then deleted.
     */
    private void deleteVideo() {
        if (downloadingDbList.size() > 0) {
            for (int i = 0; i < downloadingDbList.size(); i++) {
                DownloadingDb downloadingDb = downloadingDbList.get(i);
                if (downloadingDb.getSelect()) {
                    if (TextUtils.isEmpty(nordId)) {
                        httpDownManager.stopDown(downloadingDb);
                    } else {
                        List<DownloadInfoDb> downloadInfoDbs = httpDownManager.getDownloadInfoDao().queryBuilder().where(DownloadInfoDbDao.Properties.NordId.eq(downloadingDb.getNordId())).list();
                        if (downloadInfoDbs != null && downloadInfoDbs.size() > 0) {
                            DownloadInfoDb downloadInfoDb = downloadInfoDbs.get(0);
                            List<LessionPlayBean.DataBean.VideoListBean> videoList = downloadInfoDb.getVideoList();
                            for (int m = 0; m < videoList.size(); m++) {
                                LessionPlayBean.DataBean.VideoListBean videoListBean = videoList.get(m);
                                if (videoListBean.getResourcePath().equals(downloadingDb.getResourcePath())) {
                                    videoListBean.setDownload(false);
                                    videoListBean.setDownloading(false);
                                    httpDownManager.getDownloadInfoDao().update(downloadInfoDb);
                                }
                            }

                        }
                    }
                    FileUtils.deleteLocal(new File(Environment.getExternalStorageDirectory(), "/hc_filePath/" + downloadingDb.getResourcePath()));
                }
            }

            // In the in-progress mode, free download slots are refilled after deleting. With one
            // active download, the first stored row whose path differs from it is started. With
            // none, every stored row is passed to download. With two active, nothing new starts.
            if (TextUtils.isEmpty(nordId)) {
                List<DownloadingDb> allList = httpDownManager.getDownloadingDao().queryBuilder().build().list();
                List<DownloadingDb> downloadList = new ArrayList<>();
                int downCount = httpDownManager.getDownInfos().size();
                if (downCount < 2) {
                    if (downCount == 1) {
                        for (DownloadingDb downloadingDb : allList) {
                            String preDownloadPath = httpDownManager.getDownInfos().get(0).getResourcePath();
                            if (!downloadingDb.getResourcePath().equals(preDownloadPath)) {
                                downloadList.add(downloadingDb);
                                break;
                            }
                        }
                        Log.e("okGetObject", "删除后的文件大小数量" + downloadList.size());
                        httpDownManager.download(downloadList);

                    } else if (downCount == 0) {
                        httpDownManager.download(allList);
                    }
                }
            }


            // Reloads the list so deleted rows disappear and the delete count is recomputed.
            initDate();

        }
    }

    @Override
    public void onFragmentTrigger(int triggerId, Bundle args) {

    }

    @Override
    public void onClick(View view) {

    }
}
