/*
 * Manages queued course-video downloads from object storage. Each queued video is a greenDAO
 * DownloadingDb row, and the transfers now running are held in the in-memory list downInfos,
 * capped at two. downloadingInsert writes rows and calls download, which marks rows DOWN and asks
 * for temporary OSS credentials through Retrofit for each free slot. Each reply builds a fresh OSS
 * client, and startDownFile presigns a 30-minute URL and hands it to DownloadManager, whose
 * callbacks write progress back to the row and post ChangeProgressEvent. At 100 percent,
 * continueDownLoad marks the video as downloaded in its DownloadInfoDb course record, deletes the
 * row and calls download again to fill the slot. Pause and stop methods halt transfers by resource
 * path and either keep rows as PAUSE or delete them.
 */
package com.quarinia.hunan.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.quarinia.hunan.app.App;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.event.ChangeProgressEvent;
import com.quarinia.hunan.event.ChangeSuccessEvent;
import com.quarinia.hunan.gen.DownloadInfoDbDao;
import com.quarinia.hunan.gen.DownloadingDbDao;
import com.quarinia.hunan.gen.VideoProgressDbDao;
import com.quarinia.hunan.gen.YearCourseDbDao;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.oss.OSSUtils;
import com.quarinia.hunan.ui.lession.entity.CategoryLevelTwoBean;
import com.quarinia.hunan.ui.lession.entity.LessionPlayBean;
import com.quarinia.hunan.ui.mine.db.DownloadInfoDb;
import com.quarinia.hunan.ui.mine.db.DownloadingDb;
import com.quarinia.hunan.ui.mine.db.YearCourseDb;
import com.quarinia.hunan.ui.mine.entity.DownloadInfoBean;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.ToastUtil;

import demo.down.com.downloadlibrary.DownloadInfo;
import demo.down.com.downloadlibrary.DownloadManager;
import demo.down.com.downloadlibrary.listener.DownFileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;

/**
 * Used as a process-wide singleton through getInstance, so the queue list, OSS client, bucket name
 * and lastProgress are shared by every caller and every running transfer.
 */
public class HttpDownManager {

    /**
     * volatile lets the unsynchronized first check in getInstance see only a fully built instance.
     */
    private static volatile HttpDownManager INSTANCE;
    /**
     * Course data supplied by setDataBean and read only by courseInsert.
     */
    private LessionPlayBean.DataBean dataBean;

    /**
     * Replaced by setOSSInfo on every credential reply and null until the first one, so presigning
     * always uses the latest credentials and bucket.
     */
    private OSS oss;
    /**
     * Course id stamped onto new rows by downloadingInsert and matched by courseInsert, so it must
     * be set before either is called.
     */
    private String nordId;
    private String bucket_name;

    /**
     * Last percent posted, shared by all transfers rather than kept per file.
     */
    private int lastProgress = 0;
    private Context context;
    private OSSAsyncTask task;
    /**
     * Code carried by the ChangeSuccessEvent that continueDownLoad posts after each finished file.
     */
    private int DOWNLOAD = 77;

    private String url1 = "http://imtt.dd.qq.com/16891/89E1C87A75EB3E1221F2CDE47A60824A.apk?fsname=com.snda.wifilocating_4.2.62_3192.apk";

    private HttpDownManager() {
        context = App.context;
    }

