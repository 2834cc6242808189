package com.quarinia.hunan.mine;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.quarinia.hunan.Host;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Steps the Mine tests share: start the app on the Mine tab, type into a field, tap a view without
 * text, and wait for the stand-in's answer.
 */
final class MineFlow {
    private MineFlow() {
    }

    /** First launch: agree to the privacy popup, wait for the main screen, open "我的". */
    static Host toMineTab() {
        Host host = new Host();
        host.launch();
        host.click("同意");
        host.idle(1100);
        host.click("我的");
        return host;
    }

    /**
     * This uses the same bound as Course.await, about ten seconds. An interrupt becomes an
     * AssertionError so callers need no throws clause, and a failure message shows the latest
     * toast.
     */
    static void waitFor(Host host, BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            host.idle(10);
        }
        assertTrue("waited in vain on " + host.describe() + ", last toast " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    static void waitForToast(Host host, String text) {
        waitFor(host, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Sets the text directly, without key events.
     */
    static void type(Host host, int id, String text) {
        ((EditText) host.current().findViewById(id)).setText(text);
    }

    /**
     * The settle lets an activity started by the tap become current.
     */
    static void tap(Host host, int id) {
        host.current().findViewById(id).performClick();
        host.settle();
    }
}
