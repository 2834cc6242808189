/*
 * Runs the account-and-password login screen. On creation, and again whenever the user taps the
 * image, it fetches an image captcha and shows it. On submit it checks the agreement box and three
 * trimmed inputs, then posts them as JSON. On a good reply it stores the token and profile fields
 * through UserManager and PrefUtils, posts a LoginEvent, and pops the login screens from
 * ActivityStack. The submit button stays unclickable from the moment the request is sent until
 * either callback runs.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.app.App;
import com.quarinia.hunan.app.WebViewActivity;
import com.quarinia.hunan.base.ActivityStack;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.event.LoginEvent;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.mine.entity.ImCodeData;
import com.quarinia.hunan.ui.mine.entity.LoginData;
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

import retrofit2.Call;

public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView imEye;
    private ImageView imCode;
    private TextView tvLogin;
    private EditText edtName;
    private EditText edtPsw;
    private EditText edtCode;
    private CheckBox agreeCb;
    private TextView agreeTv;
    /**
     * True while the password is shown in plain text. Each tap on the eye icon switches the
     * transformation first and then flips this flag.
     */
    private boolean lockPsw = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
        // Activity, such as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initView must run first, because the captcha callback started by initData writes into
        // imCode.
        initView();
        initData();
    }

    private void initView() {
        imCode = findViewById(R.id.img_login_code);
        edtName = findViewById(R.id.et_login_phone);
        edtPsw = findViewById(R.id.et_login_verification_code);
        imEye = findViewById(R.id.im_look_psw);
        agreeCb = findViewById(R.id.agreeCb);
        agreeTv = findViewById(R.id.agreeTv);
        edtCode = findViewById(R.id.et_login_code);
        agreeTv.setOnClickListener(this);
        imEye.setOnClickListener(this);
        tvLogin = findViewById(R.id.tv_login_phone_register);
        TextView forgetPsw = findViewById(R.id.tv_forget_psw);
        TextView protocolTv = findViewById(R.id.tv_login_phone_user_protocol);
        TextView yinsiTv = findViewById(R.id.tv_login_phone_yinsi);
        yinsiTv.setOnClickListener(this);
        protocolTv.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        imCode.setOnClickListener(this);
        forgetPsw.setOnClickListener(this);
    }

    private void initData() {
        // Only a reply with code 1 replaces the image. An error is just printed, so the captcha
        // already on screen stays.
        HttpUtil.getInstance().getApiInterface().getImCode(IAdress.imcode)
                .enqueue(new CallbackImple<ImCodeData>() {
                    @Override
                    public void onError(Call<ImCodeData> call, Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(Call<ImCodeData> call, ImCodeData response) {
                        if (response.getCode() == 1) {
                            String imCodeStr = response.getData().getData();
                            // The payload is split on the first comma and only the part after it
                            // is Base64-decoded, e.g. "prefix,iVBOR..." decodes "iVBOR...". A
                            // payload with no comma decodes nothing.
                            String[] imCodeStrs = imCodeStr.split(",");
                            byte[] decode = Base64.decode(imCodeStrs.length > 1 ? imCodeStrs[1] : "", Base64.DEFAULT);
                            // BitmapFactory.decodeByteArray returns null for empty or undecodable
                            // bytes, so a bad payload clears the image instead of throwing.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                            imCode.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    @Override
    public void onFragmentTrigger(int type, Bundle args) {
    }

    /**
     * Validates the form, sends the login request and applies the reply. Nothing goes to the
     * network unless every check passes.
     */
    private void login() {
        final String userName = edtName.getText().toString().trim();
        final String userPsw = edtPsw.getText().toString().trim();
        final String code = edtCode.getText().toString().trim();
        // Checks run in a fixed order: agreement, account, password, captcha. The first failure
        // shows its toast and returns. Since the inputs are trimmed, whitespace-only input counts
        // as empty.
        if (!agreeCb.isChecked()) {
            ToastUtil.showShortToast(context, "请先点击勾选同意用户协议");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShortToast(LoginActivity.this, "请输入正确的用户名");
            return;
        }
        if (TextUtils.isEmpty(userPsw)) {
            ToastUtil.showShortToast(LoginActivity.this, "请输入正确的密码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(LoginActivity.this, "请输入正确的验证码");
            return;
        }

        // Blocks repeat taps while the request is in flight. Both onError and onSuccess make the
        // button clickable again.
        tvLogin.setClickable(false);
        // Builds a JSON body such as {"memberAccount":"a","pwd":"b","imgCode":"c"}. HashMap does
        // not fix the key order.
        Map<String, String> maps = new HashMap<>();
        maps.put("memberAccount", userName);
        maps.put("pwd", userPsw);
        maps.put("imgCode", code);

        String strJsonNode = JsonToMap.mapToJson(maps);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, strJsonNode);

        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().login(requestBody)
                .enqueue(new CallbackImple<LoginData>() {
                    @Override
                    public void onError(Call<LoginData> call, Throwable e) {
                        tvLogin.setClickable(true);
                    }

                    @Override
                    public void onSuccess(Call<LoginData> call, LoginData response) {
                        tvLogin.setClickable(true);
                        hideLoadingProgress();
                        // isRequestSuccess gets the reply's code and message and decides the
                        // branch. When it refuses, the else branch sets the TokenExpired flag and
                        // shows the server message.
                        if (instance.isRequestSuccess(LoginActivity.this, response.getCode(), response.getMsg())) {
                            if (response != null && response.getData() != null) {
                                LoginData.DataBean data = response.getData();
                                // The token is saved and broadcast only when it is non-empty. The
                                // LoginEvent carries the token value itself.
                                if (!TextUtils.isEmpty(data.getToken())) {
                                    String token = data.getToken();
                                    UserManager.getInstance().saveToken(token);
                                    PrefUtils.putBoolean(App.context, "TokenExpired", true);
                                    EventBus.getDefault().post(new LoginEvent(token));
                                }
                                // The nodes list is written only when it has entries, so an empty
                                // or missing list leaves any earlier stored value untouched.
                                if (data.getNodes() != null && data.getNodes().size() > 0) {
                                    PrefUtils.setObject(LoginActivity.this.context, "categoryLevelDate", data.getNodes());
                                }
                                if (!TextUtils.isEmpty(data.getWebLogo())) {
                                    UserManager.getInstance().saveWebLogo(data.getWebLogo());
                                }
                                if (!TextUtils.isEmpty(data.getMemberAccount())) {
                                    UserManager.getInstance().saveMemberAccount(data.getMemberAccount());
                                }

                                // Unlike the other fields, the member id is saved with no
                                // emptiness check.
                                UserManager.getInstance().saveMemberId(data.getMemberId());
                                ToastUtil.showShortToast(LoginActivity.this, "登录成功");
                                // ActivityStack is asked to pop both this screen and
                                // PhoneSmsLoginActivity by class, closing either login entry
                                // point.
                                ActivityStack.get().popByClass(LoginActivity.class);
                                ActivityStack.get().popByClass(PhoneSmsLoginActivity.class);
                            }
                        } else {
                            PrefUtils.putBoolean(App.context, "TokenExpired", true);
                            ToastUtil.showShortToast(LoginActivity.this, response.getMsg());
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_phone_register:
                KeyBoardUtils.hideKeyboard(this);
                login();
                break;
            case R.id.im_look_psw:
                // When the password is visible, this tap masks it again; otherwise it reveals it.
                // Resetting the selection to the text length keeps the cursor at the end after the
                // transformation changes.
                if (lockPsw) {
                    imEye.setImageResource(R.drawable.icon_close_eye);
                    edtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edtPsw.setSelection(edtPsw.length());
                } else {
                    imEye.setImageResource(R.drawable.icon_open_eye);
                    edtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edtPsw.setSelection(edtPsw.length());
                }
                lockPsw = !lockPsw;
                break;
            case R.id.img_login_code:
                // Tapping the captcha image runs the same fetch as onCreate, so the user gets a
                // fresh code.
                initData();
                break;

            case R.id.tv_forget_psw:
                startActivity(new Intent(this, VerCodeActivity.class));
                break;
            case R.id.tv_login_phone_user_protocol:
                // Both the agreement link and the privacy link open WebViewActivity, passing only
                // a title string.
                WebViewActivity.start(this, "用户协议");
                break;
            case R.id.tv_login_phone_yinsi:
                WebViewActivity.start(this, "隐私政策");
                break;
            // Tapping the label toggles the checkbox, so the text behaves as part of the box.
            case R.id.agreeTv:
                if (agreeCb.isChecked()) {
                    agreeCb.setChecked(false);
                } else {
                    agreeCb.setChecked(true);
                }

                break;
        }
    }
}
