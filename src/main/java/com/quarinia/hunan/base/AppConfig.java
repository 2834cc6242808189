/*
 * Holds app-wide static values, filled in once setApplication receives the Application, for code
 * that has no Context of its own.
 */
package com.quarinia.hunan.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppConfig {

    public static Context appContext;
    public static String appModel = "unInit";//手机型号
    public static String appVersion = "unInit"; //版本号
    public static int appVersionCode = 0; //版本号
    public static Application application;

    /**
     * Set from the FLAG_DEBUGGABLE bit of the app's ApplicationInfo in setApplication; it is false
     * until then.
     */
    private static boolean DEBUGGABLE;

    public static final void setApplication(Application app) {
        application = app;
        if (app != null) {
            appContext = app.getApplicationContext();
            DEBUGGABLE = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    /**
     * Returns an empty string instead of resolving id while setApplication has not yet supplied a
     * context.
     */
    public static final String getString(int id) {
        if (appContext != null) {
            return appContext.getString(id);
        }
        return "";
    }


    public static boolean DEBUG() {
        return DEBUGGABLE;
    }


    /**
     * Reads the debuggable flag from the given context; any exception, such as from a null
     * context, gives false.
     */
    public static boolean isApkInDebug(Context context) {
        boolean isDebuggable = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            isDebuggable = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return isDebuggable;
    }
}
