/*
 * Splash screen that asks for privacy-policy consent on first launch, then moves on to
 * MainActivity. SPUtil's first-guide flag decides whether ConfirmToCancelPop appears. Agreeing
 * records consent, reports it to UMConfigure and sets up push; declining reports refusal. Every
 * path shown ends in countdownToJump, which clears the flag and opens MainActivity after
 * DELAY_TIME / 2 ms, and the permission callbacks also end in the countdown.
 */
package com.quarinia.hunan.app;

import android.Manifest;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.quarinia.hunan.MainActivity;
import com.quarinia.hunan.R;
import com.quarinia.hunan.messagepush.MyPreferences;
import com.quarinia.hunan.messagepush.helper.PushHelper;
import com.quarinia.hunan.permission.PermissionActivity;
import com.quarinia.hunan.utils.SPUtil;
import com.quarinia.hunan.view.ConfirmToCancelPop;
import com.umeng.commonsdk.UMConfigure;

public class Splashctivity extends PermissionActivity {
    public static final int DELAY_TIME = 2000;
    public static final int MESSAGE_LAUGH = 1;
    CountDownTimer downTimer;

    protected String[] needPermissions = {Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashctivity);
        checkDate();
    }

    /**
     * 初始化
     */
    private void checkDate() {
        // True only until countdownToJump clears it, so the consent popup appears on the first
        // launch only.
        if (SPUtil.getFirstGuide()) {
            showPop();
        } else {
            countdownToJump();
        }
    }

    private void showPop() {
        ConfirmToCancelPop cancelPop = new ConfirmToCancelPop(this, true);
        cancelPop.showPopupWindow();
        cancelPop.setOnPopClickListener(new ConfirmToCancelPop.OnPopClickListener() {
            @Override
            public void onPopConfirmClick(View v) {
                checkRequestPermissions();
            }

            @Override
            public void onPopCancelClick(View v) {
                // Refusal is reported, but the app still continues to MainActivity.
                UMConfigure.submitPolicyGrantResult(getApplicationContext(), false);
                countdownToJump();
            }
        });
    }

    /**
     * 记录已同意隐私协议，初始化推送后跳转
     */
    private void checkRequestPermissions() {
        // The stored consent flag is what lets App.initPushSDK set up push on later launches.
        MyPreferences.getInstance(this).setAgreePrivacyAgreement(true);
        UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
        PushHelper.init(this);
        countdownToJump();
    }


    private void countdownToJump() {
        // The flag is cleared on every path, so a declined popup is not shown again.
        SPUtil.setFirstGuide(false);
        // Runs 2000 / 2 = 1000 ms with a 1000 ms interval, so onTick fires at most once and does
        // nothing.
        downTimer = new CountDownTimer(DELAY_TIME / 2, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Starts MainActivity and closes the splash, so back does not return here.
                MainActivity.start(context);
                finish();
            }
        };
        downTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from opening MainActivity after the splash has been
        // destroyed.
        if (downTimer != null)
            downTimer.cancel();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFragmentTrigger(int what, Bundle bundle) {

    }

    @Override
    public void permissionSuccess(int requestCode) {
        SPUtil.setPermissionSuccess(true);
        // A granted permission also records privacy consent before the countdown.
        MyPreferences.getInstance(this).setAgreePrivacyAgreement(true);
        countdownToJump();
    }

    @Override
    public void permissionFailed(int requestCode) {
        // Denial does not block startup; the countdown still runs.
        countdownToJump();
    }
}
