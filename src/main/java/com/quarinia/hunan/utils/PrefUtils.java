/*
 * Typed read and write helpers over the private SharedPreferences file named by PREF_NAME, opened
 * from whatever context the caller passes. Writes use apply, so the change is visible to readers
 * at once and saved to disk in the background.
 */
package com.quarinia.hunan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * App settings in one SharedPreferences file. setObject stores the value as JSON.
 */
public class PrefUtils {

    private static final String PREF_NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Serialises with a new Gson on each call, and a null value is stored as the text null. To
     * read it back, use getString and parse the JSON with Gson into the same type.
     */
    public static void setObject(Context context, String key, Object value) {
        sp(context).edit().putString(key, new Gson().toJson(value)).apply();
    }
}
