/*
 * Loads one order by id, shows its number, total and items, and pays it through Alipay. The order
 * must load before paying, because the click needs the orderNo and payAmt that the load stores. A
 * pay click sends both to AddShopCarModel.AliDate. The AliDateBeanEvent that follows arrives on
 * the main thread through the event bus, and onAliDate passes its order string to
 * PayModel.aliPayDate.
 */
package com.quarinia.hunan.ui.lession.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.alipay.AliDateBeanEvent;
import com.quarinia.hunan.alipay.PayModel;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.entity.ShoppingOrderInfoBean;
import com.quarinia.hunan.ui.lession.AddShopCarModel;
import com.quarinia.hunan.ui.lession.adapter.PayInfoAdapter;
import com.quarinia.hunan.utils.EventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 订单支付: the order's items and amount, paid with Alipay. The server makes the pay record and
 * hands back the Alipay order string (AliDateBeanEvent), which PayModel passes to Alipay; the result
 * screen comes back here for a retry.
 */
public class PayActivity extends BaseFragmentActivity {

    private TextView orderNoTv;
    private TextView totalTv;
    private RecyclerView payRecycler;
    /**
     * Both stay null until getOrderInfo succeeds. The pay click checks orderNo for exactly that
     * reason.
     */
    private String orderNo;
    private String payAmt;

    /**
     * The order id travels as the int extra "orderId".
     */
    public static void start(Context context, int orderId) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        getTitleBar().setTitle("订单支付");
        orderNoTv = findViewById(R.id.orderNoTv);
        totalTv = findViewById(R.id.totalTv);
        payRecycler = findViewById(R.id.pay_recycler);
        payRecycler.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.payTv).setOnClickListener(this);
        // Registering before any pay click lets onAliDate receive the event that AliDate leads to.
        EventUtil.register(this);
        // A missing extra falls back to order id 0.
        getOrderInfo(getIntent().getIntExtra("orderId", 0));
    }

    //获取订单详情
    private void getOrderInfo(int orderId) {
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().getShopCarInfo(IAdress.shopCarInfo + orderId).enqueue(new CallbackImple<ShoppingOrderInfoBean>() {
            @Override
            public void onError(Call<ShoppingOrderInfoBean> call, Throwable t) {
            }

            @Override
            public void onSuccess(Call<ShoppingOrderInfoBean> call, ShoppingOrderInfoBean bean) {
                // Only a successful status with non-null data fills the fields and views.
                // Otherwise the pay click stays inert.
                if (instance.isRequestSuccess(PayActivity.this, bean.getCode(), bean.getMsg()) && bean.getData() != null) {
                    orderNo = bean.getData().getOrderNo();
                    // The amount is kept as text: a totalAmt of 128.5 becomes "128.5". That text
                    // is shown after "¥" and sent with the order number.
                    payAmt = String.valueOf(bean.getData().getTotalAmt());
                    orderNoTv.setText(getString(R.string.order_number) + orderNo);
                    totalTv.setText("¥" + payAmt);
                    payRecycler.setAdapter(new PayInfoAdapter(bean.getData().getItems()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Nothing to pay until the order has loaded.
        if (v.getId() == R.id.payTv && orderNo != null) {
            // A new model is made for each click, and it is given the order number and the amount
            // text.
            new AddShopCarModel(this).AliDate(orderNo, payAmt);
        }
    }

    //服务端生成支付宝订单后调起支付
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAliDate(AliDateBeanEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, and forwards only the order string
        // from the event.
        new PayModel(this).aliPayDate(event.getOrder());
    }

    @Override
    public void onFragmentTrigger(int what, Bundle bundle) {
    }
}
