/*
 * Second step of password recovery. It shows the phone number and email handed over by
 * ForgetActivity and lets the user pick one of them with two checkboxes that act as a pair. It
 * then asks the server to send a verification code by that channel. When the request succeeds it
 * opens VerCodeActivity with the same phone number and email. The member id in the request comes
 * from UserManager, where ForgetActivity saved it before starting this screen.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.mine.entity.UserCodeData;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.utils.UserManager;

import retrofit2.Call;

public class BackPswActivity extends BaseFragmentActivity implements View.OnClickListener {

    private CheckBox phoneCheckBox, emailCheckBox;
    private int type, memberId;
    /**
     * These default to empty strings, but getStringExtra returns null for a missing extra, which
     * then replaces the defaults.
     */
    private String mobile = "", email = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_back_psw);
        TextView tvRank = findViewById(R.id.tv_ver_code_rank);
        TextView tvPhone = findViewById(R.id.tv_phone_num);
        TextView tvEmail = findViewById(R.id.tv_email_num);
        ImageView imLeft = findViewById(R.id.topBarLeft);
        imLeft.setOnClickListener(this);
        phoneCheckBox = findViewById(R.id.checkbox1);
        emailCheckBox = findViewById(R.id.checkbox2);

        tvRank.setOnClickListener(this);

        // Extras set by ForgetActivity; a missing memberId reads as 0.
        Intent intent = getIntent();
        if (intent != null) {
            mobile = intent.getStringExtra("mobile");
            email = intent.getStringExtra("email");
            memberId = intent.getIntExtra("memberId", 0);
            tvPhone.setText(mobile);
            tvEmail.setText(email);
        }


        // Ticking one box unticks the other, and unticking one ticks the other, so after any
        // change exactly one box is checked. The nested setChecked calls do not loop, because
        // setChecked on a box already in that state fires no listener.
        phoneCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    phoneCheckBox.setChecked(true);
                    emailCheckBox.setChecked(false);
                } else {
                    phoneCheckBox.setChecked(false);
                    emailCheckBox.setChecked(true);
                }

            }
        });
        // Mirror of the phone listener: any change here sets the phone box to the opposite state.
        emailCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    phoneCheckBox.setChecked(false);
                    emailCheckBox.setChecked(true);
                } else {
                    phoneCheckBox.setChecked(true);
                    emailCheckBox.setChecked(false);
                }

            }
        });
    }

    @Override
    public void onFragmentTrigger(int tag, Bundle bundle) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topBarLeft:
                finish();
                break;
            // The phone box is tested first, so it wins; the phone box sends type 1 and the email
            // box type 2. With neither box checked nothing is sent.
            case R.id.tv_ver_code_rank:
                if (phoneCheckBox.isChecked()) {
                    emailCheckBox.setChecked(false);
                    getUserCode(1);
                } else if (emailCheckBox.isChecked()) {
                    phoneCheckBox.setChecked(false);
                    getUserCode(2);
                }

                break;

        }

    }

    /**
     * Builds the GET url by hand and enqueues it. For example, a saved id of 42 and type 1 give
     * IAdress.getCode + "?memberId=42&type=1".
     */
    private void getUserCode(int type) {
        String memberId = UserManager.getInstance().getUserId();
        String userCode = IAdress.getCode + "?memberId=" + memberId + "&type=" + type;
        Log.e("ta", userCode);
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().getVerCode(userCode).enqueue(new CallbackImple<UserCodeData>() {
            @Override
            public void onError(Call<UserCodeData> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<UserCodeData> call, UserCodeData response) {
                // isRequestSuccess judges the server code and message; on failure the message is
                // also shown as a short toast.
                boolean requestSuccess = instance.isRequestSuccess(BackPswActivity.this, response.getCode(), response.getMsg());
                if (requestSuccess) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", mobile);
                    bundle.putString("email", email);

                    Intent intent = new Intent(BackPswActivity.this, VerCodeActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.showShortToast(BackPswActivity.this, response.getMsg());
                }
            }
        });


    }


}
