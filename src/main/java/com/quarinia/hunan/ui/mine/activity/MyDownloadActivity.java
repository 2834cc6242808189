/*
 * Builds the download list and shows it in a RecyclerView, rebuilding it on every resume and on
 * each successful ChangeSuccessEvent of type 77. Each load reads two database tables through the
 * HttpDownManager singleton. All rows of the downloading table collapse into one summary row at
 * the top. After it comes one row per product with at least one video marked downloaded. The
 * adapter is created on the first non-empty load and refreshed on later ones, while an empty
 * result swaps the list for a no-data text. Event bus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.download.HttpDownManager;
import com.quarinia.hunan.event.ChangeSuccessEvent;
import com.quarinia.hunan.ui.lession.entity.LessionPlayBean;
import com.quarinia.hunan.ui.mine.adapter.MyDownloadAdapter;
import com.quarinia.hunan.ui.mine.db.DownloadInfoDb;
import com.quarinia.hunan.ui.mine.db.DownloadingDb;
import com.quarinia.hunan.ui.mine.entity.DownloadListBean;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 下载
 */
public class MyDownloadActivity extends BaseFragmentActivity {


    /**
     * Bound by ButterKnife.bind in onCreate; holds both the in-progress summary row and the
     * finished rows.
     */
    @BindView(R.id.downloadRv)
    RecyclerView downloadRv;

