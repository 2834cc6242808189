/*
 * Shows and dismisses SpotsDialog progress dialogs, either returned to the caller or tracked in
 * the static dialog field. It also reads the app version name and the system screen brightness.
 * showAutoProgress dismisses any tracked dialog before storing the new one, so only the latest is
 * tracked, and cancelAutoProgress clears it.
 */
package com.quarinia.hunan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import dmax.dialog.SpotsDialog;

public class UiUtil {
    public static Dialog dialog;
    public static void showAutoProgress(Activity context, String... msg) {
        cancelAutoProgress();
        dialog=showProgress(context, msg);
    }

    public static void cancelAutoProgress(){
        cancelProgress(dialog);
        dialog=null;
    }

    public static AlertDialog showProgress(Activity dialogContext, String ... msg) {
        // A null or empty argument list falls back to the default processing text.
        String message = (msg == null || msg.length <= 0) ? "正在处理…" : msg[0];
        AlertDialog progressDialog = new SpotsDialog(dialogContext, message);
        progressDialog.show();
        return progressDialog;
    }

    public static void cancelProgress(Dialog progressDialog) {
        // Accepts null and dialogs already dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * 版本名称
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Returns null if the package lookup fails.
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取屏幕亮度，获取失败时返回255
     */
    public static int getScreenBrightness(Context activity) {
        int value = 255;
        try {
            ContentResolver cr = activity.getContentResolver();
            // On any failure, including a missing setting, value stays at 255.
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
        }
        return value;
    }
}
