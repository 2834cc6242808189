/*
 * Renders a row of section titles in which one entry is highlighted. The highlight lives in each
 * item's isSelected flag. convert shows a selected item with a visible marker and bold 19sp
 * colored text, and any other item with a hidden marker and normal 14sp gray text.
 * setSelectedPosition moves the flag and refreshes only the two affected rows.
 */
package com.quarinia.hunan.ui.home.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.HomeTitleBean;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class HomeTitleAdapter extends BaseAdapter<HomeTitleBean.DataBean> {
    /**
     * Index of the item treated as currently selected. It starts at 0, so the first call to
     * setSelectedPosition clears item 0.
     */
    private int mSelectedPosition;
    public HomeTitleAdapter(List<HomeTitleBean.DataBean> data) {
        super(data);
    }

    @Override
    public void convert(BaseRecycleHolder holder, HomeTitleBean.DataBean item, int position) {
        TextView sectionTitle = holder.getView(R.id.sectionTitle);
        ImageView selectView = holder.getView(R.id.selectView);
        if(!TextUtils.isEmpty(item.getAlias())){
            sectionTitle.setText(item.getAlias());
        }
        if (item.isSelected){
            selectView.setVisibility(View.VISIBLE);
            sectionTitle.setTextColor(mContext.getResources().getColor(R.color.home_news_color));
            sectionTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            sectionTitle.setTextSize(19f);
        }else {
            selectView.setVisibility(View.INVISIBLE);
            sectionTitle.setTextColor(mContext.getResources().getColor(R.color.tips_text_gray));
            sectionTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            sectionTitle.setTextSize(14f);
        }

    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_home_title;
    }

    public void setSelectedPosition(int position) {
        // Clears the old row before setting the new one, so passing the current index leaves it
        // selected. Example: moving from 0 to 3 unflags and redraws item 0, flags and redraws item
        // 3, then stores 3. Both indexes must lie within mData.
        mData.get(mSelectedPosition).isSelected = false;
        notifyItemChanged(mSelectedPosition);
        mData.get(position).isSelected = true;
        notifyItemChanged(position);
        mSelectedPosition = position;
    }
}
