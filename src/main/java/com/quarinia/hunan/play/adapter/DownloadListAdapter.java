/*
 * Binds each lesson video to a row in the download list. The row shows its title, duration,
 * formatted size and a download state label. setSelectedPosition marks videos as downloaded by
 * their resource path and refreshes those rows, and convert then shows them as complete.
 */
package com.quarinia.hunan.play.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.lession.entity.LessionPlayBean;
import com.quarinia.hunan.utils.MathUtil;
import com.quarinia.hunan.utils.TimeUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class DownloadListAdapter extends BaseAdapter<LessionPlayBean.DataBean.VideoListBean> {
    private int mSelectedPosition = 0;

    public DownloadListAdapter(List<LessionPlayBean.DataBean.VideoListBean> data) {
        super(data);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_down_list_adapter;
    }

    @Override
    public void convert(BaseRecycleHolder holder, LessionPlayBean.DataBean.VideoListBean item, int position) {
        holder.setText(R.id.video_title, item.getNodeName());

        // The duration is turned into text by TimeUtil.secondToTime and shown after the "时长:"
        // prefix.
        holder.setText(R.id.video_time, "时长:" + TimeUtil.secondToTime(item.getDuration()) );
        ImageView im_lession = holder.getView(R.id.im_lession);
        TextView video_max = holder.getView(R.id.video_max);
        TextView video_download = holder.getView(R.id.video_download);

        String length = MathUtil.formatSize(mContext, item.getSize());

        // A downloaded item is checked first, so an item flagged both downloaded and downloading
        // shows "下载完成", not "下载中".
        if (item.isDownloading()||item.isDownload()) {
            if(item.isDownload()){
                video_download.setVisibility(View.VISIBLE);
              video_download.setText("下载完成");
                video_download.setTextColor(mContext.getResources().getColor(R.color.home_answer_color));
                Drawable drawable= mContext.getResources().getDrawable(R.mipmap.icon_download_success);
                video_download.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
                        null);
            }else if(item.isDownloading()){
                video_download.setVisibility(View.VISIBLE);
                video_download.setText("下载中");
                video_download.setTextColor(mContext.getResources().getColor(R.color.bg_gradient_0e_s));
                Drawable drawable= mContext.getResources().getDrawable(R.mipmap.icon_my_downloading);
                video_download.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
                        null);

            }
        }else{
            // The label is hidden in the else branch because rows are recycled, and a row reused
            // from a downloaded item would otherwise keep the old label.
            video_download.setVisibility(View.GONE);

        }

        video_max.setText(length);

    }


    /**
     * Scans every item, so when several videos share the given path, each is marked downloaded and
     * refreshed separately.
     */
    public void setSelectedPosition(String downAddress) {
        for (int i = 0; i < mData.size(); i++) {
            LessionPlayBean.DataBean.VideoListBean bean = mData.get(i);

            String address = bean.getResourcePath();
            // equals is called on each item's path, so every item needs a non-null resource path.
            // The downloading flag stays as it is, but convert gives priority to the downloaded
            // state.
            if (address.equals(downAddress)) {
                bean.setDownload(true);
                notifyItemChanged(i);
            }
        }
    }

}
