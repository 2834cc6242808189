/*
 * Runs an Alipay payment off the main thread and reports how it ended. pay() checks the order
 * string and the weakly held activity, then starts a thread that calls PayTask.payV2 and sends the
 * resulting map to the handler under SDK_PAY_FLAG. The handler wraps the map in PayResult and
 * treats status "9000" as success. It then posts a PayResultEvent with payment type 2 and the
 * outcome, and opens PayResultActivity if the activity is still reachable.
 */
package com.quarinia.hunan.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.quarinia.hunan.event.PayResultEvent;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.UIUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;

public class PayAli {
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Payment-type code sent in every PayResultEvent from this class; it has the same value as
     * ALIPAY in PayModel.
     */
    private int ALIPAY = 2;
    /**
     * Handler() with no Looper argument binds to the thread that constructs this PayAli, so the
     * toast and activity start run there.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    boolean result = false;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        UIUtils.showToast("支付宝支付成功");
                        EventUtil.post(new PayResultEvent(ALIPAY, true));
                        result = true;
                    } else {
                        EventUtil.post(new PayResultEvent(ALIPAY, false));
                    }
                    // activity.get() is null once the activity has been collected; then no result
                    // screen is started.
                    if (activity.get() != null) {
                        PayResultActivity.start(activity.get(), result);
                    }
                }
                break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Weak reference, so a pending payment does not keep the activity alive; both pay() and the
     * handler check get() for null.
     */
    private Reference<Activity> activity;

    public PayAli(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    public void pay(final String orderInfo) {
        if (TextUtils.isEmpty(orderInfo)) {
            return;
        }
        // Takes a strong reference before the thread starts, so the runnable uses the activity
        // that was checked here.
        final Activity act = activity.get();
        if (act == null) {
            return;
        }

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(act);
                // Blocks until the Alipay flow returns; the map it gives back is what PayResult
                // parses for the status.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result back to the handler's thread instead of touching UI from the
                // payment thread.
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
