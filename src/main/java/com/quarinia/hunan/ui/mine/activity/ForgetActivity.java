/*
 * First step of password recovery: the user enters an account and an image captcha, and the server
 * returns that account's phone, email and member id. The captcha is fetched with OkGo when the
 * screen opens and again each time the image is tapped, and its data field is decoded from Base64
 * into the ImageView. On a reply with code 1, the member id is saved through UserManager and
 * BackPswActivity opens with phone, email and id as extras. Any other reply leaves the screen
 * unchanged. Pressing Enter in the account field moves focus to the captcha field.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.http.StringCallBack;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.mine.entity.UserInfoData;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.utils.UserManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ForgetActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText edtName;
    private EditText edtVerCode;
    /**
     * Shows the captcha image; tapping it loads a new one.
     */
    private ImageView imPsw;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget);
        TextView backPsw = findViewById(R.id.tv_back_psw_next);
        backPsw.setOnClickListener(this);
        edtName = findViewById(R.id.edt_user_name);
        edtVerCode = findViewById(R.id.et_login_verification_code);
        imPsw = findViewById(R.id.im_look_psw);
        imPsw.setOnClickListener(this);
        ImageView imLeft = findViewById(R.id.topBarLeft);
        imLeft.setOnClickListener(this);
        edtName.addTextChangedListener(new JumpTextWatcher());
        // Runs after the views are found, because the callback writes into imPsw.
        initImCode();
    }

    private void initImCode() {
        OkGo.get(IAdress.imcode)
                .execute(new StringCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        int code = response.code();
                        try {
                            // A body that is not JSON is caught below and only logged, and the
                            // previous image stays.
                            JSONObject jsonObject = new JSONObject(response.body());
                            String data = jsonObject.optString("data");
                            // The data is expected as "prefix,base64"; only the part after the
                            // first comma is decoded. Data with no comma decodes nothing.
                            String[] split = data.split(",");
                            String base64Code = split.length > 1 ? split[1] : "";

                            // An empty string decodes to zero bytes; decodeByteArray returns null
                            // for those, and the ImageView is cleared.
                            byte[] decode = Base64.decode(base64Code, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                            imPsw.setImageBitmap(bitmap);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void onFragmentTrigger(int tag, Bundle bundle) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_psw_next:
                getAccount();
                break;
            case R.id.im_look_psw:
                initImCode();
                break;
            // Last case, so the missing break has no effect.
            case R.id.topBarLeft:
                finish();

        }
    }

    /**
     * Both fields are trimmed and must be non-empty. The account is checked first, so when both
     * are empty only the account toast shows.
     */
    private void getAccount() {
        String memberAccount = edtName.getText().toString().trim();
        String imgCode = edtVerCode.getText().toString().trim();
        if (TextUtils.isEmpty(memberAccount)) {
            ToastUtil.showShortToast(ForgetActivity.this, "请输入正确的账号");
            return;
        }
        if (TextUtils.isEmpty(imgCode)) {
            ToastUtil.showShortToast(ForgetActivity.this, "请输入正确的验证码");
            return;
        }

        // For example, account abc and code 12 give IAdress.userInfo +
        // "?memberAccount=abc&imgCode=12".
        String userInfo = IAdress.userInfo + "?memberAccount=" + memberAccount + "&imgCode=" + imgCode;
        Log.e("tag", userInfo);
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().signOut(userInfo).enqueue(new CallbackImple<UserInfoData>() {

            @Override
            public void onError(Call<UserInfoData> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<UserInfoData> call, UserInfoData response) {

                // Only code 1 counts as success; any other code produces no message here.
                if (response.getCode() == 1) {
                    UserInfoData.DataBean data = response.getData();
                    String mobile = data.getMobile();
                    String email = data.getEmail();
                    int memberId = data.getMemberId();
                    String id = String.valueOf(memberId);
                    // Saved before the next screen opens, because BackPswActivity reads the id
                    // from UserManager and not from its extras.
                    UserManager.getInstance().saveUserId(id);

                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", mobile);
                    bundle.putString("email", email);
                    bundle.putInt("memberId", memberId);

                    Intent intent = new Intent(ForgetActivity.this, BackPswActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }

    //按键监听
    private class JumpTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        /**
         * Runs after each edit of the account field. Removing the line breaks and calling setText
         * runs this watcher again, but the new text has no line breaks, so the second run changes
         * nothing.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            String value = editable.toString();
            if ((value.indexOf("\r") >= 0)
                    || (value.indexOf("\n") >= 0)) {
                value = value.replace("\r", "");
                value = value.replace("\n", "");// 默认按确定会多出一次换行
                edtName.setText(value);
                edtVerCode.requestFocus();// 跳转
                edtVerCode.setSelection(edtVerCode.getText().length());// 光标跟随到最后
            }

        }
    }

}
