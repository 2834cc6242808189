/*
 * Shows the logged-in member's account name, sex and avatar, read from UserManager. The screen is
 * filled in onCreate and again on every onResume, so changes made elsewhere show up on return.
 * Tapping the sex row opens a BottomPop with two choices. The chosen label is shown at once and
 * sent by changeSex. The stored sex is updated only when the server accepts; otherwise initData
 * redraws the label from the stored value.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.mine.entity.ResentPswData;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.utils.JsonToMap;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.utils.UserManager;
import com.quarinia.hunan.widget.BottomPop;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class MemberInfoActivity extends BaseFragmentActivity {

    @BindView(R.id.userIconIv)
    ImageView userIconIv;
    @BindView(R.id.userIconRLayout)
    RelativeLayout userIconRLayout;
    @BindView(R.id.userSexTv)
    TextView userSexTv;
    @BindView(R.id.userSexRLayout)
    RelativeLayout userSexRLayout;
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    /**
     * Codes 1 and 2 are used both to read the stored sex and to send the new value. Any other
     * stored value, for example 0, leaves the label empty.
     */
    private int MAN = 1;
    private int WoMan = 2;


    public static void start(Context context) {
        Intent intent = new Intent(context, MemberInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_info);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }


    private void initData() {
        // The title is set on every call, which is harmless because initData also runs on each
        // resume.
        getTitleBar().setTitle("个人资料");
        UserManager userManager = UserManager.getInstance();
        // When no user is logged in, the views keep whatever the layout or an earlier call gave
        // them.
        if (userManager.isUserLogged()) {

            if (!TextUtils.isEmpty(userManager.getMemberAccount())) {
                userNameTv.setText(userManager.getMemberAccount());
            }

            int sex = userManager.getSex();

            String sexStr = "";

            if (sex == WoMan) {
                sexStr = "女";
            } else if (sex == MAN) {
                sexStr = "男";
            }

            userSexTv.setText(sexStr);


            // A stored icon URL is loaded rounded. Without one, the bundled icon_user drawable is
            // shown rounded instead.
            if (!TextUtils.isEmpty(userManager.getUserIcon())) {
                GlideImageLoader.displayRound(context, userManager.getUserIcon(), userIconIv);
            } else {
                Drawable iconDrawable = context.getResources().getDrawable(R.mipmap.icon_user);
                GlideImageLoader.displayRound(context, iconDrawable, userIconIv);
            }
        }
    }

    /**
     * Clicks on both rows reach this method, but only the sex row has a case, so a tap on the icon
     * row does nothing.
     */
    @OnClick({R.id.userIconRLayout, R.id.userSexRLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.userSexRLayout:
                BottomPop bottomPop = new BottomPop(context, "男", "女", false);
                bottomPop.show();
                // confirm is paired with the first option passed to BottomPop and commit with the
                // second, matching the labels and codes set in each branch.
                bottomPop.setmListener(new BottomPop.Listener() {
                    @Override
                    public void confirm() {
                        // The label changes before the request, and the loading view stays up
                        // until a callback hides it.
                        showLoadingProgress();
                        userSexTv.setText("男");
                        changeSex(MAN);
                    }

                    @Override
                    public void commit() {
                        showLoadingProgress();
                        userSexTv.setText("女");
                        changeSex(WoMan);
                    }
                });

                break;
        }
    }

    /**
     * Sends only the sex field to the member-info endpoint.
     */
    private void changeSex(final int sex) {
        Map<String, String> maps = new HashMap<>();
        // The code is sent as a decimal string: 2 becomes {"sex":"2"}.
        maps.put("sex", sex + "");

        String strJsonNode = JsonToMap.mapToJson(maps);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, strJsonNode);

        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().changeMemberInfo(requestBody)
                .enqueue(new CallbackImple<ResentPswData>() {
                    @Override
                    public void onError(Call<ResentPswData> call, Throwable e) {
                        hideLoadingProgress();
                        // The label goes back to the stored sex.
                        initData();
                    }

                    @Override
                    public void onSuccess(Call<ResentPswData> call, ResentPswData response) {
                        hideLoadingProgress();
                        if (instance.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                            // Saving only after the server confirms means a later initData shows
                            // the confirmed value, not the optimistic one.
                            UserManager.getInstance().saveSex(sex);
                            ToastUtil.showShortToast(context, "修改成功");
                        } else {
                            initData();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFragmentTrigger(int type, Bundle args) {
    }
}
