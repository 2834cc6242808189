package com.quarinia.hunan.order;

import static org.junit.Assert.assertTrue;

import backend.Store;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quarinia.hunan.Backend;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.MainActivity;

import java.util.function.BooleanSupplier;

/**
 * What the buying tests share: a fresh stand-in with student01 signed in, Alipay answering unpaid,
 * the app started up to its main screen; waiting for network answers; the member's orders.
 */
final class Shop {
    private Shop() {
    }

    static Host start() {
        Backend.start();
        Backend.signIn("student01");
        // The answer is reset here too, so every test starts with Alipay answering unpaid.
        PayTask.answerPaidForTest(false);
        Host host = new Host();
        host.launch();
        host.click("同意");
        // Startup runs for 1100 ms and must end on the main screen.
        assertTrue(host.idle(1100) instanceof MainActivity);
        return host;
    }

    /** Runs the app until cond holds (network answers arrive on the main looper), then checks it. */
    static void await(Host host, String what, BooleanSupplier cond) throws InterruptedException {
        // The loop runs at most 500 rounds of 20 ms sleep plus 10 ms idle, about 15 s. The sleep
        // lets network threads answer, and the idle runs their callbacks.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(20);
            host.idle(10);
        }
        // The condition is checked again after the loop, so a timeout fails with a description of
        // the screen.
        assertTrue(what + " on " + host.describe(), cond.getAsBoolean());
    }

    static JsonObject product(String list) {
        return Store.get().list(list).get(0).getAsJsonObject();
    }

    /** The id a buy button passes to createOrder for a product of the stand-in. */
    static int agencyId(JsonObject product) {
        // A product with an "id" is passed by it; otherwise its prodId is passed.
        return product.has("id") ? product.get("id").getAsInt() : product.get("prodId").getAsInt();
    }

    static String name(JsonObject product) {
        return product.get("prodName").getAsString();
    }

    static double price(JsonObject product) {
        return product.get("salesPrice").getAsDouble();
    }

    static int count(String list) {
        return Store.get().list(list).size();
    }

    /**
     * The last entry is the newest order. Null means there are no orders.
     */
    static JsonObject lastOrder() {
        JsonElement last = null;
        for (JsonElement e : Store.get().list("orders")) {
            last = e;
        }
        return last == null ? null : last.getAsJsonObject();
    }

    static int state(JsonObject order) {
        return order.get("orderState").getAsInt();
    }
}
