/*
 * Builds the user profile tab. It inflates and caches one root view, sends every menu row to a
 * single click handler, and refreshes the header each time the fragment resumes. Most rows open
 * their screen only when UserManager reports a logged-in user; otherwise they go through netState,
 * which opens the SMS login screen. onResume either shows the logged-out header or calls
 * getMemberInfo, whose success callback fills the header and writes the member fields back into
 * UserManager. Event registration starts in onCreateView and is paired with unRegister in
 * onDestroy.
 */
package com.quarinia.hunan.ui.mine;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragments;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.event.LoginEvent;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.mine.activity.AboutUsActivity;
import com.quarinia.hunan.ui.mine.activity.DoExerciseListActivity;
import com.quarinia.hunan.ui.mine.activity.DoRecoderActivity;
import com.quarinia.hunan.ui.mine.activity.ErrorSetActivity;
import com.quarinia.hunan.ui.mine.activity.MyCollectActivity;
import com.quarinia.hunan.ui.mine.activity.MyCommentActivity;
import com.quarinia.hunan.ui.mine.activity.MyDownloadActivity;
import com.quarinia.hunan.ui.mine.activity.MyLessionActivity;
import com.quarinia.hunan.ui.mine.activity.MyTikuActivity;
import com.quarinia.hunan.ui.mine.activity.OrderActivity;
import com.quarinia.hunan.ui.mine.activity.PhoneSmsLoginActivity;
import com.quarinia.hunan.ui.mine.activity.SettingActivity;
import com.quarinia.hunan.ui.mine.entity.MemberInfoBean;
import com.quarinia.hunan.utils.DeviceUtil;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.utils.KeyBoardUtils;
import com.quarinia.hunan.utils.NetUtil;
import com.quarinia.hunan.utils.UserManager;
import com.quarinia.hunan.widget.ShowDeleteDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class MineFragment extends BaseFragments implements View.OnClickListener {
    private RecyclerView mineRcycler;
    /**
     * Cached across view recreations so that the layout is inflated only once per fragment
     * instance.
     */
    private View root;
    private ImageView userImg, my_stting_iv;
    private TextView loginTv, loginTipsTv, inviteCodeTv, copyCodeTv;
    /**
     * Filled only from a successful member-info response; the copy button copies this value.
     */
    private String inviteCode;
    /**
     * Last member name received, also shown as the title text.
     */
    private String memberName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view. The parent check below detaches it from any previous container
        // before it is returned again.
        if (root == null) {
            root = inflater.inflate(R.layout.mine_fragment, container, false);
        }
        ViewGroup parent = (ViewGroup) root.getParent();
// 缓存的root本身已经有parent了，需要从parent中删除，否则会发生 root already has a parent的错误
        if (parent != null) {
            parent.removeView(root);
        }

        // Needed for the LoginEvent subscriber below; onDestroy undoes it.
        EventUtil.register(this);
        root.findViewById(R.id.user_img).setOnClickListener(this);
        userImg = root.findViewById(R.id.user_img);
        loginTv = root.findViewById(R.id.tv_login);
        loginTipsTv = root.findViewById(R.id.loginTipsTv);
        inviteCodeTv = root.findViewById(R.id.inviteCodeTv);
        copyCodeTv = root.findViewById(R.id.copyCodeTv);
        my_stting_iv = root.findViewById(R.id.my_stting_iv);
        loginTv.setOnClickListener(this);
        root.findViewById(R.id.ll_my_lession).setOnClickListener(this);
        root.findViewById(R.id.ll_my_tiku).setOnClickListener(this);
        root.findViewById(R.id.rl_do_exercise).setOnClickListener(this);
        root.findViewById(R.id.rl_listen_course).setOnClickListener(this);
        root.findViewById(R.id.rl_my_order).setOnClickListener(this);
        root.findViewById(R.id.rl_my_collect).setOnClickListener(this);
        root.findViewById(R.id.rl_err_course).setOnClickListener(this);
        root.findViewById(R.id.rl_my_comment).setOnClickListener(this);
        root.findViewById(R.id.my_stting_iv).setOnClickListener(this);
        root.findViewById(R.id.aboutAsRLayout).setOnClickListener(this);
        root.findViewById(R.id.contactCustomerRLayout).setOnClickListener(this);
        root.findViewById(R.id.downloadRLayout).setOnClickListener(this);
        root.findViewById(R.id.copyCodeTv).setOnClickListener(this);
        LinearLayout topView = root.findViewById(R.id.top_view);
        // On KitKat and later the status bar is made translucent, so the layout draws underneath
        // it. The top_view spacer is then set to the status bar height to keep the header content
        // below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //顶部占位高度设为状态栏高度
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            topView.setLayoutParams(linearParams);
        }
        return root;
    }


    @Override
    public void onClick(View v) {
        // Login and network state are read once per click before the switch, so each branch
        // decides on the same values.
        boolean userLogged = UserManager.getInstance().isUserLogged();
        int netWorkStart = NetUtil.getNetWorkStart(getContext());
        switch (v.getId()) {
            case R.id.aboutAsRLayout:
                AboutUsActivity.start(context);
                break;
            case R.id.contactCustomerRLayout:
                contactCustomer();
                break;
            // The avatar and the login text only lead to login; when already logged in, tapping
            // them does nothing.
            case R.id.user_img:
                if (!userLogged) {
                    netState(netWorkStart);
                }
                break;

            case R.id.tv_login:
                if (!userLogged) {
                    netState(netWorkStart);
                }
                break;
            case R.id.ll_my_lession:
                if (!userLogged) {
                    netState(netWorkStart);
                } else {
                    MyLessionActivity.start(getContext());
                }
                break;
            case R.id.ll_my_tiku:
                if (!userLogged) {
                    netState(netWorkStart);
                } else {
                    MyTikuActivity.start(getContext());
                }
                break;
            case R.id.rl_do_exercise:
                if (!userLogged) {
                    netState(netWorkStart);
                } else {
                    DoRecoderActivity.start(getContext());
                }
                break;
            case R.id.rl_listen_course:
                if (!userLogged) {
                    netState(netWorkStart);
                } else {
                    DoExerciseListActivity.start(getContext());
                }
                break;
            case R.id.rl_my_order:
                if (!userLogged) {
                    netState(netWorkStart);
                } else {
                    OrderActivity.start(getContext());
                }
                break;
            case R.id.rl_my_collect:
                if (!userLogged) {
                    netState(netWorkStart);
                } else {
                    MyCollectActivity.start(getContext());
                }
                break;
            case R.id.rl_err_course:
                if (!userLogged) {
                    netState(netWorkStart);
                } else {
                    ErrorSetActivity.startActivity(getContext());
                }
                break;
            case R.id.rl_my_comment:
                if (!userLogged) {
                    netState(netWorkStart);
                } else {
                    MyCommentActivity.start(getContext());
                }
                break;
            // Settings opens without a login check, although onResume hides this icon for
            // logged-out users.
            case R.id.my_stting_iv:
                SettingActivity.start(getContext());
                break;
            case R.id.downloadRLayout:
                if (!userLogged) {
                    netState(netWorkStart);
                } else {
                    MyDownloadActivity.start(context);
                }
                break;
            // Copying works only after a member-info response has supplied an invite code; before
            // that the tap is ignored.
            case R.id.copyCodeTv:
                if (!TextUtils.isEmpty(inviteCode)) {
                    KeyBoardUtils.copy(inviteCode, context);
                }
                break;
            default:
        }
    }

    /**
     * Only network states 0 and 2 open the SMS login screen. Any other value returned by NetUtil
     * leaves the tapped row with no effect.
     */
    private void netState(int netWorkStart) {
        if (netWorkStart == 0) {
            PhoneSmsLoginActivity.start(getContext());
        } else if (netWorkStart == 2) {
            PhoneSmsLoginActivity.start(getContext());
        }
    }

    private void contactCustomer() {
        // The same call_phone string is shown as the dialog text and then given a coloured copy.
        String originStr = getString(R.string.call_phone);
        SpannableStringBuilder textString = new SpannableStringBuilder(originStr);

        int blueTips = context.getResources().getColor(R.color.bred);

        ForegroundColorSpan blueStrTips = new ForegroundColorSpan(blueTips);
        // Colours the characters at indexes 4 to 15 (12 characters) in bred. The string must be at
        // least 16 characters long, or setSpan throws IndexOutOfBoundsException.
        textString.setSpan(blueStrTips, 4, 16, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        String origin = "取消";
        String confirm = "确定";
        // quit() dials the fixed number given to DeviceUtil.dial, and cancle() does nothing, so
        // only that path leaves the app.
        ShowDeleteDialog showDeleteDialog = new ShowDeleteDialog(context, new ShowDeleteDialog.Listener() {
            @Override
            public void quit() {
                DeviceUtil.dial(context, "400-0000-000");
            }

            @Override
            public void cancle() {
            }
        }, getString(R.string.call_phone), origin, confirm);
        showDeleteDialog.setTipsColor();
        // Replaces the dialog body with the span-coloured version built above.
        showDeleteDialog.setContent(textString);
        showDeleteDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEvent(LoginEvent loginEvent) {
        loginEvent.getToken();
    }

    @Override
    public void onResume() {
        super.onResume();
        UserManager.getInstance().getToken();

        loginTv.getText().toString().trim();

        String userIcon = UserManager.getInstance().getUserIcon();
        // A logged-in user gets fresh data from the server. Otherwise the header falls back to the
        // stored icon and the login prompt, and the invite code, the copy button and the settings
        // icon are hidden.
        if (UserManager.getInstance().isUserLogged()) {
            getMemberInfo();
        } else {
            GlideImageLoader.displayRound(context, userIcon, userImg);
            loginTv.setText("登录/注册");
            loginTipsTv.setText("登录体验更多功能");
            inviteCodeTv.setVisibility(View.GONE);
            copyCodeTv.setVisibility(View.GONE);
            my_stting_iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        EventUtil.unRegister(this);

        super.onDestroy();
    }

    /**
     * Asynchronous: the header keeps its previous text until the callback below runs on success.
     */
    private void getMemberInfo() {
        String url = IAdress.memberInfo;
        HttpUtil httpUtil = HttpUtil.getInstance();
        Call<MemberInfoBean> call = httpUtil.getApiInterface().getMemberInfo(url);
        call.enqueue(new CallbackImple<MemberInfoBean>() {
            @Override
            public void onError(Call<MemberInfoBean> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onSuccess(Call<MemberInfoBean> call, MemberInfoBean memberInfoBean) {
                // Only a response that isRequestSuccess accepts for its code and message changes
                // the header or UserManager.
                boolean requestSuccess = httpUtil.isRequestSuccess(getContext(), memberInfoBean.getCode(), memberInfoBean.getMsg());
                if (requestSuccess) {
                    if (memberInfoBean != null) {
                        if (memberInfoBean.getData() != null) {
                            MemberInfoBean.DataBean data = memberInfoBean.getData();
                            // The title is replaced only by a non-empty name, so an empty name
                            // keeps the text already shown.
                            if (!TextUtils.isEmpty(data.getMemberName())) {
                                memberName = data.getMemberName();
                                if (!TextUtils.isEmpty(memberName)) {
                                    loginTv.setText(memberName);
                                } else loginTv.setText("");
                            }

                            if (!TextUtils.isEmpty(data.getMemberAccount())) {
                                loginTipsTv.setText("账号:" + data.getMemberAccount());

                            }
                            // Shown on every accepted response with data, undoing the GONE set by
                            // the logged-out branch of onResume.
                            my_stting_iv.setVisibility(View.VISIBLE);
                            // The invite row and copy button appear only with a non-empty code,
                            // and inviteCode is stored for the copy action.
                            if (!TextUtils.isEmpty(data.getInviteCode())) {
                                inviteCode = data.getInviteCode();
                                inviteCodeTv.setText("邀请码:" + data.getInviteCode());
                                inviteCodeTv.setVisibility(View.VISIBLE);
                                copyCodeTv.setVisibility(View.VISIBLE);
                            }
                            // Writes the member fields back to UserManager. Empty strings are
                            // skipped so that earlier stored values survive, while memberId and
                            // sex are saved unconditionally.
                            UserManager userManager = UserManager.getInstance();
                            if (!TextUtils.isEmpty(data.getHeadImg())) {
                                // The head image is also stored as the user icon, which the
                                // logged-out branch of onResume displays.
                                GlideImageLoader.displayRound(context, data.getHeadImg(), userImg);
                                userManager.setUserIcon(data.getHeadImg());
                            }
                            if (!TextUtils.isEmpty(data.getNickName())) {
                                userManager.saveNickName(data.getNickName());
                            }
                            userManager.saveMemberId(data.getMemberId());
                            if (!TextUtils.isEmpty(data.getMobile())) {
                                userManager.savePhone(data.getMobile());
                            }
                            if (!TextUtils.isEmpty(data.getMemberName())) {
                                userManager.saveMemberName(data.getMemberName());
                            }
                            if (!TextUtils.isEmpty(data.getMemberAccount())) {
                                userManager.saveMemberAccount(data.getMemberAccount());
                            }
                            userManager.saveSex(data.getSex());
                        }
                    }
                }
            }
        });
    }
}
