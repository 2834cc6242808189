/*
 * Binds each video of a lesson's playlist: title, duration formatted as time, a free tag, a
 * downloaded tag and study progress. Each visible row is styled in one of three states. The
 * selected video shows the play marker; a video with available time above zero shows its watched
 * percentage; any other shows neither. setSelectedPosition moves the select flag between beans and
 * refreshes both rows. When NetUtil.getNetWorkStart returns 1, videos that are not downloaded are
 * hidden.
 */
package com.quarinia.hunan.ui.lession.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.lession.entity.LessionPlayBean;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.utils.MathUtil;
import com.quarinia.hunan.utils.NetUtil;
import com.quarinia.hunan.utils.TimeUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class LessionListAdapter extends BaseAdapter<LessionPlayBean.DataBean.VideoListBean> {
    private Context context;
    /**
     * Row whose bean has select set; it starts at 0.
     */
    private int mSelectedPosition;

    public LessionListAdapter(List<LessionPlayBean.DataBean.VideoListBean> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public void convert(BaseRecycleHolder holder, LessionPlayBean.DataBean.VideoListBean item, int position) {
        holder.setText(R.id.video_title, item.getNodeName());
        holder.setText(R.id.video_time, "时长:" + TimeUtil.secondToTime(item.getDuration()));
        ImageView imageView = holder.getView(R.id.im_lession);
        TextView freeTV = holder.getView(R.id.freeTv);
        TextView videoTitleTV = holder.getView(R.id.video_title);
        TextView videoPlayTV = holder.getView(R.id.videoPlayTv);
        TextView videoDownloadTV = holder.getView(R.id.video_download);
        TextView videoStudyTV = holder.getView(R.id.video_study);
        TextView videoStudyProgressTV = holder.getView(R.id.video_study_progress);
        if (item.isFree()){
            freeTV.setVisibility(View.VISIBLE);
        }else{
            freeTV.setVisibility(View.GONE);
        }
        // A hidden row skips the rest of the bind, so its child views keep what the recycled view
        // showed; the else branch rewrites them once the row is shown again.
        if (!item.isDownload() && NetUtil.getNetWorkStart(context)==1){
            holder.itemView.setVisibility(View.GONE);
        }else{
            holder.itemView.setVisibility(View.VISIBLE);
            if (item.isDownload()){
                videoDownloadTV.setVisibility(View.VISIBLE);
            }else{
                videoDownloadTV.setVisibility(View.GONE);
            }
            // The selected row hides both progress views, whatever its available time.
            if (item.isSelect()){
                videoStudyTV.setVisibility(View.GONE);
                videoStudyProgressTV.setVisibility(View.GONE);
                videoPlayTV.setVisibility(View.VISIBLE);
                GlideImageLoader.displayFitx(mContext,mContext.getDrawable(R.mipmap.freew),imageView);
                videoTitleTV.setTextColor(mContext.getResources().getColor(R.color.home_news_tip_color));
            }else{
               // The percentage comes from MathUtil.divRoundLong on the current time and the
               // duration; the duration is made into a long by parsing its string form.
               if (item.getAvailableTime()>0){
                   videoStudyTV.setVisibility(View.VISIBLE);
                   videoStudyProgressTV.setVisibility(View.VISIBLE);
                   long videoCurrentTime = item.getVideoCurrentTime();
                   Log.e("okgetVideoCurrentTime","okk长度为"+videoCurrentTime+"视频总长度味"+item.getDuration());
                   videoStudyProgressTV.setText(MathUtil.divRoundLong(videoCurrentTime,Long.parseLong(""+item.getDuration()))+"%");
                   videoTitleTV.setTextColor(mContext.getResources().getColor(R.color.home_news_color));
                   GlideImageLoader.displayFitx(mContext,mContext.getDrawable(R.mipmap.freev),imageView);
               }else{
                   videoStudyTV.setVisibility(View.GONE);
                   videoStudyProgressTV.setVisibility(View.GONE);
                   videoTitleTV.setTextColor(mContext.getResources().getColor(R.color.bg_exercise_num_tv));
                   GlideImageLoader.displayFitx(mContext,mContext.getDrawable(R.mipmap.freeiv),imageView);
               }
                // Both unselected states hide the play marker, which only the selected row shows.
                videoPlayTV.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_lession_page_adapter;
    }

    /**
     * mSelectedPosition starts at 0, so the first call clears row 0; both the old and the new row
     * are rebound, and passing the current position leaves it selected.
     */
    public void setSelectedPosition(int selectedPosition) {

        mData.get(mSelectedPosition).setSelect(false);
        notifyItemChanged(mSelectedPosition);

        mData.get(selectedPosition).setSelect(true);
        notifyItemChanged(selectedPosition);

        mSelectedPosition = selectedPosition;
    }
}