    /**
     * Double-checked locking: the lock is taken only while INSTANCE is still null, and the second
     * check stops two threads from both constructing an instance.
     */
    public static HttpDownManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpDownManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpDownManager();
                }
            }
        }
        return INSTANCE;
    }

    public void setNordId(String nordId) {
        this.nordId = nordId;
    }

    public String getNordId() {
        return nordId;
    }

    public OSSAsyncTask getTask() {
        return task;
    }

    //正在下载的任务队列
    private List<DownloadingDb> downInfos = new ArrayList<>();

    public void setDataBean(LessionPlayBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public List<DownloadingDb> getDownInfos() {
        return downInfos;
    }

    /**
     * 获取oss下载信息,成功后开始下载
     *
     * @param downloadingDb
     */
    public void getOssInfo(final DownloadingDb downloadingDb) {
        String url = IAdress.getDownloadInfo;
        final HttpUtil httpUtil = HttpUtil.getInstance();
        // Asynchronous: nothing starts until the reply arrives. If the server reports failure, the
        // data is null or the call errors, the row stays marked DOWN in the database but no
        // transfer begins.
        httpUtil.getApiInterface().downloadInfo(url).enqueue(new CallbackImple<DownloadInfoBean>() {
            @Override
            public void onSuccess(Call<DownloadInfoBean> call, DownloadInfoBean downloadInfoBean) {
                if (httpUtil.isRequestSuccess(context, downloadInfoBean.getCode(), downloadInfoBean.getMsg())) {
                    if (downloadInfoBean.getData() != null) {
                        setOSSInfo(downloadInfoBean.getData(), downloadingDb);
                    }
                }
            }

            @Override
            public void onError(Call<DownloadInfoBean> call, Throwable e) {
                e.printStackTrace();
            }
        });
    }

    private void setOSSInfo(DownloadInfoBean.DataBean dataBean, DownloadingDb downloadingDb) {
        // Overwrites the shared bucket name and client, so a transfer presigned after a later
        // reply uses the newer credentials.
        bucket_name = dataBean.getBucketName();
        String webUrl = dataBean.getWebUrl();
        // The endpoint is the server's webUrl, then its ossLocation, then ".com".
        oss = OSSUtils.initOSS(dataBean.getAccessKeyId(), dataBean.getAccessKeySecret(), dataBean.getSecurityToken(), webUrl + dataBean.getOssLocation() + ".com");

        //开始进行下载
        startDownFile(downloadingDb);
    }

    /**
     * Needs setOSSInfo to have run first, because oss is null until then. It returns an empty
     * string when presigning throws ClientException.
     */
    public String getDownloadUrl(String resourcePath) {
        //配置一个带有时间戳的30分钟过期的签名链接
        String url = "";
        try {
            url = oss.presignConstrainedObjectURL(bucket_name, resourcePath, 30 * 60);
        } catch (ClientException e) {
            e.printStackTrace();
        }
        return url;
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 开始下载oss上面的资源
     */
    private void startDownFile(final DownloadingDb downloadingDb) {
        // The resource path serves as the object key for presigning, as the local file path and as
        // the key DownloadManager and stopDown use for this transfer.
        final String url = downloadingDb.getResourcePath();
        // A ClientException from presigning, a bad path or a database error all fall into the
        // catch below, which leaves the row paused.
        try {
            //配置一个带有时间戳的30分钟过期的签名链接
            String downloadUrl = oss.presignConstrainedObjectURL(bucket_name, url, 60 * 30);

            // For resource path "a/b/c.mp4" this gives "/hc_filePath/a/b" and filename "c.mp4". A
            // path without "/" makes substring(0, -1) throw, and the outer catch reports the row as
            // failed without starting anything.
            final String loadPath = "/hc_filePath/" + url.substring(0, url.lastIndexOf("/"));
            String filename = url.substring(url.lastIndexOf("/") + 1);

            // Files go under external storage, mirroring the object key's directories.
            File file = new File(Environment.getExternalStorageDirectory(), loadPath);
            //根据resourcepath获取记录对象
            QueryBuilder<DownloadingDb> downloadingDbQueryBuilder = getDownloadingDao().queryBuilder().
                    where(DownloadingDbDao.Properties.ResourcePath.eq(url));
            // unique() requires at most one row per resource path.
            final DownloadingDb storedDb = downloadingDbQueryBuilder.unique();
            // download() asks again for a row whose credentials are still on the way, so they can
            // arrive twice: a row already running, or gone from the queue meanwhile (finished or
            // deleted), is not started again.
            if (storedDb == null || downInfos.contains(downloadingDb)) {
                return;
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            // Registers the row in downInfos and persists DOWN before the transfer begins, so
            // later download calls see the slot as taken.
            toDownload(downloadingDb);
            // DownloadManager keys the transfer by the resource path, which stop uses later in
            // pause, stopDown and pauseAll.
            DownloadManager.getInstance().downloadPath(file.getAbsolutePath())
                    .download(url, downloadUrl, new DownFileCallback() {
                        @Override
                        public void onSuccess(DownloadInfo downloadInfo) {
                            Log.e("okGetObject", "成功：：：：当前下载进度：：：：" + downloadInfo.getProgress() + "总长度:::" + downloadInfo.getTotal());
                        }

                        @Override
                        public void onFail(String msg) {
                            // Keeps the row as PAUSE rather than deleting it, so a later download
                            // call can restart it. The event carries 0 bytes so the screen
                            // refreshes that item.
                            ToastUtil.showShortToast(context, msg);
                            if (storedDb != null) {
                                //下载失败:从下载队列中移除此任务
                                storedDb.setState(DownState.PAUSE);
                                downInfos.remove(downloadingDb);
                                //在更新数据库状态
                                getDownloadingDao().update(storedDb);
                                EventUtil.post(new ChangeProgressEvent(url, lastProgress, "", 0L));
                            }
                            Log.e("okGetObject", "失败" + msg);
                        }

                        @Override
                        public void onProgress(long total, long progress) {
                            // Long arithmetic avoids overflow on large files, and total must be
                            // positive. For example, 1536 of 2048 bytes gives 153600 / 2048 = 75.
                            int percent = (int) (progress * 100 / total);
                            if (storedDb != null) {
                                //更新数据库状态
                                storedDb.setReadLength(progress);
                                storedDb.setProgress(percent);
                                getDownloadingDao().update(storedDb);
                            }
                            //如果长度==总长度:下載完成從隊列中移除繼續下一首繼續下載
                            if (total == progress && percent == 100) {
                                continueDownLoad(downloadingDb);
                            }
                            //刷新栏目
                            // lastProgress is shared by all transfers, so 100 is always posted: each
                            // finished file must reach the queue screen.
                            if (percent % 1 == 0 && (percent != lastProgress || percent == 100)) {
                                lastProgress = percent;
                                EventUtil.post(new ChangeProgressEvent(url, lastProgress, "", progress));
                            }
                            Log.e("okGetObject", "文件的长度" + total + "已经下载的长度" + progress + "进度条" + percent);
                        }
                    });
        } catch (Exception e) {
            //下载失败:从下载队列中移除此任务,保留为暂停以便继续
            downloadingDb.setState(DownState.PAUSE);
            downInfos.remove(downloadingDb);
            getDownloadingDao().update(downloadingDb);
            EventUtil.post(new ChangeProgressEvent(url, lastProgress, "", 0L));
            ToastUtil.showShortToast(context, "下载失败: " + e.getMessage());
        }
    }

    /**
     * 将有下载权限的任务添加到数据库的下载队列,之前没有下载任务时开始下载
     *
     * @param lists
     */
    public void downloadingInsert(List<LessionPlayBean.DataBean.VideoListBean> lists, String prodName) {
        // An empty list inserts nothing and starts nothing.
        if (lists.size() > 0) {
            QueryBuilder<DownloadingDb> queryBuilder = getDownloadingDao().queryBuilder();
            //查询下载队列里面是否有数据,因为该方法是已经加入到了队列,所以必须在这之前查询
            List<DownloadingDb> queuedBefore = queryBuilder.build().list();
            //将获取到的权限写入数据库
            for (LessionPlayBean.DataBean.VideoListBean dataBean : lists) {
                // Rows are inserted without checking for an existing path, but startDownFile's
                // unique() lookup needs at most one row per path.
                DownloadingDb downloadingDb = new DownloadingDb();
                downloadingDb.setResourcePath(dataBean.getResourcePath());
                downloadingDb.setNordId(nordId);
                downloadingDb.setProdName(prodName);
                downloadingDb.setNodeName(dataBean.getNodeName());
                downloadingDb.setNodeType(dataBean.getNodeType());
                downloadingDb.setResourceId(dataBean.getResourceId());
                downloadingDb.setAvailableTime(dataBean.getAvailableTime());
                downloadingDb.setDuration(dataBean.getDuration());
                downloadingDb.setFree(dataBean.isFree());
                //获取下载权限，设置下载状态
                downloadingDb.setIsDownloading(true);

                downloadingDb.setNextResourceId(dataBean.getNextResourceId());
                downloadingDb.setSize(dataBean.getSize());
                downloadingDb.setDownload(dataBean.isDownload());
                getDownloadingDao().insert(downloadingDb);
            }
            QueryBuilder<DownloadingDb> queuedBuilder = getDownloadingDao().queryBuilder();
            //查询下载队列里面是否有数据
            List<DownloadingDb> queued = queuedBuilder.build().list();
            //之前没有下载任务:开始下载
            if (queuedBefore.size() <= 1) {
                download(queued);
            }
        }
    }

    /**
     * 开始下载:同时最多下载2个任务
     */
    public void download(List<DownloadingDb> downloadingDbList) {
        if (downloadingDbList.size() > 0) {
            //先判断正在下载的任务数量
            int size = downInfos.size();
            // With both slots busy, nothing changes, not even row states.
            if (size < 2) {
                //根据正在下载的状态,设置一个标记
                int started = 0;
                for (int j = 0; j < downloadingDbList.size(); j++) {
                    //下载队列
                    DownloadingDb downloadingDb = downloadingDbList.get(j);
                    //设置状态为下载
                    downloadingDb.setState(DownState.DOWN);
                    //在更新数据状态
                    getDownloadingDao().updateInTx(downloadingDbList);
                    //是否包含这个任务
                    if (!downInfos.contains(downloadingDb)) {
                        //不包含需要创建下载任务
                        getOssInfo(downloadingDb);
                        started++;
                    }
                    //当正在下载1个时,标记为1停止继续添加下载任务;没有正在下载时,如果队列大于等于2个,也要结束循环
                    if (size == 1 && started == 1) {
                        return;
                    } else if (size == 0 && started == 2) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * 继续下载下一个
     *
     * @param downloadingDb
     */
    private void continueDownLoad(DownloadingDb downloadingDb) {
        ToastUtil.showShortToast(context, "继续下一个视频下载");

        ///将已下载的 移除下载队列
        DownloadingDbDao downloadingDao = getDownloadingDao();
        // Removed first so the download call at the end sees the freed slot.
        downInfos.remove(downloadingDb);
        //查询下载数据库里面是否已存在
        String resourcePath = downloadingDb.getResourcePath();
        QueryBuilder<DownloadingDb> queryBuilder = getDownloadingDao().queryBuilder().where(DownloadingDbDao.Properties.ResourcePath.eq(resourcePath));
        // Needs at least one row for this path, because the next line reads rows.get(0) to find
        // the course id.
        List<DownloadingDb> rows = queryBuilder.list();
        //根据nordId获取已购买课程记录对象
        List<DownloadInfoDb> courseRecords = getDownloadInfoDao().queryBuilder().where(DownloadInfoDbDao.Properties.NordId.eq(rows.get(0).getNordId())).list();

        // Only the first course record with that id is updated.
        if (courseRecords.size() > 0) {
            //修改下载状态,已购买里面设置为下载成功,就是改变isDownloading为false,isdownload为true,图标就不在转圈了
            DownloadInfoDb downloadInfoDb = courseRecords.get(0);
            List<LessionPlayBean.DataBean.VideoListBean> videoList = downloadInfoDb.getVideoList();
            for (LessionPlayBean.DataBean.VideoListBean videoListBean : videoList) {
                if (videoListBean.getResourcePath().equals(resourcePath)) {
                    videoListBean.setDownloading(false);
                    videoListBean.setDownload(true);
                    //更新已购买课程下载状态
                    DownloadInfoDbDao downloadInfoDao = getDownloadInfoDao();
                    // Saves the whole course record, including its modified video list.
                    downloadInfoDao.update(downloadInfoDb);
                    break;
                }
            }
        }
        //删除当前下载视频的下载队列对象
        for (DownloadingDb row : rows) {
            if (row.getResourcePath().equals(resourcePath)) {
                downloadingDao.delete(row);
            }
        }
        QueryBuilder<DownloadingDb> queueBuilder = getDownloadingDao().queryBuilder();
        // Restarts with whatever rows remain. Rows already running are skipped by download's
        // contains check or by startDownFile.
        download(queueBuilder.build().list());

        //发送下载成功事件
        EventUtil.post(new ChangeSuccessEvent(DOWNLOAD, true));
    }

    /**
     * Writes a response body to the same external-storage location that startDownFile uses,
     * replacing any existing file. Null rows or empty paths write nothing.
     */
    private void writeCaches(ResponseBody body, DownloadingDb downloadingDb) {
        if (downloadingDb == null) {
            return;
        }
        if (TextUtils.isEmpty(downloadingDb.getResourcePath())) {
            return;
        }
        String url = downloadingDb.getResourcePath();
        String loadPath = "/hc_filePath/" + url.substring(0, url.lastIndexOf("/"));
        String filename = url.substring(url.lastIndexOf("/") + 1);
        String path = loadPath + "/" + filename;
        InputStream is = body.byteStream();
        // Copies through a 2 KB buffer, and read returns -1 at end of stream.
        byte[] buff = new byte[2 * 1024];
        int len;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), loadPath);
            if (!file.exists()) file.mkdirs();
            File outFile = new File(Environment.getExternalStorageDirectory(), path);
            if (!outFile.exists()) {
                outFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(outFile);
            while ((len = is.read(buff)) != -1) {
                fos.write(buff, 0, len);
            }
            fos.close();
            is.close();

        } catch (Exception e) {
            // Any I/O failure is only logged, so the caller gets no signal.
            OSSLog.logInfo(e.toString());
        }
    }

    /**
     * Always persists DOWN, even when the cap prevents the row from being added to the list.
     */
    public void toDownload(DownloadingDb downloadingDb) {
        int size = downInfos.size();
        if (downloadingDb.getState() != DownState.DOWN) {
            downloadingDb.setState(DownState.DOWN);
            getDownloadingDao().update(downloadingDb);
        }
        if (size < 2) {
            boolean isExist = false;
            // Duplicates are detected by resource path, not by object identity, so a reloaded copy
            // of a running row is not added twice.
            for (DownloadingDb queued : downInfos) {
                if (downloadingDb.getResourcePath().equals(queued.getResourcePath())) {
                    isExist = true;
                }
            }
            if (!isExist) {
                downInfos.add(downloadingDb);
                ToastUtil.showShortToast(context, "开始下载");
            }
        } else {
            //如果大于或等于下载的数量,就显示提示
            ToastUtil.showShortToast(context, "同时下载个数为2");
        }
    }

    /**
     * Unlike pause, this deletes the rows for this path, removing the item from the queue
     * entirely.
     */
    public void stopDown(DownloadingDb downloadingDb) {
        if (downloadingDb == null) {
            return;
        }
        for (int i = 0; i < downInfos.size(); i++) {
            DownloadingDb queued = downInfos.get(i);
            if (downloadingDb.getResourcePath().equals(queued.getResourcePath())) {
                DownloadManager.getInstance().stop(queued.getResourcePath());
                downInfos.remove(downloadingDb);
            }
        }
        DownloadingDbDao downloadingDao = getDownloadingDao();
        List<DownloadingDb> rows = downloadingDao.queryBuilder().where(DownloadingDbDao.Properties.
                ResourcePath.eq(downloadingDb.getResourcePath())).list();
        if (rows != null && rows.size() > 0) {
            for (DownloadingDb row : rows) {
                row.setState(DownState.STOP);
                downloadingDao.delete(row);
            }
        }
    }

    public void pauseAll() {
        // Rows already paused are left alone, but downInfos is cleared regardless, freeing both
        // slots.
        QueryBuilder<DownloadingDb> downloadingDbQueryBuilder = getInstance().getDownloadingDao().queryBuilder();
        List<DownloadingDb> list = downloadingDbQueryBuilder.build().list();
        //将所有任务状态设置为暂停状态
        for (DownloadingDb downloadingDb : list) {
            if (downloadingDb.getState() != DownState.PAUSE) {
                downloadingDb.setState(DownState.PAUSE);
                getDownloadingDao().update(downloadingDb);
                DownloadManager.getInstance().stop(downloadingDb.getResourcePath());
            }
        }
        downInfos.clear();
    }

    public void stopAllDown() {
        // Unlike pauseAll, this rewrites and stops every row, including ones already paused.
        QueryBuilder<DownloadingDb> downloadingDbQueryBuilder = getInstance().getDownloadingDao().queryBuilder();
        List<DownloadingDb> list = downloadingDbQueryBuilder.build().list();
        for (DownloadingDb downloadingDb : list) {
            downloadingDb.setState(DownState.PAUSE);
            getDownloadingDao().update(downloadingDb);
            DownloadManager.getInstance().stop(downloadingDb.getResourcePath());
        }
        if (downInfos.size() > 0) {
            downInfos.clear();
        }

    }

    /**
     * The state is persisted before the transfer is stopped, and the row is kept so download can
     * resume it later.
     */
    public void pause(DownloadingDb downloadingDb) {
        if (downloadingDb == null) {
            return;
        }
        downloadingDb.setState(DownState.PAUSE); //设置为暂停状态
        DownloadingDbDao downloadingDao = getDownloadingDao();
        downloadingDao.update(downloadingDb);
        for (int i = 0; i < downInfos.size(); i++) {
            DownloadingDb queued = downInfos.get(i);
            if (downloadingDb.getResourcePath().equals(queued.getResourcePath())) {
                DownloadManager.getInstance().stop(queued.getResourcePath());
                downInfos.remove(downloadingDb);
            }
        }
    }

    /**
     * Needs setDataBean and setNordId first. It adds one course record per nordId with the full
     * video list, and does nothing when the video list is missing or empty.
     */
    public void courseInsert(int prodId, String prodName) {
        //将数据写入数据库
        if (dataBean != null && dataBean.getVideoList() != null && dataBean.getVideoList().size() > 0) {
            List<LessionPlayBean.DataBean.VideoListBean> videoList = dataBean.getVideoList();

            List<DownloadInfoDb> courseRecords = getDownloadInfoDao().queryBuilder().build().list();
            boolean isBuy = false;
            for (DownloadInfoDb record : courseRecords) {
                if (record.getNordId().equals(nordId)) {
                    isBuy = true;
                    break;
                }
            }
            if (!isBuy) {
                DownloadInfoDb downloadInfoDb = new DownloadInfoDb();
                downloadInfoDb.setNordId(nordId);
                downloadInfoDb.setBought(dataBean.isHasAcl());
                downloadInfoDb.setProdName(prodName);
                //写入prodid
                downloadInfoDb.setProdId(prodId);
                downloadInfoDb.setVideoList(videoList);
                getDownloadInfoDao().insert(downloadInfoDb);
            }

        }
    }

    /**
     * Adds one year-course record per prodId. Any existing match skips the insert.
     */
    public void yearCourseInsert(int prodId, List<CategoryLevelTwoBean.DataBean> yearcourse, String priceRange) {
        List<YearCourseDb> list = getYearCourseInfoDao().queryBuilder().build().list();
        boolean isBuy = false;
        for (YearCourseDb record : list) {
            if (record.getProdId() == prodId) {
                isBuy = true;
            }
        }
        if (!isBuy) {
            YearCourseDb yearCourseDb = new YearCourseDb();
            yearCourseDb.setProdId(prodId);
            yearCourseDb.setYearcourse(yearcourse);
            yearCourseDb.setPriceRange(priceRange);
            getYearCourseInfoDao().insert(yearCourseDb);
        }
    }

    /**
     * The DAO getters fetch from the App's DaoSession on each call, and nothing is cached here.
     */
    public YearCourseDbDao getYearCourseInfoDao() {
        return App.getApp().getDaoSession().getYearCourseDbDao();
    }

    public DownloadInfoDbDao getDownloadInfoDao() {
        return App.getApp().getDaoSession().getDownloadInfoDbDao();
    }

    public DownloadingDbDao getDownloadingDao() {
        return App.getApp().getDaoSession().getDownloadingDbDao();
    }

    public VideoProgressDbDao getVideoProgressDao() {
        return App.getApp().getDaoSession().getVideoProgressDbDao();
    }

}
