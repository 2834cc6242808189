/*
 * Settings screen that binds its rows with ButterKnife, shows the app version name and keeps a
 * push switch in step with the pushMessage preference. Row taps go through onViewClicked, which
 * opens the update check, the two policy pages, account security or member info. It also shows a
 * confirm dialog that dials customer service for account cancellation, or logs out. Logout calls
 * the server and clears the local user state and closes the screen only when the server accepts
 * the request.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarinia.hunan.R;
import com.quarinia.hunan.app.WebViewActivity;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.messagepush.helper.PushHelper;
import com.quarinia.hunan.ui.mine.entity.ResentPswData;
import com.quarinia.hunan.utils.DeviceUtil;
import com.quarinia.hunan.utils.PrefUtils;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.utils.UserManager;
import com.quarinia.hunan.utils.VersionUtil;
import com.quarinia.hunan.versionupdate.VersionUpdateMode;
import com.quarinia.hunan.widget.ShowDeleteDialog;

import retrofit2.Call;

/**
 * 设置界面
 */
public class SettingActivity extends BaseFragmentActivity {
    @BindView(R.id.userProtocolRLayout)//用户协议
            RelativeLayout userProtocolRLayout;
    @BindView(R.id.userPrivacyRLayout)//用户隐私
            RelativeLayout userPrivacyRLayout;
    @BindView(R.id.loginOutAccount)//账号注销
            RelativeLayout loginOutAccount;
    @BindView(R.id.login_out)//登出
            TextView loginOutTv;
    @BindView(R.id.codeTv)//当前版本号
            TextView codeTv;
    @BindView(R.id.checkUpdateRLayout)//检查更新
            RelativeLayout checkUpdateRLayout;
    @BindView(R.id.accountSecurityRLayout)
    RelativeLayout accountSecurityRLayout;
    @BindView(R.id.pushSwitch)
    Switch pushSwitch;
    @BindView(R.id.rl_do_exercise)
    RelativeLayout rlDoExercise;

    /**
     * Passed to VersionUpdateMode as its second argument whenever an update check is requested.
     */
    private int SETTINGACTIVITY = 2;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView so that the @BindView fields and the @OnClick handler
        // find their views.
        ButterKnife.bind(this);
        getTitleBar().setTitle(getString(R.string.setting));
        String name = VersionUtil.getAppVersionName(context);
        // The version name is appended to the now_version string.
        codeTv.setText(getString(R.string.now_version) + name);
        initDate();
    }

    private void initDate() {
        // Push counts as on when the preference has never been written.
        boolean isOpenPush = PrefUtils.getBoolean(context, "pushMessage", true);
        // The saved state is applied before the listener is attached, so restoring it shows no
        // toast and makes no PushHelper call.
        pushSwitch.setChecked(isOpenPush);
        Log.e("okpushmessage", "消息推送为" + isOpenPush);
        //设置监听
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is written first, then push is reopened or closed to match the
                // new switch state.
                PrefUtils.putBoolean(context, "pushMessage", isChecked);
                if (isChecked) {
                    ToastUtil.showShortToast(context, "定向推送开启");
                    PushHelper.reopenPush(context);
                } else {
                    ToastUtil.showShortToast(context, "定向推送关闭");
                    PushHelper.closePush(context);
                }
            }
        });
    }

    private void loginOut() {
        String loginOutAdress = IAdress.logOut;
        HttpUtil httpApi = HttpUtil.getInstance();
        // The logout address comes from IAdress.logOut and is passed directly to the API call.
        Call<ResentPswData> logOutCall = httpApi.getApiInterface().loginOut(loginOutAdress);
        logOutCall.enqueue(new CallbackImple<ResentPswData>() {

            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData resentPswData) {
                // On a rejected reply nothing is cleared and the screen stays open; onError only
                // prints the stack trace.
                if (httpApi.isRequestSuccess(SettingActivity.this.context, resentPswData.getCode(), resentPswData.getMsg())) {
                    UserManager.getInstance().logOut();
                    finish();
                }
            }

            @Override
            public void onError(Call<ResentPswData> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Left empty because row clicks are handled by the ButterKnife onViewClicked method instead.
     */
    @Override
    public void onClick(View v) {
    }


    @Override
    public void onFragmentTrigger(int trigger, Bundle args) {

    }

    @OnClick({R.id.accountSecurityRLayout, R.id.rl_do_exercise, R.id.loginOutAccount, R.id.login_out, R.id.userProtocolRLayout, R.id.userPrivacyRLayout, R.id.checkUpdateRLayout})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.checkUpdateRLayout:
                // The instance is not kept; its constructor is called only for its own effect.
                new VersionUpdateMode(SettingActivity.this, SETTINGACTIVITY);
                break;
            case R.id.userProtocolRLayout:
                WebViewActivity.start(this, "用户协议");
                break;
            case R.id.userPrivacyRLayout:
                WebViewActivity.start(this, "隐私政策");
                break;
            case R.id.loginOutAccount:
                //联系客服
                contactCustomer();
                break;
            case R.id.login_out:
                loginOut();
                break;
            case R.id.accountSecurityRLayout:
                //账户安全
                VerCodeActivity.start(context);
                break;
            case R.id.rl_do_exercise:
                //帐号信息
                MemberInfoActivity.start(context);
                break;
        }
    }

    /**
     * 联系客服
     */
    private void contactCustomer() {
        String tips = getString(R.string.login_out_account);
        SpannableStringBuilder spBuilder = new SpannableStringBuilder(tips);
        ForegroundColorSpan changeColor = new ForegroundColorSpan(context.getResources().getColor(R.color.bred));
        // Colors the characters from index 7 up to, but not including, 19 of the login_out_account
        // text; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
        spBuilder.setSpan(changeColor, 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The quit callback dials the service number through DeviceUtil, and cancle does nothing.
        ShowDeleteDialog contactCustomerDialog = new ShowDeleteDialog(context, new ShowDeleteDialog.Listener() {
            @Override
            public void quit() {
                DeviceUtil.dial(context, "400-0000-000");
            }

            @Override
            public void cancle() {
            }
        }, getString(R.string.call_phone), "取消", "确定");
        // The color and the spanned content are set before show so the dialog opens with the
        // styled text already in place.
        contactCustomerDialog.setTipsColor();
        contactCustomerDialog.setContent(spBuilder);
        contactCustomerDialog.show();
    }
}
