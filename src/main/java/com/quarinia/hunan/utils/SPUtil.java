/*
 * Holds the first-run guide flag, a permission flag and the current subject (id, name, parent id)
 * in the sp_util file. The file is opened through AppConfig.appContext so callers need no context,
 * which means that field must be set before any call.
 */
package com.quarinia.hunan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarinia.hunan.base.AppConfig;

/**
 * App-wide flags and the chosen subject, kept in SharedPreferences.
 */
public class SPUtil {
    private static final String NAME = "sp_util";

    private static SharedPreferences sp() {
        return AppConfig.appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getFirstGuide() {
        // Defaults to true, so a fresh install reports the guide as pending until
        // setFirstGuide(false) is stored.
        return sp().getBoolean("firstGuide", true);
    }

    public static void setFirstGuide(boolean firstGuide) {
        sp().edit().putBoolean("firstGuide", firstGuide).apply();
    }

    public static void setPermissionSuccess(boolean success) {
        sp().edit().putBoolean("permissionSuccess", success).apply();
    }

    public static int getSubjectId() {
        // Returns 0 until a subject id has been saved.
        return sp().getInt("subjectId", 0);
    }

    public static void setSubjectId(int subjectId) {
        sp().edit().putInt("subjectId", subjectId).apply();
    }

    public static String getSubjectName() {
        return sp().getString("subjectName", "");
    }

    public static void setSubjectName(String subjectName) {
        sp().edit().putString("subjectName", subjectName).apply();
    }

    /**
     * The parent id is kept as a string, unlike the int subject id, and is empty until set.
     */
    public static String getSubjectParentId() {
        return sp().getString("subjectParentId", "");
    }

    public static void setSubjectParentId(String parentId) {
        sp().edit().putString("subjectParentId", parentId).apply();
    }
}
