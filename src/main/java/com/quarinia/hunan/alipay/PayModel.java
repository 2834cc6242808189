/*
 * Entry point for starting an Alipay payment from an activity: aliPayDate makes a new PayAli for
 * each call and passes the order string on.
 */
package com.quarinia.hunan.alipay;

import android.app.Activity;

public class PayModel {

    private int payType;
    private int WECHATPAY = 1;
    private int ALIPAY = 2;
    String dh = "";
    private boolean wxPay = false;
    private Activity activity;

    public PayModel(Activity activity) {
        this.activity = activity;
    }

    public void aliPayDate(String orderInfo) {
        // Only null is filtered here; an empty string still reaches PayAli.pay, which returns
        // early.
        if (orderInfo != null) {
            PayAli aliPay = new PayAli(activity);
            aliPay.pay(orderInfo);
        }
    }
}
