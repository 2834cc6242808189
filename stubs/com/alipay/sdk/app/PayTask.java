// Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no served repository provides
// and whose payment runs in Alipay's own app. By default it answers as Alipay does when the user
// leaves the payment unfinished (resultStatus "6001"). Only a test's own call to answerPaidForTest
// makes it answer paid: then, as Alipay's server would, it first sends the payment notice to the
// order string's notify_url, and answers "9000" once the notice is taken.
package com.alipay.sdk.app;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is ignored here, and the order's sign is never checked; Alipay's PayTask opens its
 * payment screens from the activity and rejects an order whose sign does not verify.
 */
public class PayTask {

    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the following payments are made (true) or left unfinished (false). */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Pays the order string; blocks like the real call, so it runs off the main thread. Returns
     * {resultStatus, result, memo}.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("result", "");
        if (!answerPaid) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            return result;
        }
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JsonObject biz = JsonParser.parseString(order.getOrDefault("biz_content", "{}")).getAsJsonObject();
        String tradeNo = biz.has("out_trade_no") ? biz.get("out_trade_no").getAsString() : "";
        String amount = biz.has("total_amount") ? biz.get("total_amount").getAsString() : "";
        String notice = "notify_type=trade_status_sync&out_trade_no=" + URLEncoder.encode(tradeNo, StandardCharsets.UTF_8)
                + "&total_amount=" + URLEncoder.encode(amount, StandardCharsets.UTF_8)
                + "&trade_status=TRADE_SUCCESS";
        // The payment notice is posted from the app's process here; with Alipay it comes from
        // Alipay's server, never from the SDK.
        if (!"success".equals(post(order.get("notify_url"), notice))) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
            return result;
        }
        JsonObject response = new JsonObject();
        response.addProperty("code", "10000");
        response.addProperty("msg", "Success");
        response.addProperty("out_trade_no", tradeNo);
        response.addProperty("total_amount", amount);
        JsonObject answer = new JsonObject();
        answer.add("alipay_trade_app_pay_response", response);
        result.put("resultStatus", "9000");
        result.put("result", answer.toString());
        result.put("memo", "");
        return result;
    }

    /** Sends a form to url; returns the reply text, or null when it cannot be sent. */
    private static String post(String url, String form) {
        if (url == null) {
            return null;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
