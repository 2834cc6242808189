/*
 * Shows the outcome of a payment and routes the user onward. start() passes the result as the
 * "payResult" extra. onCreate binds the views, and initView reads the order number and amount
 * saved in preferences under "payOrderInfo" and "payOrderAmt". initDate then styles the screen for
 * success or failure. The two buttons change meaning with the result: on success they open the
 * order list or go home, and on failure they close this screen or open the order list.
 */
package com.quarinia.hunan.alipay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarinia.hunan.MainActivity;
import com.quarinia.hunan.R;
import com.quarinia.hunan.base.ActivityStack;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.ui.lession.activity.PayActivity;
import com.quarinia.hunan.ui.mine.activity.OrderActivity;
import com.quarinia.hunan.utils.PrefUtils;
import com.quarinia.hunan.view.TitleBar;

public class PayResultActivity extends BaseFragmentActivity {

    @BindView(R.id.actor)
    TitleBar actor;
    @BindView(R.id.payAmountTv)
    TextView payAmountTv;
    @BindView(R.id.payCancelTv)
    TextView payCancelTv;
    @BindView(R.id.payConfirmTv)
    TextView payConfirmTv;
    @BindView(R.id.payOrderNum)
    TextView payOrderNum;

    //缴费结果
    private boolean payResult;

    @BindView(R.id.payResultIv)
    ImageView payResultIv;
    @BindView(R.id.payResultTv)
    TextView payResultTv;

    /**
     * The extra key must match the one read in initView; this is how the payment outcome reaches
     * the screen.
     */
    public static void start(Context context, boolean payResult) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("payResult", payResult);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        // Binding must happen before initView, because initView and initDate write straight into
        // the bound views.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        actor.setTitle("支付结果");
        // Empty defaults mean nothing was saved; initDate then leaves the order number and amount
        // views untouched.
        String payOrderInfo = PrefUtils.getString(context, "payOrderInfo", "");
        String payOrderAmt = PrefUtils.getString(context, "payOrderAmt", "");
        // A missing extra reads as false, so the screen falls back to the failure layout.
        payResult = getIntent().getBooleanExtra("payResult", false);
        initDate(payOrderInfo, payOrderAmt);
    }

    private void initDate(String payOrderInfo, String payOrderAmt) {
        // With no saved order number, payOrderNum keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(payOrderInfo)) {
            payOrderNum.setText(getString(R.string.order_number) + payOrderInfo);
        }
        if (payResult) {
            payResultIv.setImageResource(R.mipmap.ic_pay_success);
            payResultTv.setText(R.string.pay_success);
            payResultTv.setTextColor(context.getResources().getColor(R.color.color_38D));
            if (!TextUtils.isEmpty(payOrderAmt)){
                payAmountTv.setVisibility(View.VISIBLE);
                // Example: a saved amount "12.50" gives "¥12.50"; the symbol span covers index 0
                // to 1 and the amount span covers 1 to 6.
                String amount = "¥" + payOrderAmt;
                //货币符号与金额使用不同的文字样式
                SpannableString styledAmount = new SpannableString(amount);
                TextAppearanceSpan symbolStyle = new TextAppearanceSpan(this, R.style.style_rmb);
                styledAmount.setSpan(symbolStyle, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextAppearanceSpan amountStyle = new TextAppearanceSpan(this, R.style.style_amount);
                styledAmount.setSpan(amountStyle, 1, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                payAmountTv.setText(styledAmount, TextView.BufferType.SPANNABLE);
            }
            payConfirmTv.setText(R.string.view_order);
            payConfirmTv.setTextColor(context.getResources().getColor(R.color.color_38D));
            payConfirmTv.setBackground(context.getDrawable(R.drawable.bg_pay_green));
            payCancelTv.setText(R.string.back_home);
        } else {
            payResultIv.setImageResource(R.mipmap.ic_pay_error);
            payResultTv.setText(R.string.pay_error);
            payResultTv.setTextColor(context.getResources().getColor(R.color.bred));
            payConfirmTv.setTextColor(context.getResources().getColor(R.color.bred));
            // The amount row is hidden on failure, whether or not an amount was saved.
            payAmountTv.setVisibility(View.GONE);
            payConfirmTv.setText(R.string.re_pay);
            payConfirmTv.setBackground(context.getDrawable(R.drawable.bg_pay_red));
            // On failure the cancel button becomes "view order", and onClick handles it that way.
            payCancelTv.setText(R.string.view_order);
        }
    }

    @OnClick({R.id.payConfirmTv, R.id.payCancelTv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payConfirmTv://重新支付/查看订单
                // On success the confirm button means "view order": PayActivity is removed through
                // ActivityStack before the order list opens.
                if (payResult){
                    ActivityStack.get().popByClass(PayActivity.class);
                    OrderActivity.start(context);
                }
                // On failure the only step is finish(), which returns to whichever screen started
                // this one.
                finish();
                break;
            case R.id.payCancelTv://返回首页/查看订单
                // On success the cancel button means "back home"; on failure it means "view
                // order".
                if (payResult) {
                    goMain();
                } else {
                    ActivityStack.get().popByClass(PayActivity.class);
                    // Finishing before starting the order list is fine, because startActivity
                    // still runs from this context.
                    finish();
                    OrderActivity.start(context);
                }
                break;
        }
    }

    //返回主页
    private void goMain() {
        // Clears every tracked activity except MainActivity, then starts MainActivity with tab 0
        // as an extra.
        ActivityStack.get().popAllExceptClass(MainActivity.class);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("tab", 0);
        startActivity(intent);
    }

    /**
     * No fragment events are handled on this screen.
     */
    @Override
    public void onFragmentTrigger(int what, Bundle bundle) {

    }
}
