package com.quarinia.hunan.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * External storage queries.
 */
public class SDCardUtils {

    /**
     * Free space on external storage as "<number>GB" (1 GB or more) or "<number>MB", e.g.
     * "12.40GB"; DownloadCourseDialog parses this form.
     */
    public static String getSDAvailableSize(Context context) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytes = statFs.getAvailableBytes();
        double mb = bytes / 1024d / 1024d;
        // Same 1024 threshold as MathUtil.formatSize. Locale.US keeps a dot as the decimal mark in
        // the text that gets parsed.
        if (mb >= 1024) {
            return String.format(Locale.US, "%.2fGB", mb / 1024);
        }
        return String.format(Locale.US, "%.2fMB", mb);
    }
}
