/*
 * Copies the three known keys of a payment result map into fields and ignores any other key.
 */
package com.quarinia.hunan.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result of an Alipay payment, taken from the map returned by PayTask.payV2. resultStatus "9000"
 * means paid.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, as does a missing key.
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    /**
     * Null when the map was null or had no "resultStatus".
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
