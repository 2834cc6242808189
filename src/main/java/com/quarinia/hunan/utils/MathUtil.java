package com.quarinia.hunan.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Percentages, sizes and small conversions. A zero divisor gives 0 %.
 */
public class MathUtil {

    private static final long MB = 1024L * 1024L;
    private static final long GB = 1024L * MB;

    /**
     * a as a percentage of b, rounded down.
     */
    public static int divLong(long a, long b) {
        if (b == 0) {
            return 0;
        }
        // Integer division truncates, so 2 of 3 gives 66.
        return (int) (a * 100 / b);
    }

    /**
     * a as a percentage of b, rounded.
     */
    public static int divRoundInteger(int a, int b) {
        if (b == 0) {
            return 0;
        }
        // Rounds half up: 2 of 3 gives 67, and 1 of 8 (12.5) gives 13.
        return (int) Math.round(a * 100.0 / b);
    }

    /**
     * a as a percentage of b, rounded.
     */
    public static long divRoundLong(long a, long b) {
        if (b == 0) {
            return 0;
        }
        return Math.round(a * 100.0 / b);
    }

    /**
     * Bytes as "1.50GB" from 1 GB up, otherwise as "300.00MB" (1024-based).
     */
    public static String formatSize(Context context, long size) {
        // Exactly 1024 MB already reads as "1.00GB".
        if (size >= GB) {
            return String.format(Locale.US, "%.2fGB", (double) size / GB);
        }
        return String.format(Locale.US, "%.2fMB", (double) size / MB);
    }

    /**
     * Halves round up, so 2.5 gives 3 and -2.5 gives -2.
     */
    public static int toInt(double value) {
        return (int) Math.round(value);
    }

    /**
     * The chosen options sorted and joined with commas, e.g. "A,C".
     */
    public static String getSort(List<String> list) {
        // Sorts a copy in natural String order, so the caller's list keeps its order.
        List<String> sorted = new ArrayList<>(list);
        Collections.sort(sorted);
        return TextUtils.join(",", sorted);
    }
}
