/*
 * Returns the app version name by passing the call on to UiUtil.getVersionName.
 */
package com.quarinia.hunan.utils;

import android.content.Context;

public class VersionUtil {

    public static String getAppVersionName(Context context) {
        return UiUtil.getVersionName(context);
    }
}
