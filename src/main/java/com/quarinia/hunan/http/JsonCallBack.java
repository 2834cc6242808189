/*
 * Generic OkGo string callback that shows a loading dialog when a request starts and hides it when
 * the request finishes or fails. It parses the response body as a JSON envelope with errorCode,
 * errorMessage and data fields. The data field is converted by JsonUtils into the class given to
 * the constructor, as a list when it starts with "[" and as a single object otherwise. It is
 * delivered to onMySuccessList or onMySuccess only when errorCode is 1, and other outcomes go to
 * onServerError. The loading helper and the dotted dialog are static, so every instance shares
 * them, and all dialog work is posted to App.sMainThreadHandler.
 */
package com.quarinia.hunan.http;

import android.app.Activity;
import android.app.Dialog;

import com.facebook.stetho.common.LogUtil;
import com.quarinia.hunan.app.App;
import com.quarinia.hunan.utils.LoadingUtil;
import com.quarinia.hunan.utils.UiUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONObject;

/**
 * 数据解析基类
 * 提供dialogType(DialogType.original,DialogType.dotted)方便调用者自定义
 */
public abstract class JsonCallBack<T> extends StringCallback {

    //默认需要弹出的dialog类型
    protected int mDialogType = DialogType.original;
    //默认需要显示的对话框文字
    protected String mDialogContent = "正在处理…";
    //原地踏步加载
    protected static final LoadingUtil sLoadingUtil = new LoadingUtil();
    //点状菊花
    protected static Dialog sDialog;
    //解析类
    private Class mClass;
    //可选参数，不是所有请求都传递此参数
    protected Activity mActivity;
    //对话框在这个activity上显示，如果为空则为当前的 activity
    protected Activity mDialogActivity;

    /**
     * Use this form to pin the dialog to a given activity; only the first tip, if any, replaces
     * the default dialog text.
     */
    public JsonCallBack(Class cls, Activity activity, String... tips) {
        mClass = cls;
        init(activity, tips);
    }


    /**
     * Without an activity, mActivity stays null and the dialog is shown on whatever App reports as
     * the top activity.
     */
    public JsonCallBack(Class cls, String... tips) {
        mClass = cls;
        init(null, tips);
    }

    /**
     * The dialog activity is fixed here, at construction time, so a callback built before a screen
     * change still targets the activity that was on top then.
     */
    private void init(Activity activity, String... tips) {
        mActivity = activity;
        if (activity != null)
            mDialogActivity = activity;
        else
            mDialogActivity = App.getApp().getTopActivity();
        // Extra tips after the first are ignored, and passing none keeps the default text.
        prepareDialogContent(tips);
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        // Runs after OkGo's own start handling; the dialog itself appears later, when the posted
        // runnable reaches the main thread.
        showDialog();
    }

    @Override
    public void onSuccess(Response<String> response) {

        LogUtil.i("okgo", "--http body--" + response.body());
        //解析json
        if (response.body() == null) return;
        // Any exception from JSON parsing, conversion or the subclass hooks lands in the catch
        // below and is reported as code -1 with an empty message.
        try {
            JSONObject object = new JSONObject(response.body());
            // optInt yields 0 when the key is missing, and only 1 counts as success, so a body
            // without errorCode is treated as a failure.
            int errorCode = object.optInt("errorCode");
            String errorMessage = object.optString("errorMessage");
            object.optLong("sTime");
            String data = object.optString("data");
            // The shape is chosen by the first character only: "[{...},{...}]" takes the list path
            // and "{...}" the object path.
            if (data.startsWith("[")) {
                List<T> listData = (List<T>) JsonUtils.fromJsonList(data, mClass);
                // Success here needs errorCode 1 and at least one element, so an empty array "[]"
                // never reaches onMySuccessList.
                if (errorCode == 1 && listData != null && listData.size() > 0) {
                    onMySuccessList(listData);
                    // Returning here keeps a successful list from also being parsed as a single
                    // object below.
                    return;
                } else
                    onServerError(-1, "");
            }
            // The cast is unchecked; the result is whatever JsonUtils builds from mClass, and it
            // only reaches the subclass if it is non-null and errorCode is 1.
            T objectData = (T) JsonUtils.fromJson(data, mClass);
            if (errorCode == 1 && objectData != null) {
                onMySuccess(objectData);
            } else {
                // Passes the server's own code and message through, so subclasses can tell
                // server-side errors from local parse errors, which use -1.
                onServerError(errorCode, "" + errorMessage);
            }
        } catch (Exception e) {
            onServerError(-1, "");
        }
    }

