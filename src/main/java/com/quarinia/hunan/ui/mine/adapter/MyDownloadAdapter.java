/*
 * Lists downloaded courses, one row per course. A finished course shows its video count, while an
 * unfinished one shows a count badge and a downloading indicator. Tapping opens
 * DownloadDetailActivity: the first row, when still unfinished, opens it with an empty id and
 * name, and every other row passes the course's nordId and name.
 */
package com.quarinia.hunan.ui.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.mine.activity.DownloadDetailActivity;
import com.quarinia.hunan.ui.mine.entity.DownloadListBean;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class MyDownloadAdapter extends BaseAdapter<DownloadListBean> {

    //用来控制第一次进入做效果
    private boolean isDelete = true;

    public MyDownloadAdapter(List<DownloadListBean> dataListBeans) {
        super(dataListBeans);
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_my_download;
    }

    @Override
    public void convert(BaseRecycleHolder holder, final DownloadListBean data, final int position) {
        if (!TextUtils.isEmpty(data.getProdName())) {
            holder.setText(R.id.lession_titles_tv, data.getProdName());
        }
        TextView txt_state = holder.getView(R.id.downloadStateTv);
        TextView courseCountTv = holder.getView(R.id.lession_num_tv);
        TextView downloadingIv = holder.getView(R.id.downloadingIv);
        TextView txtNumber = holder.getView(R.id.downloadNumTv);
        if (data.isDownload()) {
            txtNumber.setVisibility(View.GONE);
            downloadingIv.setVisibility(View.GONE);

            // The flag starts true and is cleared by the first finished row bound, so only that
            // row shows the finished label. Later finished rows, and even a rebind of that same
            // row, hide the label until setDelete(true) is called again.
            if (isDelete) {
                txt_state.setText("已下载");
                txt_state.setVisibility(View.VISIBLE);
                isDelete = false;
            } else {
                txt_state.setVisibility(View.GONE);
            }
            courseCountTv.setVisibility(View.VISIBLE);
            courseCountTv.setText(data.getCourseCount() + "个视频");
        } else {
            // Concatenating with an empty string turns the int count into text, since
            // TextView.setText with an int would treat it as a string resource id.
            txtNumber.setText("" + data.getCourseCount());
            txtNumber.setVisibility(View.VISIBLE);
            downloadingIv.setVisibility(View.VISIBLE);
            courseCountTv.setVisibility(View.GONE);
            txt_state.setText("正在下载");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so if rows are inserted or removed
                // without a rebind, this check uses the older index.
                if (position == 0 && !data.isDownload()) {
                    DownloadDetailActivity.start(mContext, "", "");
                } else {
                    DownloadDetailActivity.start(mContext, data.getNordId(), data.getProdName());
                }
            }
        });
    }
}
