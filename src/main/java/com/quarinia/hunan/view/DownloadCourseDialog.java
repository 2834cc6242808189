/*
 * Shows a bottom-anchored dialog that lists a course's videos and queues downloads for them, with
 * a free-space label and a badge that counts queued downloads. Tapping one item checks the
 * downloading table by resource path and then the item's downloaded flag. It then goes through
 * downloadCourse, which checks space and sets the downloading flag. doCheckAll gathers every item
 * that is neither downloaded nor downloading and runs the same space check on their total size.
 * Both paths end in download, which refreshes the list, updates the badge and records the videos
 * and the course through HttpDownManager. Sizes are compared in megabytes after getSize parses
 * formatted size strings.
 */
package com.quarinia.hunan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.download.HttpDownManager;
import com.quarinia.hunan.gen.DownloadingDbDao;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.play.adapter.DownloadListAdapter;
import com.quarinia.hunan.ui.lession.entity.LessionPlayBean;
import com.quarinia.hunan.ui.mine.activity.MyDownloadActivity;
import com.quarinia.hunan.ui.mine.db.DownloadingDb;
import com.quarinia.hunan.utils.MathUtil;
import com.quarinia.hunan.utils.SDCardUtils;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class DownloadCourseDialog extends Dialog {

    private RecyclerView downloadRv;
    private Listener mListener;
    private TextView downCountTv;
    /**
     * Passed to both inserts in download; it stays null until setCourseName is called.
     */
    private String courseName;
    private PlayActivity playActivityThis;
    private int prodId;
    private HttpDownManager httpDownManager;
    /**
     * Replaced in the constructor by the caller's list, which the adapter is built from;
     * downloadCourse and doCheckAll set flags on its elements and then refresh the adapter.
     */
    private List<LessionPlayBean.DataBean.VideoListBean> childrenDate = new ArrayList<>();
    private DownloadListAdapter adapter;


    public void setCourseName(String name) {
        courseName = name;
    }

    public DownloadCourseDialog(Context context, PlayActivity activity, List<LessionPlayBean.DataBean.VideoListBean> childrenDate, int prodId) {
        super(context, R.style.Dialog);
        // The content view has to be set before any findViewById call below.
        setContentView(R.layout.layout_delete_meassage_dialog);
        playActivityThis = activity;
        this.prodId = prodId;
        this.childrenDate = childrenDate;
        httpDownManager = HttpDownManager.getInstance();
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Sixty percent of the display height, for example 1920 px gives 1152 px.
        lp.height = (int) (height * 0.6);
        String freeSize = "剩余空间" + SDCardUtils.getSDAvailableSize(context);
        TextView sizeTv = findViewById(R.id.sizeTv);
        TextView selectAllTv = findViewById(R.id.selectAllTv);
        TextView viewDownTv = findViewById(R.id.ViewDownTv);
        downCountTv = findViewById(R.id.downCountTv);
        downloadRv = findViewById(R.id.downloadCourseGv);
        // Needs downloadRv and childrenDate already assigned, so it must stay after both.
        setDate();

        sizeTv.setText(freeSize);
        // The badge counts every row in the downloading table, not just this course's, and is
        // hidden when the table is empty.
        List<DownloadingDb> lists = httpDownManager.getDownloadingDao().queryBuilder().build().list();
        if (null != lists && lists.size() > 0) {
            downCountTv.setVisibility(View.VISIBLE);
            downCountTv.setText("" + lists.size());
        } else {
            downCountTv.setVisibility(View.GONE);
        }

        selectAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCheckAll();
            }
        });
        viewDownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                MyDownloadActivity.start(context);
            }
        });
        ImageView iv_cancel = findViewById(R.id.iv_answer_delete);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds the vertical list and its click handler. The handler checks the downloading table
     * first, so an item already queued gives the in-progress toast even if it is flagged as
     * downloaded.
     */
    private void setDate() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(playActivityThis);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        downloadRv.setLayoutManager(linearLayoutManager);
        adapter = new DownloadListAdapter(childrenDate);
        downloadRv.setAdapter(adapter);
        adapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<LessionPlayBean.DataBean.VideoListBean>() {
            @Override
            public void onCustomItemClick(LessionPlayBean.DataBean.VideoListBean data, int position) {
                // Any row with the same resource path means the video is already queued.
                List<DownloadingDb> list = httpDownManager.getDownloadingDao().queryBuilder().where(DownloadingDbDao.Properties.ResourcePath.eq(data.getResourcePath())).list();
                if (null != list && list.size() > 0) {
                    ToastUtil.showShortToast(playActivityThis, "该课程已在下载中");
                } else {
                    if (!data.isDownload()) {
                        downloadCourse(data);
                    } else if (data.isDownload()) {
                        ToastUtil.showShortToast(playActivityThis, "视频已经下载完成");
                    }
                }
            }
        });
    }

    /**
     * Wraps the single video in a list so it can share download() with doCheckAll. It goes ahead
     * only if free space minus the video size, both in MB, stays above 500. For example, free
     * "2.5GB" is 2560 and a "300MB" video leaves 2260, so it proceeds; free "700MB" leaves 400, so
     * it toasts and stops.
     */
    private void downloadCourse(LessionPlayBean.DataBean.VideoListBean data) {
        List<LessionPlayBean.DataBean.VideoListBean> list = new ArrayList<>();
        list.add(data);
        long size = data.getSize();
        if (getSize(SDCardUtils.getSDAvailableSize(playActivityThis)) - getSize(MathUtil.formatSize(playActivityThis, size)) <= 500) {
            ToastUtil.showShortToast(playActivityThis, "内存不足");
            return;
        }

        // Marks the matching entry in childrenDate, found by resource path, so the list shows it
        // as downloading; the loop stops at the first match.
        for (LessionPlayBean.DataBean.VideoListBean bean : childrenDate) {
            if (bean.getResourcePath().equals(data.getResourcePath())) {
                bean.setDownloading(true);
                data.setDownloading(true);
                break;
            }
        }
        download(list);
    }

    /**
     * The adapter is refreshed first so the new downloading flags show. The table is read before
     * downloadingInsert, so the badge adds the new items to the rows already there. For example, 3
     * new items and 2 queued rows show 5.
     */
    private void download(List<LessionPlayBean.DataBean.VideoListBean> list) {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        int size = list.size();
        List<DownloadingDb> lists = httpDownManager.getDownloadingDao().queryBuilder().build().list();
        if (null != lists && lists.size() > 0) {
            size += lists.size();
        }
        // If nothing is passed and the table is empty, the badge is left as it was.
        if (size > 0) {
            downCountTv.setText("" + size);
            downCountTv.setVisibility(View.VISIBLE);
        }
        httpDownManager.downloadingInsert(list, courseName);
        httpDownManager.courseInsert(prodId, courseName);
    }

    /**
     * Runs from the select-all button. Sizes of the collected items are summed raw and formatted
     * once for the space check, with the same 500 MB margin as downloadCourse. If no item
     * qualifies, vSize stays 0 and download still runs with an empty list.
     */
    public void doCheckAll() {
        double sdAvailableSize = getSize(SDCardUtils.getSDAvailableSize(playActivityThis));
        List<LessionPlayBean.DataBean.VideoListBean> list = new ArrayList<>();
        long vSize = 0;
        for (LessionPlayBean.DataBean.VideoListBean bean : childrenDate) {
            if (!bean.isDownload()) {
                if (!bean.isDownloading()) {
                    // The flags are set while collecting, before the space check, which clears
                    // them again if it returns early.
                    bean.setDownloading(true);
                    list.add(bean);
                    vSize += bean.getSize();
                }
            }
        }

        if (sdAvailableSize - getSize(MathUtil.formatSize(playActivityThis, vSize)) <= 500) {
            for (LessionPlayBean.DataBean.VideoListBean bean : list) {
                bean.setDownloading(false);
            }
            ToastUtil.showShortToast(playActivityThis, "内存不足");
            return;
        }
        download(list);
    }

    /**
     * Parses the number before the unit and returns megabytes: "1.5GB" gives 1.5 × 1024 = 1536,
     * "300MB" gives 300. GB is tested before MB. Strings with any other unit, such as KB, give 0.
     */
    private double getSize(String size) {
        double theSize = 0;
        if (size.contains("GB")) {
            theSize = Double.parseDouble(size.substring(0, size.indexOf("G")));
            theSize = theSize * 1024;
        } else if (size.contains("MB")) {
            theSize = Double.parseDouble(size.substring(0, size.indexOf("M")));
        } else if (size.contains("吉")) {
            theSize = Double.parseDouble(size.substring(0, size.indexOf("吉")));
            theSize = theSize * 1024;
        } else if (size.contains("兆")) {
            theSize = Double.parseDouble(size.substring(0, size.indexOf("兆")));
        }
        return theSize;
    }

    public interface Listener {
        void delete();

        void cancle();
    }
}
