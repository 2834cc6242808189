/*
 * Base fragment that shows one status overlay at a time (a loading view, a network-error view or a
 * no-data view), a progress dialog or a loading dialog, and starts a lazy load once its view
 * exists and it is visible. Every show method except showLoadingProgress first calls dismissAll,
 * so a new overlay replaces whatever was on screen. Overlays are added as children of getView()
 * and removed from their parent when dismissed. onCreateView returns the root field, so a subclass
 * must have assigned it by then. A host activity that implements OnFragmentTriggerListener
 * receives the events passed to onFragmentTriggerd.
 */
package com.quarinia.hunan.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.quarinia.hunan.utils.LoadingUtil;
import com.quarinia.hunan.view.LoadingView;
import com.quarinia.hunan.view.NetErrorView;
import com.quarinia.hunan.view.NoDataView;
import com.quarinia.hunan.view.ProgressDialog;

public abstract class BaseFragments extends Fragment implements View.OnClickListener, NetErrorView.OnNetErrorClickListener, NoDataView.OnNoDataClickListener{
    /**
     * Holds the host Activity from getActivity(), not the Context passed to onAttach, and stays
     * null until the fragment is attached.
     */
    protected Context context;
    protected String tag=null;
    /**
     * Set back to null by every dismissProgressDialog call, so a non-null value means a dialog was
     * created after the last dismissal.
     */
    protected ProgressDialog dialog;
    protected View root;
    protected NoDataView noDataView;
    private LoadingView loadingView;
    private LoadingUtil loadingUtil;
    private NetErrorView netErrorView;
    private OnFragmentTriggerListener onFragmentTriggerdListener;

