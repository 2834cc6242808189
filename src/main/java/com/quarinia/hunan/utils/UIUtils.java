package com.quarinia.hunan.utils;

import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.AppConfig;

public class UIUtils {

    public static int getColor(Context context, int colorId) {
        // Context.getColor exists from API 23 on; older versions fall back to the deprecated
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorId);
        } else {
            return context.getResources().getColor(colorId);
        }
    }


    /**
     * 获取SpannableString
     *
     * @param text         完整文本
     * @param start        开始位置
     * @param color        颜色
     */
    public static SpannableString getColorSpannableString(String text, int start, int color) {
        return getColorSpannableString(text, start, text.length(), color);
    }

    /**
     * 获取SpannableString
     *
     * @param text         完整文本
     * @param start        开始位置
     * @param end      结束位置
     * @param color        颜色
     */
    public static SpannableString getColorSpannableString(String text, int start,int end ,int color) {

        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // The colour argument is used as an ARGB value, not a resource id. It can be resolved
        // first with getColor. With inclusive-exclusive, text inserted at start also takes the
        // colour.
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 密码校验
     */
    public static boolean verifyPassword(String password) {
        // Accepts lengths 6 to 16 inclusive; null and empty are rejected.
        if (!TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 16) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 显示Toast
     *
     * @param messageResId Toast 内容Id
     */
    public static void showToast(int messageResId) {
        // -9 is the sentinel that lets toastInstance choose the duration from the message length.
        showToast(messageResId, -9);
    }

    /**
     * 显示Toast
     *
     * @param messageResId Toast 内容Id
     */
    public static void showToast(int messageResId, int duration) {
        // A null toast means there is no app context or the message is empty, so nothing is shown.
        Toast toast = toastInstance(messageResId, duration);
        if (toast == null) return;
        toast.show();
    }

    /**
     * 显示Toast
     *
     * @param message Toast 内容
     */
    public static void showToast(String message) {
        showToast(message, -9);
    }

    /**
     * 显示Toast
     *
     * @param message  Toast 内容
     * @param duration Toast 显示时长 {@link Toast#LENGTH_SHORT},{@link Toast#LENGTH_LONG}
     */
    public static void showToast(String message, int duration) {
        Toast toast = toastInstance(message, duration);
        if (toast == null) return;
        toast.show();
    }

    /**
     * Toast 实例
     *
     * @param message Toast 内容
     */
    public static Toast toastInstance(String message) {
        return toastInstance(message, -9);
    }

    /**
     * Toast 实例
     *
     * @param messageResId Toast 内容Id
     */
    public static Toast toastInstance(int messageResId) {
        return toastInstance(messageResId, -9);
    }

    /**
     * Toast 实例
     *
     * @param messageResId Toast 内容Id
     * @param duration     作为格式化参数传给 getString
     * @return Toast 实例
     */
    public static Toast toastInstance(int messageResId, int duration) {
        // Returns null until AppConfig.appContext is set, so toasts are silently skipped early in
        // startup.
        if (AppConfig.appContext == null) {
            return null;
        }
        // duration is passed as a format argument to getString and is not forwarded as the display
        // duration. The String overload is then called with the sentinel, so the length decides.
        return toastInstance(AppConfig.appContext.getString(messageResId, duration));
    }

    /**
     * Toast 实例
     *
     * @param message  Toast 内容
     * @param duration Toast 显示时长 {@link Toast#LENGTH_SHORT},{@link Toast#LENGTH_LONG}
     * @return Toast 实例
     */
    public static Toast toastInstance(String message, int duration) {
        if (TextUtils.isEmpty(message) || AppConfig.appContext == null) {
            return null;
        }
        Toast toast = new Toast(AppConfig.appContext);
        LayoutInflater inflater = (LayoutInflater) AppConfig.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast, null);
        // set the text of the textView of the layout
        if (duration == -9) {
            // Messages longer than 15 characters get LENGTH_LONG; an explicit duration other than
            // -9 is kept unchanged.
            if (message.length() > 15) {
                duration = Toast.LENGTH_LONG;
            } else {
                duration = Toast.LENGTH_SHORT;
            }
        }
        ((TextView) layout.findViewById(R.id.message)).setText(message);
        toast.setView(layout);
        toast.setDuration(duration);
        return toast;
    }

}
