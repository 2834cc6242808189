/*
 * Logs a user in with a phone number and an SMS code. Tapping the send view checks the number and
 * asks a PhoneModel to request a code, and a successful send-message ChangeSuccessEvent from the
 * event bus then starts a 60-second countdown on that view. Tapping the login view checks the
 * agreement box and both fields, then posts the number and code as JSON. On an accepted reply the
 * token, logo, account, member id and node list are stored, a LoginEvent is posted and both login
 * screens are closed. onDestroy cancels the timer and unregisters from the bus.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.app.App;
import com.quarinia.hunan.app.WebViewActivity;
import com.quarinia.hunan.base.ActivityStack;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.event.ChangeSuccessEvent;
import com.quarinia.hunan.event.LoginEvent;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.mine.entity.LoginData;
import com.quarinia.hunan.ui.mine.model.PhoneModel;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.JsonToMap;
import com.quarinia.hunan.utils.KeyBoardUtils;
import com.quarinia.hunan.utils.PrefUtils;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.utils.UserManager;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class PhoneSmsLoginActivity extends BaseFragmentActivity {
    private TextView tv_login_phone_register;
    private TextView tvSendNum;
    private EditText edtName;
    private EditText edtCode;
    private CheckBox agreeCb;
    /**
     * Holds the resend countdown started by initEvent; kept as a field so onDestroy can cancel it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Created lazily by getVerCode on the first send and reused for later sends;
     * onChangeSuccessEvent reads its SENDMESSAGE value.
     */
    private PhoneModel phoneModel;

    public static void start(Context activity) {
        Intent intent = new Intent(activity, PhoneSmsLoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the screen be started from a Context that is not an
        // Activity, such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        // Registration must be paired with EventUtil.unRegister in onDestroy so the bus stops
        // delivering events to a destroyed activity.
        EventUtil.register(this);
        initData();
        initView();
    }

    private void initView() {
        tvSendNum = findViewById(R.id.tv_send_num);
        edtName = findViewById(R.id.et_login_phone);
        edtCode = findViewById(R.id.et_login_code);
        agreeCb = findViewById(R.id.agreeCb);
        tv_login_phone_register = findViewById(R.id.tv_login_phone_register);
        TextView tvForgetPsw = findViewById(R.id.tv_forget_psw);
        // The forgot-password link opens LoginActivity, not a reset screen.
        tvForgetPsw.setOnClickListener(this);
        tvSendNum.setOnClickListener(this);
        TextView tvProtocol = findViewById(R.id.tv_login_phone_user_protocol);
        TextView tvYinsi = findViewById(R.id.tv_login_phone_yinsi);
        tvYinsi.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        tv_login_phone_register.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_psw:
                LoginActivity.start(context);
                break;
            case R.id.tv_send_num:
                // Only emptiness and a length of exactly 11 characters are checked, so "1234567"
                // (7 characters) gets the format toast while any 11-character string reaches
                // getVerCode.
                String phone = edtName.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast(this, "手机号不能为空");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtil.showShortToast(this, "手机号格式不正确");
                    return;
                }
                getVerCode();
                break;
            // The view with the register id acts as the login button on this screen.
            case R.id.tv_login_phone_register:
                KeyBoardUtils.hideKeyboard(this);
                login();
                break;
            case R.id.tv_login_phone_user_protocol:
                //跳转到协议页面
                WebViewActivity.start(this, "用户协议");
                break;
            case R.id.tv_login_phone_yinsi:
                WebViewActivity.start(this, "隐私政策");
                break;
            default:
                break;
        }
    }

    private void login() {
        String userName = edtName.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        // The agreement box is checked first, so an unchecked box is reported even when both
        // fields are empty.
        if (!agreeCb.isChecked()) {
            ToastUtil.showShortToast(context, "请先点击勾选同意用户协议");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShortToast(this, "请输入正确的用户名");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(this, "请输入验证码");
            return;
        }
        // 请求期间禁用登录按钮，回调中恢复
        tv_login_phone_register.setClickable(false);
        showLoadingProgress();
        // The body is JSON with the keys mobile and smsCode, built from a map and sent with the
        // JSON media type.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", userName);
        map.put("smsCode", code);
        String mapToJson = JsonToMap.mapToJson(map);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, mapToJson);

        HttpUtil httpApi = HttpUtil.getInstance();
        Call<LoginData> loginCall = httpApi.getApiInterface().phoneSmsLogin(requestBody);
        // enqueue runs the request asynchronously; the anonymous callback handles the reply in
        // onSuccess and a failed call in onError.
        loginCall.enqueue(new CallbackImple<LoginData>() {
            @Override
            public void onSuccess(Call<LoginData> call, LoginData loginData) {
                tv_login_phone_register.setClickable(true);
                hideLoadingProgress();
                // Login state is written only when isRequestSuccess accepts the server's code and
                // message.
                if (httpApi.isRequestSuccess(PhoneSmsLoginActivity.this, loginData.getCode(), loginData.getMsg())) {
                    if (null != loginData) {
                        if (null != loginData.getData()) {
                            LoginData.DataBean data = loginData.getData();
                            if (null != data) {
                                String token = data.getToken();
                                // An empty token skips saving it and posting LoginEvent, but the
                                // remaining fields are still stored and both screens still close.
                                if (!TextUtils.isEmpty(token)) {
                                    UserManager.getInstance().saveToken(token);
                                    // TokenExpired is written true on an accepted login, on a
                                    // rejected login and on a transport error alike.
                                    PrefUtils.putBoolean(App.context, "TokenExpired", true);
                                    EventBus.getDefault().post(new LoginEvent(token));
                                }
                                if (null != data.getNodes()) {
                                    if (data.getNodes().size() > 0) {//获取学科门类category_level
                                        // The node list is saved under categoryLevelDate only when
                                        // it is non-empty, so an empty list leaves any earlier
                                        // saved value in place.
                                        PrefUtils.setObject(PhoneSmsLoginActivity.this.context, "categoryLevelDate", data.getNodes());
                                    }
                                }

                                if (!TextUtils.isEmpty(data.getWebLogo())) {
                                    UserManager.getInstance().saveWebLogo(data.getWebLogo());
                                }
                                if (!TextUtils.isEmpty(data.getMemberAccount())) {
                                    UserManager.getInstance().saveMemberAccount(data.getMemberAccount());
                                }
                                // memberId is saved unconditionally, unlike the string fields
                                // above, which are skipped when empty.
                                UserManager.getInstance().saveMemberId(data.getMemberId());
                                // Closes LoginActivity and this activity through the app's
                                // activity stack once the login data is stored.
                                ActivityStack.get().popByClass(LoginActivity.class);
                                ActivityStack.get().popByClass(PhoneSmsLoginActivity.class);
                            }
                        }
                    }
                } else {
                    //当学员登录失败的时候，同样需要
                    PrefUtils.putBoolean(App.context, "TokenExpired", true);
                    // The toast text is the server's own message.
                    ToastUtil.showShortToast(PhoneSmsLoginActivity.this, loginData.getMsg());
                }
            }


            @Override
            public void onError(Call<LoginData> call, Throwable t) {
                // A transport failure restores the button and hides the progress indicator but
                // shows no message.
                tv_login_phone_register.setClickable(true);
                PrefUtils.putBoolean(App.context, "TokenExpired", true);
                hideLoadingProgress();
            }
        });
    }

    /**
     * 验证码发送成功后开始倒计时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSuccessEvent(ChangeSuccessEvent changeSuccessEvent) {
        // Only a successful event of the send-message type starts the countdown; other
        // ChangeSuccessEvent types posted on the bus are ignored.
        if (changeSuccessEvent.getType() == phoneModel.SENDMESSAGE && changeSuccessEvent.isSuccess()) {
            initEvent();
        }
    }

    /**
     * 开始重新获取验证码的倒计时
     */
    public void initEvent() {
        // Runs 60000 ms in total with a tick every 1000 ms; millisUntilFinished / 1000 truncates,
        // so 42750 ms left shows 42 seconds.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //按钮禁用
                tvSendNum.setClickable(false);
                tvSendNum.setTextColor(getResources().getColor(R.color.btn_gray_bg));
                tvSendNum.setText("重新获取(" + millisUntilFinished / 1000 + "秒)");
            }

            @Override
            public void onFinish() {
                //按钮可用
                tvSendNum.setClickable(true);
                // On finish the view becomes clickable again, so the user can request another
                // code.
                tvSendNum.setTextColor(getResources().getColor(R.color.bred));
                tvSendNum.setText("重新获取");
            }
        }.start();
    }

    @Override
    public void onFragmentTrigger(int trigger, Bundle args) {

    }

    private void getVerCode() {
        if (phoneModel == null) {
            // Built only once, on the first send.
            phoneModel = new PhoneModel(this);
        }
        String phone = edtName.getText().toString().trim();
        phoneModel.getVerCode(phone);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
        // this activity's views after it is destroyed.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        EventUtil.unRegister(this);
        super.onDestroy();
    }
}
