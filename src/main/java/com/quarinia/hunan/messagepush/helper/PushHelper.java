package com.quarinia.hunan.messagepush.helper;

import android.app.ActivityManager;
import android.content.Context;

import com.quarinia.hunan.messagepush.MyPreferences;
import com.umeng.commonsdk.UMConfigure;

/**
 * Push set-up. Stand-in: the Umeng common SDK is initialised, but the Umeng push channel and its
 * server can't be had here, so push on/off is only recorded for the app.
 */
public class PushHelper {
    /**
     * The same channel name goes to both preInit and init.
     */
    private static final String CHANNEL = "Umeng";

    /**
     * Runs on every start, before privacy consent; collects nothing.
     */
    public static void preInit(Context context) {
        UMConfigure.preInit(context, null, CHANNEL);
    }

    /**
     * Full initialisation, only after the user agreed to the privacy agreement.
     */
    public static void init(Context context) {
        UMConfigure.init(context, null, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * True when this code runs in the process named after the package. Other processes of the app
     * carry a ":suffix" and return false.
     */
    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses() may return null, so it is checked before it is looped over.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // If the process list can't be read or this pid isn't in it, this counts as the main
        // process.
        return true;
    }

    public static void reopenPush(Context context) {
        // Only records the choice, which MyPreferences.isPushEnabled() reads back. No SDK call is
        // made here.
        MyPreferences.getInstance(context).setPushEnabled(true);
    }

    public static void closePush(Context context) {
        MyPreferences.getInstance(context).setPushEnabled(false);
    }
}