    @Override
    public void onFinish() {
        // onFinish runs after both success and error, so the dialog is hidden even when parsing
        // throws.
        super.onFinish();
        //隐藏dialog
        hideDialog();
    }

    /**
     * Classifies transport failures: an unknown host or a refused connection gets a
     * network-connection message, an IllegalStateException keeps its own message, and any other
     * exception leaves an empty message.
     */
    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        //隐藏dialog
        hideDialog();
        String msg = "";
        // Subclasses learn about the failure through the same hook as server errors, always with
        // code -1 and an empty message.
        onServerError(-1, "");
        Throwable exception = response.getException();
        if (exception != null) exception.printStackTrace();
        if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
            msg = "网络连接失败，请连接网络";
        } else if (exception instanceof IllegalStateException) {
            msg = exception.getMessage();
        }
        showToastInMainThread(msg);
    }


    /*******************************接口类*******************************/

    public interface DialogType {
        //原地踏步加载
        int original = 1;
        //点状菊花
        int dotted = 2;
    }

    /*************************对外接口，成功失败时回调*************************/

    public abstract void onMySuccess(T data);

    /**
     * Does nothing by default, so a subclass that expects array data must override this or list
     * results are dropped.
     */
    public void onMySuccessList(List<T> listData) {
        return;
    }

    /**
     * 服务器异常
     */
    public void onServerError(int code, String msg) {
        // Does nothing by default; code -1 marks local or transport failures, and any other value
        // comes from the server's errorCode.
        return;
    }


    /**************************对外接口，可以灵活配置的地方*******************************/

    public JsonCallBack<T> dialogType(int type) {
        // Returns this for chaining, and should be set before the request starts, since showDialog
        // and hideDialog both switch on this field and must see the same type.
        mDialogType = type;
        return this;
    }

    private void showDialog() {
        // Posting to the main-thread handler lets network callbacks touch UI, and the handler runs
        // posted tasks in order, so a show posted before a hide also runs first.
        App.sMainThreadHandler.post(() -> {
            // Any exception while showing the dialog is swallowed inside the runnable, so it never
            // propagates out of the posted task.
            try {
                // A type other than original (1) or dotted (2) matches no case, and no dialog is
                // shown.
                switch (mDialogType) {
                    case DialogType.original:
                        //原地踏步加载
                        sLoadingUtil.showLoadingDialog(mDialogActivity);
                        break;
                    case DialogType.dotted:
                        //点状菊花
                        UiUtil.cancelProgress(sDialog);
                        // The previous dotted dialog is cancelled first because sDialog is static
                        // and can hold only one dialog, the most recent one shown by any instance.
                        sDialog = UiUtil.showProgress(mDialogActivity, mDialogContent);
                        break;
                }
            } catch (Exception e) {
            }
        });
    }

    public void hideDialog() {
        App.sMainThreadHandler.post(() -> {
            try {
                switch (mDialogType) {
                    case DialogType.original:
                        sLoadingUtil.dismissLoadDialog();
                        break;
                    case DialogType.dotted:
                        // Cancels whatever dotted dialog sDialog holds at that moment, which may
                        // have been shown by another callback instance.
                        UiUtil.cancelProgress(sDialog);
                        break;
                }
            } catch (Exception e) {
            }
        });
    }

    private void prepareDialogContent(String[] tips) {
        if (tips != null && tips.length > 0) {
            // Only the first tip is used as the dialog text, e.g. new JsonCallBack(cls, "Saving…",
            // "x") shows "Saving…".
            mDialogContent = tips[0];
        }
    }

    private void showToastInMainThread(String msg) {
    }
}
