/*
 * Fills each unused-discount row from a NouseDiscountBean: price, title and time go into three
 * text views of item_nouse_adapter. Rows have no click handling.
 */
package com.quarinia.hunan.ui.mine.adapter;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.mine.entity.NouseDiscountBean;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

/**
 * 折扣券未使用的适配器
 */

public class NouseAdapter extends BaseAdapter<NouseDiscountBean> {

    public NouseAdapter(List<NouseDiscountBean> mData) {
        super(mData);
    }

    @Override
    public void convert(BaseRecycleHolder holder, NouseDiscountBean item, int position) {
        holder.setText(R.id.price_discount, item.getPrice());
        holder.setText(R.id.discount_tips, item.getTitle());
        holder.setText(R.id.discount_time, item.getTime());
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every view type uses this one layout, so viewType is ignored.
        return R.layout.item_nouse_adapter;
    }
}
