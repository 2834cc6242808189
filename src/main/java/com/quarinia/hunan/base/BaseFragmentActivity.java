/*
 * Base activity that links each screen to ActivityStack and gives subclasses shared screen
 * helpers. Lifecycle hooks register the activity in onCreate, feed the foreground counter in
 * onStart and onStop, and unlink it in onDestroy. onCreate also locks portrait orientation and
 * makes the status bar transparent or translucent. Full-window loading, network-error and no-data
 * views are added to the decor view on demand, next to a progress dialog and a LoadingUtil dialog.
 * Every show method except showLoadingProgress first calls dismissAll, so the others are cleared
 * before a new one appears.
 */
package com.quarinia.hunan.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.quarinia.hunan.R;
import com.quarinia.hunan.app.App;
import com.quarinia.hunan.messagepush.MyPreferences;
import com.quarinia.hunan.utils.LoadingUtil;
import com.quarinia.hunan.view.LoadingView;
import com.quarinia.hunan.view.NetErrorView;
import com.quarinia.hunan.view.NoDataView;
import com.quarinia.hunan.view.ProgressDialog;
import com.quarinia.hunan.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("deprecation")
public abstract class BaseFragmentActivity extends AppCompatActivity implements
        View.OnClickListener, BaseFragments.OnFragmentTriggerListener, NetErrorView.OnNetErrorClickListener, NoDataView.OnNoDataClickListener   {

    static {
        // Runs once when the class loads, enabling vector drawables from resources for every
        // subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
    protected String tag = null;
    protected Context context = null;

    protected ProgressDialog dialog;

    protected LoadingView loadingView;

    protected NetErrorView netErrorView;

    protected NoDataView noDataView;

    private TitleBar titleBar;

    /**
     * 页面加载框
     **/
    private LoadingUtil loadingUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the field is already set while the superclass setup
        // runs.
        context = this;
        super.onCreate(savedInstanceState);
        tag = this.getClass().getSimpleName();
        // push ignores an instance already in the stack, so a repeat call adds nothing.
        ActivityStack.get().onCreate(this);
        commInit();
    }


    private void commInit() {
        //强制设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initStatusBar();
    }


    /**
     * Static and based on Resources.getSystem(), so it needs no activity; returns 0 when the
     * platform has no such dimension.
     */
    public static int getStatusBarHeight() {
        return getInternalDimensionSize(Resources.getSystem(), STATUS_BAR_HEIGHT_RES_NAME);
    }

    private static int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        // getIdentifier returns 0 for an unknown name, which leaves result at 0.
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initStatusBar() {
        // On Lollipop and later, content is laid out under a transparent status bar. On KitKat,
        // the translucent-status window flag is set instead; earlier versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        }
    }


    /**
     * Looks up R.id.actionBar lazily and caches it. If the layout has no such view, this returns
     * null and tries the lookup again on the next call.
     */
    public TitleBar getTitleBar() {
        if (null == titleBar) {
            titleBar = findViewById(R.id.actionBar);
        }
        return titleBar;
    }

    @Override
    public void setTitle(int titleId) {
        if (getTitleBar() != null) {
            // The field is known to be non-null here because getTitleBar() just filled it.
            titleBar.setTitle(titleId);
        }
    }

    public void setTitle(String title) {
        if (getTitleBar() != null) {
            titleBar.setTitle(title);
        }
    }


    /**
     * Empty by default; subclasses override it to react to a tap on the network-error view.
     */
    @Override
    public void onNetErrorClicked() {

    }

    @Override
    public void onNoDataClicked() {
    }

    public void setTitleBackground(int color) {
        if (getTitleBar() != null) {
            // The argument goes to setBackgroundResource, so it must be a resource id, not a color
            // value.
            titleBar.setBackgroundResource(color);
        }
    }

    /**
     * 自定义加载框
     */
    public void showLoadingProgress() {
        // The LoadingUtil is created on first use and reused for later show and hide calls.
        if (loadingUtil == null) {
            loadingUtil = new LoadingUtil();
        }
        loadingUtil.showLoadingDialog(BaseFragmentActivity.this);

    }

    public void hideLoadingProgress() {
        if (loadingUtil != null) {
            loadingUtil.dismissLoadDialog();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityStack.get().onStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityStack.get().onStop(this);
        // Dismisses a showing progress dialog and drops it when the screen stops, so the next show
        // call builds a new one.
        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                this.dismissProgressDialog();
            }
            this.dialog = null;
        }
        if (loadingUtil != null) {
            loadingUtil.dismissLoadDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Util.isOnMainThread()) {
            // Pauses Glide requests made through App.context, but only when on the main thread.
            Glide.with(App.context).pauseRequests();
        }
        // Unregisters only if a subclass registered this activity, so the bus no longer holds a
        // reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes the entry without calling finish, since the activity is already being destroyed.
        ActivityStack.get().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void showProgressDialog() {
        showProgressDialog(true);
    }

    public void showProgressDialog(boolean isCancelable) {
        // dismissAll sets dialog to null, so a fresh ProgressDialog is built for each call.
        dismissAll();
        if (dialog == null) {
            dialog = new ProgressDialog(context);
        }
        dialog.setCancelable(isCancelable);
        dialog.show();
    }

    public void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    public void showProgressDialog(String message, boolean isCancelable) {
        dismissAll();
        if (dialog == null) {
            dialog = new ProgressDialog(context, message);
        } else {
            dialog.setMessage(message);
        }
        dialog.setCancelable(isCancelable);
        dialog.show();
    }

    public void showProgressDialog(int messageId) {
        showProgressDialog(messageId, true);
    }

    public void showProgressDialog(int messageId, boolean isCancelable) {
        dismissAll();
        if (dialog == null) {
            dialog = new ProgressDialog(context, messageId);
        } else {
            dialog.setMessage(messageId);
        }
        dialog.setCancelable(isCancelable);
        dialog.show();
    }

    public void dismissProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void setProgressDialogMessage(String message) {
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    public void setProgressDialogMessage(int messageId) {
        if (dialog != null) {
            dialog.setMessage(messageId);
        }
    }

    public void setCancelableProgressDailog(boolean isCancelable) {
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
        }
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void showLoading() {
        showLoading("正在加载中...");
    }

    public void showLoading(int resId) {
        // dismissAll discards the previous loadingView, so a new one is created here.
        dismissAll();
        if (loadingView == null) {
            loadingView = new LoadingView(context);
        }
        loadingView.setText(resId);
        // The view is attached to the window's decor view only when it has no parent, so it covers
        // the whole window and is never added twice.
        if (loadingView.getParent() == null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(loadingView);
        }
        loadingView.setVisibility(View.VISIBLE);
    }


    public void showLoading(String msg) {
        dismissAll();
        if (loadingView == null) {
            loadingView = new LoadingView(context);
        }
        loadingView.setText(msg);
        if (loadingView.getParent() == null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(loadingView);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            if (loadingView.getParent() != null) {
                ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                decorView.removeView(loadingView);
            }
            loadingView = null;
        }
    }

    public boolean isLoadingShowing() {
        return loadingView != null && loadingView.getParent() != null && loadingView.getVisibility() == View.VISIBLE;
    }

    public void showNetError() {
        // A new NetErrorView reports taps to this activity through onNetErrorClicked.
        dismissAll();
        if (netErrorView == null) {
            netErrorView = new NetErrorView(context);
            netErrorView.setOnLoadFailedClickListener(this);
        }
        if (netErrorView.getParent() == null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(netErrorView);
        }
        netErrorView.setVisibility(View.VISIBLE);
    }

    public void showNoDataView(String msg) {
        // The view must be shown first so that noDataView exists before its text is set.
        showNoDataView();
        noDataView.setTextView(msg);
    }

    public void showNoDataView() {
        dismissAll();
        if (noDataView == null) {
            noDataView = new NoDataView(context);
            noDataView.setNoDataClickListener(this);
        }
        if (noDataView.getParent() == null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(noDataView);
        }
        noDataView.setVisibility(View.VISIBLE);
    }

    public void showNoDataImageView() {
        dismissAll();
        if (noDataView == null) {
            noDataView = new NoDataView(context);
            noDataView.setNoDataClickListener(this);
        }

        if (noDataView.getParent() == null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            if (decorView == null) return;
            decorView.addView(noDataView);
        }
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the view, detaches it from the decor view, and drops the reference so the next show
     * builds a new view.
     */
    public void dismissNetError() {
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
            if (netErrorView.getParent() != null) {
                ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                decorView.removeView(netErrorView);
            }
            netErrorView = null;
        }
    }

    public void dismissNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
            if (noDataView.getParent() != null) {
                ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                decorView.removeView(noDataView);
            }
            noDataView = null;
        }
    }

    /**
     * True only when the view exists, is attached, and is visible.
     */
    public boolean isNerErrorShowing() {
        return netErrorView != null && netErrorView.getParent() != null && netErrorView.getVisibility() == View.VISIBLE;
    }

    public boolean isNoDataShowing() {
        return noDataView != null && noDataView.getParent() != null && noDataView.getVisibility() == View.VISIBLE;
    }

    public void showToast(String msg) {
        // Uses the application context, and shows the toast only when msg is non-empty and
        // AppConfig has a context.
        Toast toast = Toast.makeText(AppConfig.appContext, msg, Toast.LENGTH_SHORT);
        if (toast == null)
            return;
        if (!TextUtils.isEmpty(msg) && AppConfig.appContext != null) {
            toast.show();
        }
    }

    /**
     * Clears all five overlays: network error, loading view, progress dialog, no-data view and
     * LoadingUtil dialog.
     */
    public void dismissAll() {
        dismissNetError();
        dismissLoading();
        dismissProgressDialog();
        dismissNoData();

        hideLoadingProgress();
    }

    public void startActivityFade(Intent intent) {
        startActivityOverridingPending(intent, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void startActivitySlide(Intent intent) {
        startActivityOverridingPending(intent, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public void startActivityRightSlide(Intent intent) {
        // Passes the two slide animations in the reverse order from startActivitySlide.
        startActivityOverridingPending(intent, android.R.anim.slide_out_right, android.R.anim.slide_in_left);
    }

    public void startActivityOverridingPending(Intent intent, int enterAnim, int exitAnim) {
        startActivity(intent);
        // Called right after startActivity so the given animations replace the default transition
        // for that launch.
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Alpha and dim amount always add up to 1; for example, alpha 0.7 gives a dim of 0.3 behind
     * the window.
     */
    public void setActivityTransparent(final float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        layoutParams.dimAmount = 1.0f - alpha;
        getWindow().setAttributes(layoutParams);
        // FLAG_DIM_BEHIND is what makes the window manager apply the dimAmount set above.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    public void hiddenKeyboard() {
        // Hides the soft keyboard using the focused view's window token; does nothing when no view
        // has focus.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void back() {
        // Behaves exactly like pressing the system back button.
        onBackPressed();
    }

    private boolean hasAgreedAgreement() {
        // Reads the stored privacy-agreement flag from MyPreferences.
        return MyPreferences.getInstance(this).hasAgreePrivacyAgreement();
    }


}
