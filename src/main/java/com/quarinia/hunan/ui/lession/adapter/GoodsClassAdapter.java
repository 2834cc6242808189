/*
 * Shows a column of category names in which one row at a time is marked selected. The selected row
 * gets a white background, the select marker and bold 16sp black text, while the others get a gray
 * background and normal 14sp text. Selection lives in each bean's isSelected flag, and
 * setSelectedPosition moves it by clearing the old row, setting the new one and refreshing both.
 */
package com.quarinia.hunan.ui.lession.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.lession.entity.LessionSubjctCategoryBean;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class GoodsClassAdapter extends BaseAdapter<LessionSubjctCategoryBean.DataBean> {
    private int mSelectedPosition;

    public GoodsClassAdapter(List<LessionSubjctCategoryBean.DataBean> data) {
        super(data);
    }

    @Override
    public void convert(BaseRecycleHolder holder, LessionSubjctCategoryBean.DataBean item, int position) {
        TextView classifyTV = holder.getView(R.id.goods_classifyTV);
        if (!TextUtils.isEmpty(item.getNodeName())){
            classifyTV.setText(item.getNodeName());
            // Limits the width to two ems, so longer names wrap; an empty name leaves the previous
            // text.
            classifyTV.setMaxEms(2);
        }
        ImageView selectView = holder.getView(R.id.selectView);
        if (item.isSelected){
            selectView.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundResource(R.color.white);
            classifyTV.setTextColor(mContext.getColor(R.color.text_black1));
            classifyTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            classifyTV.setTextSize(16);
        }else{
            selectView.setVisibility(View.GONE);
            holder.itemView.setBackgroundResource(R.color.bg_gray);
            classifyTV.setTextColor(mContext.getColor(R.color.home_news_color));
            classifyTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            classifyTV.setTextSize(14);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_goods_classify;
    }

    public void setSelectedPosition(int selectedPosition) {

        // mSelectedPosition starts at 0, so the first call clears row 0 whether or not it was set;
        // passing the current position clears it and then sets it again, leaving it selected.
        mData.get(mSelectedPosition).isSelected = false;
        notifyItemChanged(mSelectedPosition);

        mData.get(selectedPosition).isSelected = true;
        notifyItemChanged(selectedPosition);

        mSelectedPosition = selectedPosition;
    }
}
