package com.quarinia.hunan.tiku;

import static org.junit.Assert.assertTrue;

import backend.Store;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarinia.hunan.Backend;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.MainActivity;
import com.quarinia.hunan.ui.tiku.activity.DoExerciseActivity;
import com.quarinia.hunan.ui.tiku.activity.ScoreReportsActivity;

import java.util.function.BooleanSupplier;

/**
 * What the question-bank tests share: a fresh stand-in with student01 signed in and the app on its
 * main screen; waiting for network answers; buying a bank as a confirmed payment would.
 */
final class Tiku {
    /** The bank with chapters, past papers and a mock paper (prodId 401, 《建设工程经济》). */
    static final int BANK = 401;
    static final String BANK_NAME = "2024一级建造师《建设工程经济》题库";

    private Tiku() {
    }

    static Host start() {
        Backend.start();
        Backend.signIn("student01");
        Host host = new Host();
        host.launch();
        // This accepts the agreement dialog. The app then needs a little over a second to reach
        // its main screen.
        host.click("同意");
        assertTrue(host.idle(1100) instanceof MainActivity);
        return host;
    }

    /** Runs the app until cond holds (network answers arrive on the main looper), then checks it. */
    static void await(Host host, String what, BooleanSupplier cond) throws InterruptedException {
        // The loop runs at most 500 rounds of a 20 ms sleep and 10 ms of looper time, about 10 s
        // of wall clock. The sleep gives the server thread time to answer, and the idle delivers
        // the reply.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(20);
            host.idle(10);
        }
        // The message carries the host's description of its state, so a timeout shows where the
        // app stopped.
        assertTrue(what + " on " + host.describe(), cond.getAsBoolean());
    }

    /** The purchase the stand-in writes when Alipay confirms a payment for the bank. */
    static void buy(int prodId) {
        JsonObject p = new JsonObject();
        p.addProperty("memberId", 1);
        p.addProperty("prodId", prodId);
        // prodType 4 is the type HomeApi passes to OrderApi.bought for banks.
        p.addProperty("prodType", 4);
        p.addProperty("time", "2024-05-01 10:00:00");
        Store.get().list("purchases").add(p);
    }

    static int count(String list) {
        return Store.get().list(list).size();
    }

    /** Opens a set as the bank's tabs do, and waits for its first question (an option's text). */
    static void open(Host host, String nodeId, String paperId, int fromType, int examTime, String firstOption) throws InterruptedException {
        DoExerciseActivity.start(host.current(), nodeId, paperId, fromType, 0, 0, false, examTime);
        host.settle();
        await(host, "first question", () -> host.current() instanceof DoExerciseActivity && Host.find(firstOption) != null);
    }

    /** Hands the set in from the answer sheet and waits for the score report. */
    static void submit(Host host) throws InterruptedException {
        host.click("答题卡");
        host.click("交卷");
        // The report screen fills its counts only after its request returns, so the wait includes
        // a non-empty count.
        await(host, "score report", () -> host.current() instanceof ScoreReportsActivity && Host.find("成绩报告") != null
                && !text(host, com.quarinia.hunan.R.id.countTv).isEmpty());
    }

    static String text(Host host, int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    /** The member's report of a paper (or chapter node) in the stand-in. */
    static JsonObject report(String field, int id) {
        // The id is matched as a string.
        return Store.get().find("examReports", field, String.valueOf(id));
    }
}
