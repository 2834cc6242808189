/*
 * Tests the update check reached from Settings, using Robolectric's package manager shadow for
 * what the device reports. setUp signs student01 in, deletes any earlier download and gives the
 * installed package the OURS signature. archiveSignedBy sets the signature the downloaded file
 * reports. Each test opens the check through checkForUpdate, waits for the offer and starts the
 * download. It then runs the main looper with runUntil, so a started installer intent stays queued
 * to be read. servedSize gives the expected file length, and downloadEnded tells whether the
 * progress dialog has closed.
 */
package com.quarinia.hunan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;

import com.quarinia.hunan.Backend;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.R;
import com.quarinia.hunan.versionupdate.UpdateProgressDialog;

import backend.Store;

import demo.down.com.downloadlibrary.DownloadManager;
import demo.down.com.downloadlibrary.listener.DownFileCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The update check from Settings: the stand-in offers version 1.1 to the installed 1.0; "立即更新"
 * downloads its APK with the progress dialog and hands it to the installer, which only happens for
 * a package signed like the installed app.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The installed app's signature; an archive reporting the same one is installed, and one
     * reporting any other is not.
     */
    private static final Signature OURS = new Signature("0a1b2c3d");
    private Application app;
    private File apk;

    private Host host;

    @After
    public void tearDown() {
        if (host != null) {
            host.close();
        }
    }

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("student01");
        app = RuntimeEnvironment.getApplication();
        apk = new File(Environment.getExternalStorageDirectory(), "/hc_filePath/huicheng/huicheng.apk");
        // Deleted so that a file left by an earlier test cannot satisfy the length check.
        apk.delete();
        // The device: the installed app and what its package parser reads from the download.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{OURS};
    }

    /**
     * Makes the package manager report this signature for the file at the download path, which is
     * what the app reads from the downloaded APK.
     */
    private void archiveSignedBy(Signature signature) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{signature};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
    }

    /**
     * Length of the APK resource the backend serves, which the downloaded file's length must
     * equal.
     */
    private static long servedSize() throws IOException {
        try (InputStream in = UpdateTest.class.getClassLoader().getResourceAsStream("backend/files/app.apk")) {
            return in.readAllBytes().length;
        }
    }

    /**
     * Waits for the member's name so the profile has loaded, then opens Settings by its icon and
     * taps the check entry.
     */
    private Host checkForUpdate() {
        Host tab = MineFlow.toMineTab();
        MineFlow.waitFor(tab, () -> Host.find("张明") != null);
        MineFlow.tap(tab, R.id.my_stting_iv);
        tab.click("检查更新");
        return tab;
    }

    /** Runs the main looper without following activities, so an installer intent stays to be read. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of a 20 ms sleep plus 10 ms of looper time, about ten seconds of
        // sleeping. On time-out it returns silently, so the caller's asserts report the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static boolean downloadEnded() {
        Dialog progress = ShadowDialog.getLatestDialog();
        return progress instanceof UpdateProgressDialog && !progress.isShowing();
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        archiveSignedBy(OURS);
        host = checkForUpdate();
        MineFlow.waitFor(host, () -> Host.find("立即更新") != null);
        Host.find("立即更新").performClick();

        // Peeking leaves the intent queued, so the next call can still take it.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull("installer started", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer gets the APK as a content URI from the app's FileProvider, with read
        // permission granted so it can open the file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.quarinia.hunan.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(servedSize(), apk.length());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof UpdateProgressDialog);
        assertEquals(100, ((UpdateProgressDialog) progress).getProgress());
        assertTrue(downloadEnded());
    }

    @Test
    public void nothingIsOfferedForTheSameVersionAndAForeignPackageIsNotInstalled() throws Exception {
        // An offered 1.0 equals the installed version and must bring no offer. With no event to
        // wait for, a fixed 300 ms pause and a short idle let the answer arrive first.
        Store.get().app().addProperty("versionName", "1.0");
        host = checkForUpdate();
        Thread.sleep(300);
        host.idle(10);
        assertNull(Host.find("立即更新"));

        Store.get().app().addProperty("versionName", "1.1");
        // The offer is newer again, but the archive now reports a foreign signature: the download
        // still completes, yet no installer starts.
        archiveSignedBy(new Signature("ffeeddcc"));
        host.click("检查更新");
        MineFlow.waitFor(host, () -> Host.find("立即更新") != null);
        Host.find("立即更新").performClick();
        runUntil(UpdateTest::downloadEnded);
        assertTrue(downloadEnded());
        assertEquals("downloaded all the same", servedSize(), apk.length());
        assertNull("no installer", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aThreePartVersionIsOfferedAndADownloadFailingPartwayFreesTheScreen() throws Exception {
        // The three-part 1.0.1 still counts as newer than the installed 1.0.
        Store.get().app().addProperty("versionName", "1.0.1");
        host = checkForUpdate();
        MineFlow.waitFor(host, () -> Host.find("立即更新") != null);
        DownFileCallback library;
        synchronized (Store.get()) {
            // the transfer waits on the stand-in; the test takes the download library's part
            Host.find("立即更新").performClick();
            // The library's task is looked up under the file's key and its callback taken out. The
            // task is then stopped, so only the test calls that callback from here on.
            Map<?, ?> tasks = ReflectionHelpers.getField(DownloadManager.getInstance(), "tasks");
            library = ReflectionHelpers.getField(tasks.get("huicheng/huicheng.apk"), "cb");
            DownloadManager.getInstance().stop("huicheng/huicheng.apk");
        }
        // A progress report keeps the dialog showing, and a failure report closes it.
        library.onProgress(50, 188);
        host.idle(10);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        library.onFail("下载失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
