package com.quarinia.hunan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import com.quarinia.hunan.https.HttpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

/**
 * Plays the device's part under Robolectric: launches the launcher activity, starts the activities
 * the app asks for (a singleTask one that is running gets the intent), drops finished ones, and
 * finds and clicks views by their text in every window (activities, dialogs, popups).
 */
public class Host {
    /**
     * The activities started through this host, bottom first; the last entry is the one on top.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /**
     * Resolves the launcher activity of the app's own package. get(0) throws if the package
     * declares none.
     */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        start(main);
        return settle();
    }

    /**
     * Starts an activity as a device would. For a singleTask activity, the stack is searched from
     * the top. If an instance of that class is found, everything above it is paused, stopped and
     * destroyed, and that instance gets the intent and is resumed. Otherwise the current top is
     * paused and the new activity is built through setup(), which leaves it resumed. A standard
     * launch of a class already on the stack adds a second instance.
     */
    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), PackageManager.GET_META_DATA);
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && c.get().getClass() == cls) {
                    while (stack.size() > i + 1) {
                        stack.remove(stack.size() - 1).pause().stop().destroy();
                    }
                    // onNewIntent runs before the resume, in the order a device uses.
                    c.newIntent(intent).resume();
                    return;
                }
            }
            if (!stack.isEmpty()) {
                // The covered activity is only paused, never stopped, while it stays under the new
                // one.
                top().pause();
            }
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (Exception e) {
            // Wraps the checked lookup failures (unknown class, unknown component) so callers need
            // no throws clause.
            throw new RuntimeException(e);
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Runs the main looper for the given time, then follows started and finished activities. */
    public Activity idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return settle();
    }

    /**
     * Repeats until a round changes nothing. Each round runs the main looper, starts what the app
     * asked for and destroys finishing activities. The limit of 20 rounds ends activities that
     * keep starting each other. Returns the top activity, or null once the stack is empty.
     */
    public Activity settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next;
            // getNextStartedActivity consumes the queue, so each started intent is handled once.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Implicit intents (no component) have no activity in the app to build, so they
                // are dropped.
                if (next.getComponent() == null) {
                    continue;
                }
                start(next);
                changed = true;
            }
            // a started activity is resumed already; one that a finish brings back to the top is not
            Activity wasTop = current();
            // Walks down from the top so that removing by index skips no entry.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> c = stack.remove(i);
                    c.pause().stop().destroy();
                    changed = true;
                }
            }
            if (!changed) {
                break;
            }
            if (!stack.isEmpty() && current() != wasTop) {
                top().resume();
            }
        }
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : top().get();
    }

    /**
     * Leaves the app as a user who has seen the screen load: once the app's requests have their
     * answers and these have run, every activity is finished and destroyed.
     */
    public void close() {
        // Waits up to 500 × 20 ms, about 10 s of real time, for the app's running calls to end.
        // The count is read before the looper runs. That way, answers posted by calls that just
        // ended still run before the loop stops.
        for (int i = 0; i < 500; i++) {
            boolean answered = HttpUtil.getClient().dispatcher().runningCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (answered) {
                break;
            }
            LockSupport.parkNanos(20_000_000L);
        }
        // Unwinds from the top down, as a back stack would.
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        // Runs what the activities posted while being destroyed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void back() {
        // Throws NullPointerException if no activity is on the stack.
        current().onBackPressed();
        settle();
    }

    /** Turns the device's network off or on. */
    public static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info means no connection. On means a connected, available Wi-Fi
        // network.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Root views of all windows, topmost last. */
    public static List<View> windows() {
        // Windows are kept in the order they were added, so the topmost is last. Hidden ones are
        // left out.
        List<View> views = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.isShown()) {
                views.add(v);
            }
        }
        return views;
    }

    /**
     * Every non-empty, trimmed text of every shown window, in window order and depth-first within
     * each window.
     */
    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : windows()) {
            collect(root, out, null, null);
        }
        return out;
    }

    /** Texts of the toasts shown so far, oldest first; a toast with its own view by the texts in it. */
    public static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // makeText toasts keep their text in this field of the shadow. A toast with its own
            // view has none, so its view's texts are read instead.
            String text = ReflectionHelpers.getField(shadowOf(toast), "text");
            out.add(text != null ? text : textOf(toast.getView()).trim());
        }
        return out;
    }

    private static String textOf(View v) {
        // Each TextView contributes its text plus a space. Views "A" and "B" give "A B ", which
        // toasts() trims to "A B".
        String s = v instanceof TextView ? ((TextView) v).getText() + " " : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += textOf(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /** Finds the topmost shown TextView (Button, RadioButton ...) whose text equals the given text. */
    public static View find(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> hits = new ArrayList<>();
            collect(roots.get(i), null, text, hits);
            if (!hits.isEmpty()) {
                return hits.get(0);
            }
        }
        return null;
    }

    /**
     * Serves both texts() and find(). out is null when finding, and want is null when listing. A
     * hidden view is skipped together with everything inside it.
     */
    private static void collect(View v, List<String> out, String want, List<View> hits) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            String s = ((TextView) v).getText().toString().trim();
            if (out != null && !s.isEmpty()) {
                out.add(s);
            }
            if (want != null && want.equals(s)) {
                hits.add(v);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out, want, hits);
            }
        }
    }

    /** Clicks the view with that text (or its nearest clickable parent) and follows what it starts. */
    public Activity click(String text) {
        View v = find(text);
        if (v == null) {
            throw new AssertionError("no view shows \"" + text + "\" on " + describe());
        }
        // Climbs to the nearest clickable ancestor. It stops at the root, whose parent is not a
        // View, and clicks the root even if the root is not clickable.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        return settle();
    }

    /** Types text into the shown text field with that id name (e.g. "et_phone"). */
    public Activity type(String idName, String text) {
        Activity a = current();
        // The id name is resolved in the current activity's package. Fields are searched from the
        // top window down.
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v instanceof TextView && v.isShown()) {
                ((TextView) v).setText(text);
                return settle();
            }
        }
        throw new AssertionError("no field " + idName + " on " + describe());
    }

    /**
     * Used in assertion messages: the top activity's class and every shown text.
     */
    public String describe() {
        Activity a = current();
        return (a == null ? "(no activity)" : a.getClass().getSimpleName()) + " " + texts();
    }
}
