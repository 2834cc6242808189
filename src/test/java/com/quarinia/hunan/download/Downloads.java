package com.quarinia.hunan.download;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import backend.Store;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import com.google.gson.JsonObject;
import com.quarinia.hunan.Backend;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.MainActivity;
import com.quarinia.hunan.R;
import com.quarinia.hunan.gen.DownloadInfoDbDao;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.play.AGVideo;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.ui.lession.activity.LessionPackageActivity;
import com.quarinia.hunan.ui.lession.entity.LessionPlayBean;
import com.quarinia.hunan.ui.mine.db.DownloadInfoDb;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * What the download tests share: a fresh stand-in with student01 signed in (and course 200 bought
 * when asked), storage permission granted and free space on the device, the app started; the player
 * of course 200 (its first chapter "2024年基础精讲": three videos) opened from its package's page;
 * waiting for the app, the downloaded files, the network switch and the player's media engine.
 */
final class Downloads {
    static final String COURSE = "建设工程经济基础精讲";
    static final String CHAPTER = "2024年基础精讲";
    static final String[] VIDEOS = {"第1讲 资金的时间价值", "第2讲 等值计算", "第3讲 经济效果评价"};
    static final String[] PATHS = {"video/20011.mp4", "video/20012.mp4", "video/20013.mp4"};

    private Downloads() {
    }

    /** The app on its main screen, course 200 bought or not, with freeMb of storage free. */
    static Host start(boolean bought, long freeMb) {
        Backend.start();
        // The returned member id is the one the purchase is recorded for.
        int memberId = Backend.signIn("student01");
        if (bought) {
            // What the stand-in records when Alipay confirms the payment of an order for the course.
            JsonObject p = new JsonObject();
            p.addProperty("memberId", memberId);
            p.addProperty("prodId", 200);
            p.addProperty("prodType", 1);
            p.addProperty("time", "2024-05-01 10:00:00");
            Store.get().list("purchases").add(p);
        }
        // Granted up front, so the app never asks at run time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        freeSpace(freeMb);
        Host host = new Host();
        host.launch();
        // Accepts the privacy popup of the first launch.
        host.click("同意");
        assertTrue(host.idle(1100) instanceof MainActivity);
        return host;
    }

    /** Sets the free space of the device's storage. */
    static void freeSpace(long mb) {
        // Robolectric's StatFs blocks are 4096 bytes, so 256 blocks make 1 MiB; 4096 MB gives
        // 1,048,576 blocks. The int cast overflows above 8,388,607 MB. Total, free and available
        // are all set to the same count.
        int blocks = (int) (mb * 256);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);
    }

    /** From a package's page to the course's player, until its videos show. */
    static void openPlayer(Host host) throws InterruptedException {
        // The package page is opened directly, not through the main screen.
        LessionPackageActivity.start(host.current(), 100);
        host.settle();
        await(host, "the package's courses", () -> shows(host.current().getWindow().getDecorView(), COURSE));
        host.click(COURSE);
        await(host, "the player's videos", () -> host.current() instanceof PlayActivity && shows(host.current().getWindow().getDecorView(), VIDEOS[0]));
    }

    /** Whether the view, or one inside it, shows the text. */
    static boolean shows(View v, String text) {
        if (!v.isShown()) {
            return false;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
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

    /** Runs the app until cond holds (answers and transfers arrive on the main looper), then checks it. */
    static void await(Host host, String what, BooleanSupplier cond) throws InterruptedException {
        // Up to 500 rounds of 20 ms sleep plus 10 ms of looper time, about 10 s of real time. Then
        // it asserts, with the screen in the message.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(20);
            host.idle(10);
        }
        assertTrue(what + " on " + host.describe(), cond.getAsBoolean());
    }

    /** Waits, without running the app, until every request it sent to the stand-in has its answer queued. */
    static void answersQueued() throws InterruptedException {
        // Does not run the looper: answers are queued on it but no app code handles them.
        for (int i = 0; i < 500 && HttpUtil.getClient().dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
    }

    static File file(String path) {
        // The files are kept under hc_filePath on external storage.
        return new File(Environment.getExternalStorageDirectory(), "hc_filePath/" + path);
    }

    /** Whether the video's file on the device holds exactly what the stand-in serves. */
    static boolean downloaded(String path) {
        File f = file(path);
        // Compared byte for byte with the classpath copy under backend/files/.
        try (InputStream in = Downloads.class.getClassLoader().getResourceAsStream("backend/files/" + path)) {
            return f.isFile() && Arrays.equals(in.readAllBytes(), Files.readAllBytes(f.toPath()));
        } catch (IOException e) {
            return false;
        }
    }

    /** The chapter's video as the local database keeps it for my downloads and offline play. */
    static LessionPlayBean.DataBean.VideoListBean stored(String path) {
        List<DownloadInfoDb> rows = HttpDownManager.getInstance().getDownloadInfoDao().queryBuilder()
                .where(DownloadInfoDbDao.Properties.NordId.eq("2001")).list();
        for (DownloadInfoDb row : rows) {
            for (LessionPlayBean.DataBean.VideoListBean v : row.getVideoList()) {
                if (v.getResourcePath().equals(path)) {
                    return v;
                }
            }
        }
        return null;
    }

    static int queued() {
        return HttpDownManager.getInstance().getDownloadingDao().queryBuilder().build().list().size();
    }

    static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        // Null for a toast with its own view; then the text of its R.id.message view is used.
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && t.getView() != null) {
            TextView message = t.getView().findViewById(R.id.message);
            text = message == null ? null : message.getText().toString();
        }
        return text;
    }

    /** The address the player was set up with. */
    static String source(Activity play) {
        AGVideo player = play.findViewById(R.id.play_jzv);
        // "" when the player has no source set up.
        return player.jzDataSource == null ? "" : String.valueOf(player.jzDataSource.getCurrentUrl());
    }

    /** Takes the media engine's part for the video set up now: it is at the given second. */
    static void playAt(Activity play, long seconds) {
        AGVideo player = play.findViewById(R.id.play_jzv);
        Engine engine = new Engine(player);
        // Seconds to milliseconds: 42 s becomes 42000.
        engine.position = seconds * 1000;
        // Replaces the player's engine, so what the player reads as the position is this value.
        player.mediaInterface = engine;
    }

    /** A media engine that reports the position it is given and plays nothing. */
    static class Engine extends JZMediaInterface {
        long position;

        Engine(Jzvd jzvd) {
            super(jzvd);
        }

        @Override public void start() { }
        @Override public void prepare() { }
        @Override public void pause() { }
        /**
         * Always reports playing; the duration is always 0.
         */
        @Override public boolean isPlaying() { return true; }
        @Override public void seekTo(long time) { position = time; }
        @Override public void release() { }
        @Override public long getCurrentPosition() { return position; }
        @Override public long getDuration() { return 0; }
        @Override public void setVolume(float left, float right) { }
        @Override public void setSpeed(float speed) { }
        @Override public void setSurface(Surface surface) { }
        @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) { }
        @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }
        @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) { return true; }
        @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) { }
    }
}
