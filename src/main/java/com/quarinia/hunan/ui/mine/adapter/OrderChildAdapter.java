/*
 * Shows a single order's product row with its name and expiry date. The constructor hands the
 * order to the IAdapter base as a one-item list and uses the shop_car_lv_item_item layout. The
 * group position and edit flag are kept for callers to set and read.
 */
package com.quarinia.hunan.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.IAdapter;
import com.quarinia.hunan.base.ViewHolder;
import com.quarinia.hunan.ui.mine.entity.MyOrderListBean;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 订单商品详情页面
 */
public class OrderChildAdapter extends IAdapter<MyOrderListBean.DataBean> implements View.OnClickListener {
    private Context context;
    private int groupPosition;

    private boolean isEdit;
    private MyOrderListBean.DataBean storeBean;
    private ImageView childButtonSub;

    /**
     * Wrapping the immutable Collections.singletonList in an ArrayList gives the base adapter a
     * list that can be modified.
     */
    public OrderChildAdapter(Context context, MyOrderListBean.DataBean storeBean) {
        // The single order bean is given to the base adapter as a one-item list.
        super(context, new ArrayList<>(Collections.singletonList(storeBean)), R.layout.shop_car_lv_item_item);
        this.context = context;
        this.storeBean = storeBean;
    }


    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    protected void getView(ViewHolder holder, MyOrderListBean.DataBean bean, int position, View convertView, boolean isNew, int viewType, ViewGroup parent) {
        //课程名称
        TextView titlesTv = holder.getView(R.id.lession_titles_tv);
        //有效期
        TextView lessionTimeTv = holder.getView(R.id.lession_time_tv);
        //价格
        TextView moneyTv = holder.getView(R.id.lession_money_tv);

        // An empty name or expiry leaves the text view as inflated or recycled.
        if(!TextUtils.isEmpty(bean.getProdName())){
            titlesTv.setText(bean.getProdName());
        }
        if(!TextUtils.isEmpty(bean.getExpireDate())){
            lessionTimeTv.setText("有效期: 至"+bean.getExpireDate());
        }


    }



    /**
     * Stores the new bean in storeBean and calls notifyDataSetChanged.
     */
    public void resetData(MyOrderListBean.DataBean storeBean){
        this.storeBean = storeBean;
        notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {


    }
}
