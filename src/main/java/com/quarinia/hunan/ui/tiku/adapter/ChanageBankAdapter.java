/*
 * Lists nodes by name so one can be picked. The row at currentPosition is drawn in red on a
 * red-outlined background, and the rest in the normal colour on a white outlined one.
 */
package com.quarinia.hunan.ui.tiku.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.study.entity.NodeDateBean;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class ChanageBankAdapter extends BaseAdapter<NodeDateBean> {
    public int currentPosition = 0;

    /**
     * Only stores the index. Rows restyle when they are next bound, so callers must refresh the
     * list to show the change.
     */
    public void setCurrentPostion(int postion) {
        currentPosition = postion;
    }

    private Context context;

    public ChanageBankAdapter(List<NodeDateBean> mData, Context context) {
        super(mData);
        this.context = context;
    }

    @Override
    public void convert(BaseRecycleHolder holder, NodeDateBean item, int position) {
        holder.setText(R.id.pop_title, item.getNodeName());
        TextView titleTv = (TextView) holder.getView(R.id.pop_title);
        if (position == currentPosition) {
            //选中
            titleTv.setTextColor(context.getResources().getColor(R.color.bred));
            titleTv.setBackgroundResource(R.drawable.bg_item_select_red);
        } else {
            titleTv.setTextColor(context.getResources().getColor(R.color.home_news_color));
            titleTv.setBackgroundResource(R.drawable.bg_item_white_stroke);
        }
    }

    /**
     * Replaces the list and rebinds every row. currentPosition is kept, so the same index stays
     * highlighted in the new list.
     */
    public void resetDataDates(List<NodeDateBean> dates) {
        this.mData = dates;
        this.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_popu;
    }
}