    /**
     * Shown instead of the RecyclerView when a load produces no rows.
     */
    @BindView(R.id.noDateTv)
    TextView noDateTv;
    /**
     * Null until the first load that yields rows; later loads reuse it instead of replacing it.
     */
    private MyDownloadAdapter myDownloadAdapter;
    /**
     * Set in initDate and used by every load to reach the downloading and download-info tables.
     */
    private HttpDownManager httpDownManager;
    public static void start(Context context) {
        Intent intent = new Intent(context, MyDownloadActivity.class);
        context.startActivity(intent);
    }
    /**
     * Read by the item click handler at click time; selection toggling is ignored while this is
     * false.
     */
    private boolean isDelete = false;
    /**
     * Shared by the adapter and checkNum; each load clears and refills this same list object, so
     * the adapter keeps pointing at current data.
     */
    private List<DownloadListBean> mData = new ArrayList<>();
    /**
     * Event type this screen reacts to; ChangeSuccessEvent instances of any other type are
     * ignored.
     */
    private int DOWNLOAD = 77;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        // Views must be bound before initDate configures downloadRv.
        ButterKnife.bind(this);
        // Registration here must be matched by the unregister call in onDestroy so the bus stops
        // delivering to a destroyed activity.
        EventUtil.register(this);
        // Sets up only the title, layout manager and download manager; data is first loaded in
        // onResume, which always follows onCreate.
        initDate();
    }

    private void initDate() {
        getTitleBar().setTitle(getString(R.string.view_download));
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        downloadRv.setLayoutManager(manager);
        httpDownManager = HttpDownManager.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume keeps the rows in line with the current contents of both
        // tables.
        getDownloadingDate();

    }
    /**
     * MAIN thread delivery lets the handler rebuild views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSuccessEvent(ChangeSuccessEvent event) {
        if (event.getType() == DOWNLOAD) {
            if (event.isSuccess()) {
                getDownloadingDate();
            }
        }
    }

    /**
     * Fills mData from the two tables, then either shows the list with a click listener or shows
     * the no-data text, and finally recounts selections.
     */
    private void getDownloadingDate() {
        // Clearing first means rows from an earlier load never linger, so each call starts from an
        // empty list.
        mData.clear();
        List<DownloadingDb> dataBeanList = httpDownManager.getDownloadingDao().queryBuilder().build().list();
        if (dataBeanList.size() > 0) {//缓存中有数据
            if ((mData.size() == 0)||(mData.size() > 0 && mData.get(0).isDownload())) {//缓存中为空，或者第一条是已经下载过的
                DownloadingDb dataBean = dataBeanList.get(0);
                DownloadListBean downloadListBean = new DownloadListBean();
                // Example: three downloading items of sizes 100, 250 and 50 give a summary row
                // with course count 3 and size 400, while the name, id and cover come from the
                // first item.
                downloadListBean.setCourseCount(dataBeanList.size());
                downloadListBean.setProdName(dataBean.getProdName());
                downloadListBean.setNordId(dataBean.getNordId());
                downloadListBean.setCoverImg(dataBean.getCoverImg());
                // false marks this as the in-progress summary, which is how a first row is told
                // apart from finished products.
                downloadListBean.setDownload(false);
                long size = 0;
                for (DownloadingDb item : dataBeanList
                     ) {
                    size = size + item.getSize();
                }
                downloadListBean.setSize(size);
                mData.add(downloadListBean);
            } else if (mData.size() > 0 && !mData.get(0).isDownload()) {//第一条是正在下载的汇总
                mData.get(0).setCourseCount(dataBeanList.size());
            }
        }else if (dataBeanList.size() == 0) {
            if (mData.size() > 0 && !mData.get(0).isDownload()) {
                mData.remove(0);
            }

        }
        // Each download-info row stands for one product and yields a list row only when at least
        // one of its videos is marked downloaded.
        List<DownloadInfoDb> downloadInfoDbList = httpDownManager.getDownloadInfoDao().queryBuilder().build().list();
        if (downloadInfoDbList.size() > 0) {
            for (DownloadInfoDb downloadInfoDb:
                downloadInfoDbList ) {
                // A product with a null or empty video list has no first video and gets no row.
                LessionPlayBean.DataBean.VideoListBean videoListBean = downloadInfoDb.getVideoList() != null && downloadInfoDb.getVideoList().size() > 0 ? downloadInfoDb.getVideoList().get(0) : null;
                if (videoListBean != null) {
                    int downloadCount = 0;//下载完成的课程数量
                    List<LessionPlayBean.DataBean.VideoListBean> listBeans = downloadInfoDb.getVideoList();
                    if (listBeans != null && listBeans.size() > 0) {
                        for (LessionPlayBean.DataBean.VideoListBean item:
                                listBeans) {
                            if (item.isDownload()) {
                                downloadCount++;
                            }
                        }
                    }
                    if (downloadCount > 0) {//不为0则为有视频缓存完毕
                        DownloadListBean downloadListBean = new DownloadListBean();
                        downloadListBean.setProdName(downloadInfoDb.getProdName());
                        downloadListBean.setNordId(downloadInfoDb.getNordId());
                        // The year field takes the first video's node name.
                        downloadListBean.setYear(downloadInfoDb.getVideoList().get(0).getNodeName());
                        // Example: a product with five videos, two marked downloaded, gets course
                        // count 2, and one with none gets no row.
                        downloadListBean.setCourseCount(downloadCount);
                        downloadListBean.setCoverImg(downloadInfoDb.getCoverImg());
                        downloadListBean.setDownload(true);
                        mData.add(downloadListBean);
                    }

                }
            }
        }

        if (mData.size() > 0) {
            noDateTv.setVisibility(View.GONE);
            downloadRv.setVisibility(View.VISIBLE);
            // First non-empty load attaches a new adapter; later loads push the refilled list into
            // the existing one and redraw.
            if (myDownloadAdapter == null) {
                myDownloadAdapter = new MyDownloadAdapter(mData);
                downloadRv.setAdapter(myDownloadAdapter);
            }else {
                myDownloadAdapter.setListData(mData);
                myDownloadAdapter.setDelete(true);
                myDownloadAdapter.notifyDataSetChanged();
            }

            // The listener is set again on every non-empty load, replacing the previous one.
            myDownloadAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<DownloadListBean>() {
                @Override
                public void onCustomItemClick(DownloadListBean item, int position) {
                    if (!isDelete) {//仅在删除模式下切换选中状态
                        return;
                    }
                    if (item.isSelect()) {
                        item.setSelect(false);
                    } else {
                        item.setSelect(true);
                    }
                    // Redraw so the toggled selection shows, then recount the selected rows.
                    myDownloadAdapter.notifyDataSetChanged();
                    checkNum();
                }
            });
        }else {
            // Empty result hides the list entirely rather than showing an empty RecyclerView.
            noDateTv.setVisibility(View.VISIBLE);
            downloadRv.setVisibility(View.GONE);
        }
        checkNum();
    }

    /**
     * Scans mData and counts rows with the select flag set; for example, two selected rows out of
     * five return 2, and an empty list returns 0.
     */
    public int checkNum() {
        int num = 0;
        for (DownloadListBean dataBean: mData
             ) {
            if (dataBean.isSelect()) {
                num++;
            }
        }
        return num;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventUtil.unRegister(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFragmentTrigger(int result, Bundle args) {

    }

}
