/*
 * Sends every public call to show, which picks a context, drops empty messages, builds the toast
 * and runs it on the main thread. It runs there directly or by posting to a shared handler.
 */
package com.quarinia.hunan.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.quarinia.hunan.base.AppConfig;

/**
 * Toasts from any thread. A null context falls back to the application context.
 */
public class ToastUtil {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread called
     * show.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, false);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, false);
    }

    public static void showCenterToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, true);
    }

    private static void show(Context context, String msg, int duration, boolean center) {
        // Uses the application context so a toast that is posted for later does not keep an
        // activity alive.
        final Context ctx = context != null ? context.getApplicationContext() : AppConfig.appContext;
        if (ctx == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable show = () -> {
            Toast toast = Toast.makeText(ctx, msg, duration);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        };
        // Runs inline on the main thread so those calls show at once, and posts only when called
        // from another thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
