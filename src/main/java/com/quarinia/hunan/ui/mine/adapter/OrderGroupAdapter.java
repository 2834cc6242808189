/*
 * Renders each order in the user's order list with its number, product, expiry, price and type
 * logo, plus actions that depend on orderState. State 0 shows a payment countdown. Its pay button
 * calls AddShopCarModel.createOrder, and its cancel button asks for confirmation and then calls
 * OnItemClickListener.orderCancel. State 1 hides both buttons; tapping the row opens the product
 * screen chosen by prodType. State 2 offers rebuy through orderReBuy and delete through a
 * confirmed orderDelete, while states 3 and 4 hide both buttons. The model and listener come from
 * their setters; while either is null, the actions that use it do nothing.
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
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.ui.lession.AddShopCarModel;
import com.quarinia.hunan.ui.lession.activity.LessionPackageActivity;
import com.quarinia.hunan.ui.mine.entity.MyOrderListBean;
import com.quarinia.hunan.ui.tiku.activity.QuestionBankActivity;
import com.quarinia.hunan.utils.TimeUtil;
import com.quarinia.hunan.view.cutdown.DownTimerView;
import com.quarinia.hunan.widget.ShowDeleteDialog;

import java.util.List;

public class OrderGroupAdapter extends IAdapter<MyOrderListBean.DataBean>  {
    
    /**
     * Used for drawables, confirmation dialogs and starting product screens.
     */
    private Context context;

    private boolean isEdit;

    private OnItemClickListener listener;

    private AddShopCarModel addShopCarModel;

    public boolean isEdit() {
        return isEdit;
    }
    /**
     * Changing the flag redraws all rows at once.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * Only the pending-payment pay button uses this model.
     */
    public void setShopCarModel(AddShopCarModel addShopCarModel){
        this.addShopCarModel = addShopCarModel;
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    /**
     * Each order row uses the shop_car_lv_item layout.
     */
    public OrderGroupAdapter(Context context, List<MyOrderListBean.DataBean> data) {
        super(context, data, R.layout.shop_car_lv_item);
        this.context = context;
    }

    @Override
    protected void getView(ViewHolder holder, MyOrderListBean.DataBean entity,int position, View convertView, boolean isNew, int viewType, ViewGroup parent) {
        //订单编号
        TextView orderNoTv = holder.getView(R.id.orderNameTv);
        //待支付
        DownTimerView mView = holder.getView(R.id.count_down_timer_view);
        //已取消/ 已经支付时间
        TextView validTimeTv = holder.getView(R.id.timeTv);

        //课程名称
        TextView titlesTv = holder.getView(R.id.lession_titles_tv);
        //有效期
        TextView lessionTimeTv = holder.getView(R.id.lession_time_tv);
        //价格
        TextView moneyTv = holder.getView(R.id.lession_money_tv);

        if(!TextUtils.isEmpty(entity.getProdName())){
            titlesTv.setText(entity.getProdName());
        }
        if(!TextUtils.isEmpty(entity.getExpireDate())){
            lessionTimeTv.setText("有效期: 至"+entity.getExpireDate());
        }
        // A total of zero or less leaves the price view untouched.
        if(entity.getTotalAmt()>0){
            moneyTv.setText("¥"+entity.getTotalAmt());
        }
        //取消订单
        TextView cancelTv = holder.getView(R.id.cancelTv);
        //付款  /重新购买
        TextView payTv = holder.getView(R.id.payTv);
        //左侧logo标识
        ImageView tabIv = holder.getView(R.id.tabIv);

        // Type 2 gets the course logo and type 4 the question-bank logo. Other types keep whatever
        // image the row already had.
        int prodType = entity.getProdType();
        if(prodType==2){
            tabIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_order_course));
        }else if(prodType == 4){
            tabIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_order_tiku));
        }
        // Attached in every state, but it acts only for state 0 (pay) and state 2 (rebuy). It uses
        // getpId, while the row click uses getProdId.
        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去支付
                int prodId = entity.getpId();
                // A pending order pays by creating a new order for the product through the model.
                if(entity.getOrderState() == 0){
                    if (addShopCarModel!=null){
                        addShopCarModel.createOrder(prodId);
                    }

                }else if(entity.getOrderState() == 2){
                    //重新去购买
                    if(listener!=null){
                        listener.orderReBuy(prodId);
                    }
                }

            }
        });


        if(!TextUtils.isEmpty(entity.getOrderNo())){
            orderNoTv.setText("订单编号: "+entity.getOrderNo());
        }
        // Both labels and visibilities are set here because state 2 relabels and other states hide
        // the same two buttons.
        if(entity.getOrderState() == 0){
            //待支付
            // A recycled row may carry another state's labels or hidden buttons.
            payTv.setText("去支付");
            cancelTv.setText("取消订单");
            payTv.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(entity.getExpireTime())){
                // expireTime is parsed as a long before TimeUtil.secondToTime formats it; a
                // non-numeric string throws NumberFormatException.
                String time = TimeUtil.secondToTime(Long.parseLong(entity.getExpireTime()));
                validTimeTv.setText("支付剩余："+time);
            }
            // Only the dialog's quit callback reports the cancellation; cancle does nothing.
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowDeleteDialog deleteDialog = new ShowDeleteDialog(context, new ShowDeleteDialog.Listener() {
                        @Override
                        public void quit() {
                            //取消订单
                            if(listener!=null){
                                listener.orderCancel(entity.getOrderId());
                            }

                        }

                        @Override
                        public void cancle() {

                        }
                    },"确认取消此订单?","取消","确定");
                    deleteDialog.show();
                }
            });

        }else{
            //已支付/  已经取消
            if(!TextUtils.isEmpty(entity.getCreateTime())){
                validTimeTv.setText(entity.getCreateTime());
            }

            // Paid orders have no actions on these buttons; the row click opens the product
            // instead.
            if(entity.getOrderState() == 1){
                payTv.setVisibility(View.GONE);
                cancelTv.setVisibility(View.GONE);
            }else if(entity.getOrderState() == 2){
                // A cancelled order reuses the same two buttons, relabelled as rebuy and delete.
                payTv.setText("重新购买");
                cancelTv.setText("删除订单");

                payTv.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.VISIBLE);
                // The listener is replaced on each bind so it deletes this row's order, after the
                // same style of confirmation as cancel.
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowDeleteDialog deleteDialog = new ShowDeleteDialog(context, new ShowDeleteDialog.Listener() {
                            @Override
                            public void quit() {
                                //删除订单
                                if(listener!=null){
                                    listener.orderDelete(entity.getOrderId());
                                }
                            }

                            @Override
                            public void cancle() {

                            }
                        },"确认删除此订单?","取消","确定");
                        deleteDialog.show();
                    }
                });
            }else if(entity.getOrderState() == 3){
                //超时
                payTv.setVisibility(View.GONE);
                cancelTv.setVisibility(View.GONE);
            }else if(entity.getOrderState() == 4){
                //异常
                payTv.setVisibility(View.GONE);
                cancelTv.setVisibility(View.GONE);
            }

        }

        // Only paid orders navigate. Type 2 opens LessionPackageActivity, 4 opens
        // QuestionBankActivity and 1 opens PlayActivity; for example, state 1, type 4 and prodId
        // 12 call QuestionBankActivity.start(context,12,0,0).
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入课程详情界面
                if(entity.getOrderState() == 1){
                    int prodId = entity.getProdId();
                    if(prodType==2){
                        LessionPackageActivity.start(context,prodId);
                    }else if(prodType ==4){
                        QuestionBankActivity.start(context,prodId,0,0);
                    }else if(prodType == 1){
                        PlayActivity.start(context,prodId,0,"","");
                    }
                }

            }
        });

    }

    /**
     * Returns the order at groupPosition; childPosition does not affect the result.
     */
    public MyOrderListBean.DataBean getChild(int groupPosition, int childPosition) {
        return mDatas.get( groupPosition);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * orderCancel and orderDelete receive the order id, while orderReBuy receives the product id
     * from getpId.
     */
    public interface OnItemClickListener{
        void orderCancel(int orderId);
        void orderDelete(int orderId);
        void orderReBuy(int prodId);
    }
}
