/*
 * Resets a password with a phone number, an SMS code and a new password, in two states tracked by
 * reSuccess. Sending a code follows the same path as the SMS login screen: the number is
 * length-checked, PhoneModel requests a code, and a successful send-message ChangeSuccessEvent
 * from the event bus starts a 60-second countdown on the send view. The next button first submits
 * the reset. After the server accepts it, the form layout is hidden, the success layout is shown
 * and the button is relabeled, so a later tap just finishes the activity. The eye icon toggles
 * whether the password field is masked.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.event.ChangeSuccessEvent;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.mine.entity.ResentPswData;
import com.quarinia.hunan.ui.mine.model.PhoneModel;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.JsonToMap;
import com.quarinia.hunan.utils.KeyBoardUtils;
import com.quarinia.hunan.utils.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class VerCodeActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView tv_ver_code_next;
    private EditText edtPsw;
    private ImageView imEye;
    /**
     * false means the next eye tap reveals the password; true means it masks it again.
     */
    private boolean lockPsw = false;
    private TextView tvSendNum;
    private EditText edtName;
    private EditText edtCode;
    private CountDownTimer mCountDownTimer;
    private PhoneModel phoneModel;
    private LinearLayout resentLayout;
    private LinearLayout reseSuccessLayout;
    /**
     * Set true only after the server accepts the reset; it switches the next button from
     * submitting to finishing.
     */
    private boolean reSuccess = false;


    public static void start(Context activity) {
        Intent intent = new Intent(activity, VerCodeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_code);
        EventUtil.register(this);
        getTitleBar().setTitle(getString(R.string.resert_psw));
        initView();
    }

    private void initView() {
        tv_ver_code_next = findViewById(R.id.tv_ver_code_next);
        // The field with the verification-code id is used as the new password and is sent as
        // newPwd.
        edtPsw = findViewById(R.id.et_login_verification_code);
        imEye = findViewById(R.id.im_look_psw);
        tvSendNum = findViewById(R.id.tv_send_num);
        edtName = findViewById(R.id.et_login_phone);
        edtCode = findViewById(R.id.et_login_code);
        resentLayout = findViewById(R.id.resentLayout);
        reseSuccessLayout = findViewById(R.id.reseSuccessLayout);
        tv_ver_code_next.setOnClickListener(this);
        tvSendNum.setOnClickListener(this);
        imEye.setOnClickListener(this);
    }

    @Override
    public void onFragmentTrigger(int trigger, Bundle args) {

    }

    /**
     * 开始重新获取验证码的倒计时
     */
    public void initEvent() {
        // Same 60-second countdown as on the SMS login screen, with the button disabled on every
        // tick until onFinish.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //按钮禁用
                tvSendNum.setClickable(false);
                tvSendNum.setTextColor(getResources().getColor(R.color.btn_gray_bg));
                // The division truncates, so 30500 ms left shows 30 seconds.
                tvSendNum.setText("重新获取(" + millisUntilFinished / 1000 + "秒)");
            }

            @Override
            public void onFinish() {
                //按钮可用
                tvSendNum.setClickable(true);
                tvSendNum.setTextColor(getResources().getColor(R.color.bred));
                tvSendNum.setText("重新获取");
            }
        }.start();
    }

    private void getVerCode() {
        if (phoneModel == null) {
            phoneModel = new PhoneModel(this);
        }
        String phone = edtName.getText().toString().trim();
        phoneModel.getVerCode(phone);
    }

    /**
     * 验证码发送成功后开始倒计时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSuccessEvent(ChangeSuccessEvent changeSuccessEvent) {
        // Ignores ChangeSuccessEvent types other than a successful send-message event.
        if (changeSuccessEvent.getType() == phoneModel.SENDMESSAGE && changeSuccessEvent.isSuccess()) {
            initEvent();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_look_psw:
                if (!lockPsw) {
                    imEye.setImageResource(R.drawable.icon_open_eye);
                    edtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the cursor after the last character, e.g. index 8 for an 8-character
                    // password, so typing continues at the end after the toggle.
                    edtPsw.setSelection(edtPsw.length());
                } else {
                    imEye.setImageResource(R.drawable.icon_close_eye);
                    edtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edtPsw.setSelection(edtPsw.length());
                }
                // The flag flips after the new state is applied, so each tap alternates between
                // revealed and masked.
                lockPsw = !lockPsw;
                break;
            case R.id.tv_ver_code_next:
                if (!reSuccess) {
                    resetPwd();
                } else {//去登录
                    finish();
                }
                break;
            case R.id.tv_send_num:
                // As on the login screen, only emptiness and a length of exactly 11 characters are
                // checked before a code is requested.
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
            default:
                break;
        }
    }

    private void resetPwd() {
        String userName = edtName.getText().toString().trim();
        String psw = edtPsw.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        // Fields are checked in the order phone, password, code; here only emptiness is checked,
        // not the 11-character rule used for sending.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShortToast(this, "请输入正确的用户名");
            return;
        }
        if (TextUtils.isEmpty(psw)) {
            ToastUtil.showShortToast(this, "请输入正确的密码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(this, "请输入正确的验证码");
            return;
        }
        // The JSON carries the keys mobile, newPwd and captcha; the code key here is captcha, not
        // the smsCode used by the SMS login.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", userName);
        map.put("newPwd", psw);
        map.put("captcha", code);
        String mapToJson = JsonToMap.mapToJson(map);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, mapToJson);

        HttpUtil httpApi = HttpUtil.getInstance();
        Call<ResentPswData> resetCall = httpApi.getApiInterface().resetPassword(requestBody);
        resetCall.enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData resentPswData) {
                hideLoadingProgress();
                // An accepted reply hides the keyboard and switches to the success state; the form
                // fields are hidden, not cleared.
                if (httpApi.isRequestSuccess(VerCodeActivity.this, resentPswData.getCode(), resentPswData.getMsg())) {
                    KeyBoardUtils.hideKeyboard(VerCodeActivity.this.context);
                    reSuccess = true;
                    tv_ver_code_next.setText("去登录");
                    resentLayout.setVisibility(View.GONE);
                    reseSuccessLayout.setVisibility(View.VISIBLE);
                } else {
                    // A rejected reply keeps the form visible and shows the server's message.
                    ToastUtil.showShortToast(VerCodeActivity.this, resentPswData.getMsg());
                }
            }

            @Override
            public void onError(Call<ResentPswData> call, Throwable t) {
                // A transport failure only prints the stack trace; the form stays as it was and no
                // message is shown.
                t.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (null != mCountDownTimer) {
            // Cancelling stops further ticks from updating the send view after the activity is
            // destroyed.
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        EventUtil.unRegister(this);
        super.onDestroy();
    }
}
