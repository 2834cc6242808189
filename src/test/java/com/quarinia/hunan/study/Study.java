package com.quarinia.hunan.study;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import backend.Store;

import com.google.gson.JsonObject;
import com.quarinia.hunan.Backend;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.MainActivity;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.utils.JsonToMap;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.RequestBody;

import org.robolectric.RuntimeEnvironment;

/**
 * What the Study tab and Mine list tests share: a fresh stand-in, the app started to its main
 * screen (with a member signed in or not), purchases as a confirmed payment writes them, the
 * player's progress call, waiting for answers, and tapping a row to see what it starts.
 */
public final class Study {
    private Study() {
    }

    /** Starts the stand-in and the app; signs the account in first unless it is null. Returns the host. */
    public static Host start(String account) {
        Backend.start();
        // Passing null leaves nobody signed in, which is how the logged-out tests start.
        if (account != null) {
            Backend.signIn(account);
        }
        Host host = new Host();
        host.launch();
        host.click("同意");
        // Startup runs for 1100 ms and must end on the main screen.
        assertTrue(host.idle(1100) instanceof MainActivity);
        return host;
    }

    public static int memberId(String account) {
        return Store.get().find("members", "memberAccount", account).get("memberId").getAsInt();
    }

    /** The entry the stand-in writes into "purchases" when a payment is confirmed. */
    public static void buy(String account, int prodId, int prodType) {
        // This has the same shape as a confirmed payment's entry, so the app treats the product as
        // bought without any payment. The time is fixed.
        JsonObject p = new JsonObject();
        p.addProperty("memberId", memberId(account));
        p.addProperty("prodId", prodId);
        p.addProperty("prodType", prodType);
        p.addProperty("time", "2024-06-01 10:00:00");
        Store.get().list("purchases").add(p);
    }

    /** The player's progress call (PlayActivity's getVideoProgress) for the signed-in member. */
    public static void watch(int courseId, int resourceId, int seconds) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("resourceId", resourceId + "");
        map.put("terminalType", "android");
        map.put("courseId", courseId + "");
        map.put("videoCurrentTime", seconds + "");
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, JsonToMap.mapToJson(map));
        // The call runs synchronously on the test thread, and only code 1 passes. Every value is
        // sent as a string.
        assertTrue(HttpUtil.getInstance().getApiInterface().getVideoProgress(body).execute().body().getCode() == 1);
    }

    /** Runs the app until cond holds (network answers arrive on the main looper), then checks it. */
    public static void await(Host host, String what, BooleanSupplier cond) throws InterruptedException {
        // The loop runs at most 500 rounds of 20 ms sleep plus 10 ms idle, about 15 s. The
        // condition is checked again for the failure message.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(20);
            host.idle(10);
        }
        assertTrue(what + " on " + host.describe(), cond.getAsBoolean());
    }

    public static void await(Host host, String text) throws InterruptedException {
        // The text is quoted in the failure message.
        await(host, "\"" + text + "\"", () -> Host.find(text) != null);
    }

    public static void shows(Host host, String text) {
        assertNotNull("\"" + text + "\" on " + host.describe(), Host.find(text));
    }

    /** Taps the view showing text (or its clickable parent) and returns the activity it starts, unstarted. */
    public static Intent tap(String text) {
        View v = Host.find(text);
        assertNotNull("no \"" + text + "\"", v);
        // This climbs to the nearest clickable ancestor. If none is clickable, it stops at the
        // topmost View and clicks that.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // The activity is taken off Robolectric's record of started activities and is not run.
        // This is null when the tap started none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
