package com.quarinia.hunan.lession;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import com.quarinia.hunan.Backend;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.MainActivity;
import com.quarinia.hunan.R;
import com.quarinia.hunan.play.AGVideo;

import java.util.function.BooleanSupplier;


/**
 * What the course tests share: a fresh stand-in (with student01 signed in when asked), the app
 * started to its main screen, waiting for network answers, and the player's media engine, which the
 * tests play as the player library's engine would.
 */
final class Course {
    private Course() {
    }

    static Host start(boolean signedIn) {
        Backend.start();
        if (signedIn) {
            Backend.signIn("student01");
        }
        Host host = new Host();
        host.launch();
        host.click("同意");
        assertTrue(host.idle(1100) instanceof MainActivity);
        return host;
    }

    /** Runs the app until cond holds (network answers arrive on the main looper), then checks it. */
    static void await(Host host, String what, BooleanSupplier cond) throws InterruptedException {
        // This tries at most 500 rounds of a 20 ms sleep plus an idle, so it waits about ten
        // seconds of wall time. The sleep lets answers arrive off the main thread, and the idle
        // runs the looper that delivers them.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(20);
            host.idle(10);
        }
        // The condition is checked once more after the loop, so a timeout fails with a message
        // naming the current screen.
        assertTrue(what + " on " + host.describe(), cond.getAsBoolean());
    }

    /** Whether the activity's own window shows a text view with this text. */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Hidden views never count, and neither do their children. The text must match exactly after
     * trimming; a substring is not enough.
     */
    private static boolean shows(View v, String text) {
        if (!v.isShown()) {
            return false;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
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

    static AGVideo player(Activity play) {
        return play.findViewById(R.id.play_jzv);
    }

    /** The address the player was set up with. */
    static String source(Activity play) {
        AGVideo player = player(play);
        // This gives an empty string before any video is set up, so an endsWith check simply stays
        // false instead of throwing.
        return player.jzDataSource == null ? "" : String.valueOf(player.jzDataSource.getCurrentUrl());
    }

    /** Takes the engine's part for the video set up now: it is at the given second. */
    static Engine playAt(Activity play, long seconds) {
        // The position is set before the engine is installed and before onProgress runs, so the
        // player reads the given second. Seconds become milliseconds: 300 gives 300000.
        AGVideo player = player(play);
        Engine engine = new Engine(player);
        engine.position = seconds * 1000;
        player.mediaInterface = engine;
        player.onProgress(0, engine.position, 0);
        return engine;
    }

    /** A media engine that reports the position it is given and plays nothing. */
    static class Engine extends JZMediaInterface {
        long position;
        float speed = 1f;

        Engine(Jzvd jzvd) {
            super(jzvd);
        }

        @Override public void start() { }
        @Override public void prepare() { }
        @Override public void pause() { }
        @Override public boolean isPlaying() { return true; }
        @Override public void seekTo(long time) { position = time; }
        @Override public void release() { }
        @Override public long getCurrentPosition() { return position; }
        @Override public long getDuration() { return 0; }
        @Override public void setVolume(float left, float right) { }
        @Override public void setSpeed(float speed) { this.speed = speed; }
        @Override public void setSurface(Surface surface) { }
        @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) { }
        @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }
        @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) { return true; }
        @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) { }
    }
}
