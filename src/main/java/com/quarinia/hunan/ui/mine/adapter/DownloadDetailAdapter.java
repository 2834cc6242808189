/*
 * Lists video nodes stored as DownloadingDb rows, in two modes chosen by nordId. With an id, it
 * acts as a management page that shows each video's duration and plays the video on tap. With an
 * empty id, it shows download progress and state, and passes taps to an OnItemClickListener.
 * Separately, the delete flag turns on edit mode, where rows show checkboxes; a tap toggles the
 * row's selection, redraws the list and asks the owning DownloadDetailActivity to recount through
 * checkNum. The size text is set in every mode.
 */
package com.quarinia.hunan.ui.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.download.DownState;
import com.quarinia.hunan.download.HttpDownManager;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.ui.mine.activity.DownloadDetailActivity;
import com.quarinia.hunan.ui.mine.db.DownloadingDb;
import com.quarinia.hunan.utils.MathUtil;
import com.quarinia.hunan.utils.TimeUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class DownloadDetailAdapter extends BaseAdapter<DownloadingDb> {

    /**
     * Reassigned on every bind, so this field refers to the progress bar of the most recently
     * bound row, not to any fixed row.
     */
    private ProgressBar progressBar;
    private int mSelectedPosition;


    private DownloadDetailActivity parentThis;
    private HttpDownManager httpDownManager;
    /**
     * An empty or null value selects the progress page. Any other value selects the management
     * page and is passed on to PlayActivity when a row is tapped.
     */
    private String nordId;
    //是否是删除
    private boolean isDelete;


    public DownloadDetailAdapter(List<DownloadingDb> dataListBeans, HttpDownManager httpDownManager, String nordId, DownloadDetailActivity parentThis) {
        super(dataListBeans);
        this.httpDownManager = httpDownManager;
        this.nordId = nordId;
        this.parentThis = parentThis;
    }

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Changing the mode does not notify the list, so existing rows only show or hide their
     * checkboxes once they are bound again.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_download_detail;
    }

    private boolean pause = false;
    private TextView lession_progress;
    private OnItemClickListener listener;

    @Override
    public void convert(BaseRecycleHolder holder, final DownloadingDb data, final int position) {
        ImageView downStateIv = holder.getView(R.id.downStateIv);
        CheckBox titleCheckbox = holder.getView(R.id.titleCheckbox);
        TextView lessionTitlesTv = holder.getView(R.id.lession_titles_tv);
        progressBar = holder.getView(R.id.progressBar);
        TextView lessionSizeTv = holder.getView(R.id.lession_size);
        lession_progress = holder.getView(R.id.lession_progress);
        if (!TextUtils.isEmpty(data.getNodeName())) {
            lessionTitlesTv.setText(data.getProdName() + "  " + data.getNodeName());
        }

        // In edit mode the checkbox mirrors the row's select flag on every bind, so a recycled
        // view never keeps another row's check state.
        if (isDelete) {//编辑状态
            titleCheckbox.setVisibility(View.VISIBLE);
            if (data.getSelect()) {
                titleCheckbox.setChecked(true);
            } else {
                titleCheckbox.setChecked(false);
            }
        } else {
            titleCheckbox.setVisibility(View.GONE);
        }
        //管理页
        if (!TextUtils.isEmpty(nordId)) {
            downStateIv.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // On the management page the progress text view doubles as a duration label, filled
            // from TimeUtil.secondToTime with the stored duration.
            String timeStr = TimeUtil.secondToTime(data.getDuration());
            lession_progress.setTextColor(mContext.getResources().getColor(R.color.bg_exercise_num_tv));
            lession_progress.setText("时长:" + timeStr);
            if (!isDelete) {
                titleCheckbox.setVisibility(View.GONE);

            }

        } else {//其他页
            downStateIv.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(data.getProgress());
            // A paused row gets its label, icon and color here regardless of position. The
            // position checks below only react to START and DOWN, so they never overwrite this.
            if (data.getState() == DownState.PAUSE) {
                lession_progress.setText("已暂停");
                lession_progress.setCompoundDrawablesWithIntrinsicBounds(parentThis.getResources().getDrawable(R.mipmap.icon_download_pause), null, null, null);
                lession_progress.setTextColor(mContext.getResources().getColor(R.color.home_news_tip_color));

            }
            // The first two rows show START and DOWN alike as downloading, while later rows show
            // START as waiting. For example, a START row at position 1 reads as downloading with
            // the downloading icon, but the same state at position 2 reads as waiting and gets no
            // icon from this branch.
            if (position == 0 || position == 1) {
                if (data.getState() == DownState.START || data.getState() == DownState.DOWN) {
                    lession_progress.setTextColor(mContext.getResources().getColor(R.color.bg_gradient_0e_s));
                    lession_progress.setText("下载中");
                    lession_progress.setCompoundDrawablesWithIntrinsicBounds(parentThis.getResources().getDrawable(R.mipmap.icon_my_downloading), null, null, null);
                }
            } else {
                if (data.getState() == DownState.START) {
                    lession_progress.setText("等待下载");
                    lession_progress.setTextColor(mContext.getResources().getColor(R.color.bg_exercise_num_tv));
                } else if (data.getState() == DownState.DOWN) {
                    lession_progress.setTextColor(mContext.getResources().getColor(R.color.bg_gradient_0e_s));
                    lession_progress.setCompoundDrawablesWithIntrinsicBounds(parentThis.getResources().getDrawable(R.mipmap.icon_my_downloading), null, null, null);
                    lession_progress.setText("下载中");
                }
            }

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击删除
                if (isDelete) {
                    if (data.getSelect()) {
                        data.setSelect(false);
                    } else {
                        data.setSelect(true);
                    }
                    // The whole list is redrawn, not just this row. checkNum is called after the
                    // flag has changed, so the activity counts the new selection.
                    notifyDataSetChanged();
                    parentThis.checkNum();
                } else {
                    // Outside edit mode, the progress page hands the tap to the registered
                    // listener, and the tap is ignored when none is set. The management page
                    // instead plays the video from its stored resource path.
                    if (TextUtils.isEmpty(nordId)) {//非我的下载页
                        if (listener != null) {
                            listener.orderClick(data, position);
                        }
                    } else {
                        //我的下载页
                        PlayActivity.start(mContext, data.getProdId(), 0, nordId, data.getResourcePath());
                    }
                }


            }
        });
        // The size is formatted by MathUtil.formatSize and set for every row, whatever the mode.
        lessionSizeTv.setText(MathUtil.formatSize(mContext, data.getSize()));

    }


    /**
     * 设置选中位置
     *
     * @param preSelectedPosition 上一次选中位置
     * @param selectedPosition    当前选中位置
     */
    public void setSelectedPosition(int preSelectedPosition, int selectedPosition) {
        // Only the row at preSelectedPosition is redrawn, and only when the list holds data.
        if (mData != null && mData.size() > 0) {
            notifyItemChanged(preSelectedPosition);
        }

    }

    /**
     * Callback for taps on progress-page rows. It receives the bound entity and the position
     * captured when the row was bound.
     */
    public interface OnItemClickListener {
        void orderClick(DownloadingDb data, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
