/*
 * Shows the items of a shopping order as read-only rows, filling each row's name and price from
 * the item when present and hiding the row's selection and delete controls.
 */
package com.quarinia.hunan.ui.lession.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.ShoppingOrderInfoBean;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class PayInfoAdapter extends BaseAdapter<ShoppingOrderInfoBean.DataBean.ItemsBean> {
    public PayInfoAdapter(List<ShoppingOrderInfoBean.DataBean.ItemsBean> mData) {
        super(mData);
    }

    @Override
    public void convert(BaseRecycleHolder holder, ShoppingOrderInfoBean.DataBean.ItemsBean item, int position) {
        //名称
        if (!TextUtils.isEmpty(item.getProdName())) {
            holder.setText(R.id.lession_titles_tv, item.getProdName());
        }
        // Only a positive amount is written, prefixed with ¥ by string concatenation; zero or
        // negative amounts leave the text unchanged.
        if(item.getProdAmt() > 0){
            holder.setText(R.id.lession_money_tv, "¥" + item.getProdAmt());
        }
        // The row layout includes a checkbox and a delete icon; both are set GONE on every bind,
        // so these rows offer no selection or removal.
        CheckBox checkBox = holder.getView(R.id.checkbox);
        checkBox.setVisibility(View.GONE);
        ImageView im_delete = holder.getView(R.id.im_delete);
        im_delete.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every view type uses this one layout.
        return R.layout.item_shopping_item;
    }
}
