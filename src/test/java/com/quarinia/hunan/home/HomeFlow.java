package com.quarinia.hunan.home;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.Backend;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import java.util.function.BooleanSupplier;

/**
 * Steps the home tests share: start the app on the home tab with the first subject's feed loaded,
 * wait for the stand-in's answers, type, and tap a list row.
 */
final class HomeFlow {
    private HomeFlow() {
    }

    /** A fresh stand-in, the first launch up to the home tab showing the feed of 一级建造师. */
    static Host start() {
        // The server comes up before the launch so the first requests find it.
        Backend.start();
        Host host = new Host();
        host.launch();
        host.click("同意");
        // The idle must end on MainActivity, after the agreement is accepted on first launch.
        assertTrue(host.idle(1100) instanceof MainActivity);
        waitFor(host, () -> Host.find("一建经济全程班") != null);
        return host;
    }

    static void waitFor(Host host, BooleanSupplier done) {
        // At most 500 rounds of a 20 ms sleep, about 10 s; the sleep lets network threads answer
        // and the idle runs what they posted to the main thread.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            host.idle(10);
        }
        // Checked once more after the last round, so a condition met on the final idle still
        // passes.
        assertTrue("waited in vain on " + host.describe(), done.getAsBoolean());
    }

    /** Types into the field with that id in the topmost window that has one (screen, dialog, popup). */
    static void type(Host host, int id, String text) {
        List<View> windows = Host.windows();
        // Walks from the last window, the topmost, so a dialog's field wins over a screen field
        // with the same id.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View field = windows.get(i).findViewById(id);
            if (field != null) {
                ((EditText) field).setText(text);
                return;
            }
        }
        throw new AssertionError("no field " + id + " on " + host.describe());
    }

    /** The times-th network failure was told and no loading dialog stays up. */
    static void failed(Host host, int times) {
        // The count covers every toast so far, so times is cumulative across a test, not per call.
        waitFor(host, () -> Collections.frequency(Host.toasts(), "网络请求失败") == times);
        // A loading dialog still showing after a failure fails the test.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    static void waitForToast(Host host, String text) {
        waitFor(host, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Whether the current screen (not a window under it) shows the text. */
    static boolean onScreen(Host host, String text) {
        return shows(host.current().getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        // isShown is false when the view or any ancestor is hidden, so text in a gone layout never
        // counts.
        if (!v.isShown()) {
            return false;
        }
        // The match is exact after trimming; partial text does not count.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the list row that shows the text, as a finger on the row (not on a view inside it). */
    static void tapRow(Host host, String text) {
        View v = Host.find(text);
        // Stops at the direct child of the RecyclerView so the row's own click listener runs.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        host.settle();
    }

    /**
     * Pulls a SmartRefreshLayout past its end (load more) or its top (refresh): runs the listener
     * the screen gave it, as the layout does when the finger lets go.
     */
    static void pull(Host host, int id, boolean loadMore) {
        SmartRefreshLayout layout = host.current().findViewById(id);
        try {
            // The listeners are read from SmartRefreshLayout's private fields by name; if a field
            // is missing, the NoSuchFieldException becomes an AssertionError.
            Field f = SmartRefreshLayout.class.getDeclaredField(loadMore ? "mLoadMoreListener" : "mRefreshListener");
            f.setAccessible(true);
            if (loadMore) {
                ((OnLoadMoreListener) f.get(layout)).onLoadMore(layout);
            } else {
                ((OnRefreshListener) f.get(layout)).onRefresh(layout);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Settling lets the listener's request and its posted results run.
        host.settle();
    }

    static void tap(Host host, int id) {
        host.current().findViewById(id).performClick();
        host.settle();
    }
}
