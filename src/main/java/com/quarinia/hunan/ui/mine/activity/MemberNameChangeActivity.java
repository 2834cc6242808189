/*
 * Lets the user change their display name. When the confirm button is tapped, the trimmed text is
 * sent to the server as a JSON body. On success it is stored through UserManager and the screen
 * closes. The view fields and the click handler are wired by ButterKnife through
 * MemberNameChangeActivity_ViewBinding.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.mine.entity.ResentPswData;
import com.quarinia.hunan.utils.JsonToMap;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.utils.UserManager;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class MemberNameChangeActivity extends BaseFragmentActivity {
    @BindView(R.id.changeEt)
    EditText changeEt;
    @BindView(R.id.tv_login_phone_register)
    TextView tvLoginPhoneRegister;


    /**
     * Starts this screen with no extras; none are read.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MemberNameChangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membername_change);
        // Must follow setContentView, so that the ids in the inflated layout can be found.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        getTitleBar().setTitle("修改名称");
    }

    @Override
    public void onFragmentTrigger(int tag, Bundle bundle) {

    }

    /**
     * Clicks reach onViewClicked through the ButterKnife binding, not this method.
     */
    @Override
    public void onClick(View v) {
    }

    @OnClick({R.id.tv_login_phone_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_phone_register:
                changeName();
                break;
        }
    }

    private void changeName() {
        // Blank or whitespace-only input stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(changeEt.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请输入名称");
            return;
        }
        // Final so that the success callback stores exactly the value that was sent.
        final String trim = changeEt.getText().toString().trim();

        // The map holds only memberName; for input "  abc " the body carries memberName abc.
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberName", trim);
        String mapToJson = JsonToMap.mapToJson(params);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, mapToJson);
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().changeMemberInfo(body).enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onError(Call<ResentPswData> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
                boolean requestSuccess = instance.isRequestSuccess(context, response.getCode(), response.getMsg());
                if (requestSuccess) {
                    // Stored locally only after the server accepts the change, so a failed request
                    // leaves the saved name as it was.
                    UserManager.getInstance().saveMemberName(trim);
                    ToastUtil.showShortToast(context, "修改成功");
                    finish();
                }
            }
        });
    }
}