    /**
     * Becomes true in onCreateView; setUserVisibleHint starts lazyLoad only once this is set.
     */
    private boolean fragmentViewCreated = false;
    private boolean isVisibleToUser = false;
    /**
     * Set by lazyLoad; once it is true, setUserVisibleHint no longer starts another load.
     */
    private boolean isUserVisibleHintInit = false;
    /**
     * Stays false until a visibility hint arrives, and while it is false onCreateView treats the
     * fragment as visible.
     */
    private boolean calledSetUserVisibleHintMethod = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads call init, so it can run twice during one attach; it only
        // reassigns fields, so repeating it leaves the same state.
        init();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        init();
    }

    private void init(){
        // getActivity() is used instead of the onAttach argument, so context is always the hosting
        // Activity.
        context = getActivity();
        tag = this.getClass().getSimpleName();
        // A host that implements the callback is registered automatically, which replaces any
        // listener set earlier.
        if (context instanceof OnFragmentTriggerListener){
            setOnFragmentTriggerdListener((OnFragmentTriggerListener) context);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentViewCreated = true;
        // Example: with no hint ever set, calledSetUserVisibleHintMethod is false and the load
        // runs now; after setUserVisibleHint(false) it waits for a later hint of true. The
        // isUserVisibleHintInit flag is not checked here, so each new view created while visible
        // loads again.
        if (isVisibleToUser || !calledSetUserVisibleHintMethod){
            lazyLoad();
        }
        return root;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        calledSetUserVisibleHintMethod = true;
        // Example: hint(false) arrives, then the view is created and skips the load, then
        // hint(true) arrives; the view exists, no load has happened yet and the fragment is
        // visible, so lazyLoad runs once.
        if (!isUserVisibleHintInit && fragmentViewCreated && isVisibleToUser){
            lazyLoad();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean getUserVisibleHint() {
        // Returns the value this class recorded, which is the same value passed on to super.
        return isVisibleToUser;
    }

    /**
     * Subclasses override this to load data; the base version only marks the first load as done.
     */
    public void lazyLoad(){
        isUserVisibleHintInit = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setOnFragmentTriggerdListener(OnFragmentTriggerListener listener){
        this.onFragmentTriggerdListener = listener;
    }

    public void onFragmentTriggerd(int code, Bundle bundle){
        if (onFragmentTriggerdListener != null){
            onFragmentTriggerdListener.onFragmentTrigger(code,bundle);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both dialogs are closed when the fragment stops, and dialog is cleared so the next show
        // builds a new one.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dismissProgressDialog();
            }
            dialog = null;
        }
        if (loadingUtil != null){
            loadingUtil.dismissLoadDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void showProgressDialog() {
        showProgressDialog(true);
    }

    public void showProgressDialog(boolean cancelable) {
        // dismissAll calls dismissProgressDialog, which nulls dialog, so a new ProgressDialog is
        // built on each call.
        dismissAll();
        if (dialog == null)
            dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        // As above, dismissAll has just cleared dialog, so the message goes to the constructor of
        // a new dialog.
        dismissAll();
        if (dialog == null) {
            dialog = new ProgressDialog(context, msg);
        } else {
            dialog.setMessage(msg);
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void showProgressDialog(int resId) {
        showProgressDialog(resId, true);
    }

    public void showProgressDialog(int resId, boolean cancelable) {
        dismissAll();
        if (dialog == null) {
            dialog = new ProgressDialog(context, resId);
        } else {
            dialog.setMessage(resId);
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void dismissProgressDialog() {
        if (dialog != null)
            dialog.dismiss();
        // Cleared even when the dialog was already null, so isDialogShowing reports false
        // afterwards.
        dialog = null;
    }

    public void setProgressDialogMessage(String msg) {
        if (dialog != null)
            dialog.setMessage(msg);
    }

    public void setProgressDialogMessage(int resId) {
        if (dialog != null)
            dialog.setMessage(resId);
    }

    public void setCancelableProgressDailog(boolean cancelable) {
        if (dialog != null)
            dialog.setCancelable(cancelable);
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void showLoading() {
        // Default text that reads "loading" in Chinese.
        showLoading("正在加载中...");
    }

    public void showLoading(int resId) {
        dismissAll();
        // Returns without showing anything before the view exists; the root view must be a
        // ViewGroup, otherwise the cast throws ClassCastException.
        ViewGroup layout = (ViewGroup) getView();
        if (layout == null)
            return;
        if (loadingView == null)
            loadingView = new LoadingView(context);
        loadingView.setText(resId);
        // The view is added only when it has no parent, because ViewGroup.addView throws if the
        // child already has one.
        if (loadingView.getParent() == null) {
            layout.addView(loadingView);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void showLoading(String text) {
        dismissAll();
        ViewGroup layout = (ViewGroup) getView();
        if (layout == null)
            return;
        if (loadingView == null)
            loadingView = new LoadingView(context);
        loadingView.setText(text);
        if (loadingView.getParent() == null) {
            layout.addView(loadingView);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            // Removed from the parent it was added to, which may be a root view the fragment has
            // since replaced.
            if (loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
        }
    }

    public boolean isLoadingShowing() {
        // All three checks must hold, so a view that is attached but GONE counts as not showing.
        return loadingView != null && loadingView.getParent() != null && loadingView.getVisibility() == View.VISIBLE;
    }

    public void showLoadingProgress() {
        // The LoadingUtil is created on first use and reused afterwards; showLoadingProgress does
        // not call dismissAll, so other overlays stay visible.
        if (loadingUtil == null)
            loadingUtil = new LoadingUtil();
        loadingUtil.showLoadingDialog(context);
    }

    public void hideLoadingProgress() {
        if (loadingUtil != null)
            loadingUtil.dismissLoadDialog();
    }

    public void showNetError() {
        dismissAll();
        if (netErrorView == null) {
            netErrorView = new NetErrorView(context);
            // The click listener is set once, when the view is first built; clicks come back to
            // onNetErrorClicked.
            netErrorView.setOnLoadFailedClickListener(this);
        }
        // The lookup of the root view happens only when a new attach is needed; before the view
        // exists the method returns and the view stays hidden.
        if (netErrorView.getParent() == null) {
            ViewGroup layout = (ViewGroup) getView();
            if (layout == null)
                return;
            layout.addView(netErrorView);
        }
        netErrorView.setVisibility(View.VISIBLE);
    }

    public void dismissNetError() {
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
            if (netErrorView.getParent() != null) {
                ((ViewGroup) netErrorView.getParent()).removeView(netErrorView);
            }
        }
    }

    public boolean isNerErrorShowing() {
        return netErrorView != null && netErrorView.getParent() != null && netErrorView.getVisibility() == View.VISIBLE;
    }

    public void showNoDataView(String text) {
        // The no-data view is created before the early return for a missing root, so setting the
        // text below finds a non-null view even when nothing was attached.
        showNoDataView();
        noDataView.setTextView(text);
    }

    public void showNoDataView() {
        dismissAll();
        if (noDataView == null) {
            noDataView = new NoDataView(context);
            noDataView.setNoDataClickListener(this);
        }
        if (noDataView.getParent() == null) {

            ViewGroup layout = (ViewGroup) getView();
            if (layout == null)
                return;
            layout.addView(noDataView);
        }
        noDataView.setVisibility(View.VISIBLE);
    }

    public void dismissNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
            if (noDataView.getParent() != null) {
                ((ViewGroup) noDataView.getParent()).removeView(noDataView);
            }
        }
    }

    public boolean isNoDataShowing() {
        return noDataView != null && noDataView.getParent() != null && noDataView.getVisibility() == View.VISIBLE;
    }

    public void dismissAll() {
        // Each dismiss method checks for null first, so calling this before any overlay was shown
        // does nothing.
        dismissNetError();
        dismissLoading();
        dismissProgressDialog();
        dismissNoData();
        hideLoadingProgress();
    }

    @Override
    public void onNetErrorClicked() {
        // Default retry behaviour only hides the error view; subclasses can override this to
        // reload.
        dismissNetError();
    }

    @Override
    public void onNoDataClicked() {

    }

    public View getRoot(){
        return this.root;
    }

    public void hiddenKeyboard() {
        Activity activity = getActivity();
        // Both the window focus and the activity focus are checked, because the token comes from
        // the focused view.
        if (activity != null && activity.getWindow() != null && activity.getWindow().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
    public static int getStatusBarHeight() {
        return getInternalDimensionSize(Resources.getSystem(), STATUS_BAR_HEIGHT_RES_NAME);
    }

    private static int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        // getIdentifier returns 0 when the system dimension is missing, so the height then falls
        // back to 0 pixels.
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Callback used by onFragmentTriggerd to pass a code and an optional Bundle to the host.
     */
    public interface OnFragmentTriggerListener{
        void onFragmentTrigger(int code,Bundle bundle);
    }
}
