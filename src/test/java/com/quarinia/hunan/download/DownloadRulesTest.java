/*
 * Checks the download queue's rules by tapping through the player's download sheet and the queue
 * screen. It reads the downloading table, HttpDownManager's active transfers and the screen's
 * state texts. The usual order is: tap while holding Store's lock, call answersQueued outside it,
 * call idle(0) back under the lock to inspect states mid-transfer, and finally Downloads.await
 * once the lock is released.
 */
package com.quarinia.hunan.download;

import static com.quarinia.hunan.download.Downloads.CHAPTER;
import static com.quarinia.hunan.download.Downloads.PATHS;
import static com.quarinia.hunan.download.Downloads.VIDEOS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Store;

import com.quarinia.hunan.Host;
import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.mine.db.DownloadingDb;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules downloads rest on: the space check, a video already downloading or downloaded, at most
 * two transfers with the rest waiting, pause and resume, deleting from the queue. Where a transfer
 * must still be running, the test holds the stand-in's lock (a slow network): the stand-in answers
 * nothing until the test lets go. The app gets the credentials it asked for while the test holds
 * the app still; its transfers then wait on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {
    private Host host;

    @After
    public void tearDown() {
        HttpDownManager.getInstance().pauseAll();
        host.close();
    }

    /**
     * Every row of the downloading table; the tests read indexes 0 to 2 as the videos in the order
     * they were queued.
     */
    private static List<DownloadingDb> rows() {
        return HttpDownManager.getInstance().getDownloadingDao().queryBuilder().build().list();
    }

    /** The state texts of the rows of the download queue screen. */
    private static List<String> queueStates(Activity queue) {
        // Walks the RecyclerView's laid-out children rather than its adapter, so only rows on
        // screen are counted.
        ViewGroup list = queue.findViewById(R.id.downRv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.lession_progress)).getText().toString());
        }
        return out;
    }

    /** From the download sheet to the queue screen ("正在下载" in my downloads). */
    private void openQueue() {
        host.click("查看下载");
        host.click("正在下载");
    }

    /** The part of a file a stopped transfer had written. */
    private static void partial(String path) throws Exception {
        // Makes the hc_filePath/video folder if needed, then writes 700 bytes; the pause test
        // later checks that the length is still exactly 700.
        Downloads.file(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(Downloads.file(path))) {
            out.write(new byte[700]);
        }
    }

    @Test
    public void spaceIsCheckedAndAVideoDownloadingOrDownloadedIsNotQueuedAgain() throws Exception {
        // freeSpace(500) registers 500 * 256 = 128000 free blocks, which the app refuses with a
        // toast before queuing anything.
        host = Downloads.start(true, 500);
        Downloads.openPlayer(host);
        host.click("下载");
        host.click(VIDEOS[0]);
        assertEquals("内存不足", Downloads.lastToast());
        assertEquals(0, Downloads.queued());

        Downloads.freeSpace(4096);
        // Holding the lock keeps the first transfer from finishing. The second tap therefore meets
        // that video still queued and gets the already-downloading toast instead of adding a
        // second row.
        synchronized (Store.get()) {
            host.click(VIDEOS[0]);
            assertEquals(1, Downloads.queued());
            host.click(VIDEOS[0]);
            assertEquals("该课程已在下载中", Downloads.lastToast());
            assertEquals(1, Downloads.queued());
        }
        Downloads.await(host, "the download", () -> Downloads.downloaded(PATHS[0]) && Downloads.queued() == 0);

        // Back to my downloads and into the player again, so the third tap meets a video already
        // marked downloaded.
        host.click("查看下载");
        Downloads.openPlayer(host);
        host.click("下载");
        host.click(VIDEOS[0]);
        assertEquals("视频已经下载完成", Downloads.lastToast());
        assertEquals(0, Downloads.queued());
    }

    @Test
    public void twoVideosDownloadAtATimeAndTheThirdStartsWhenOneEnds() throws Exception {
        host = Downloads.start(true, 4096);
        Downloads.openPlayer(host);
        host.click("下载");
        synchronized (Store.get()) {
            host.click("全部下载");
        }
        // Waits, without running the looper, until the requests sent under the lock have their
        // answers queued, so the idle(0) below handles them while transfers stay stalled.
        Downloads.answersQueued();
        synchronized (Store.get()) {
            host.idle(0);
            // At most two transfers run: two rows are DOWN and the third is in START, which the
            // queue screen shows as waiting.
            assertEquals(2, HttpDownManager.getInstance().getDownInfos().size());
            List<DownloadingDb> rows = rows();
            assertEquals(Arrays.asList(DownState.DOWN, DownState.DOWN, DownState.START),
                    Arrays.asList(rows.get(0).getState(), rows.get(1).getState(), rows.get(2).getState()));
            openQueue();
            assertEquals(Arrays.asList("下载中", "下载中", "等待下载"), queueStates(host.current()));
            // 200 ms of real time plus another idle must still not start the third file while the
            // first two are held.
            Thread.sleep(200);
            host.idle(0);
            assertFalse(Downloads.file(PATHS[2]).exists());
        }
        Downloads.await(host, "all three files", () -> Downloads.downloaded(PATHS[0]) && Downloads.downloaded(PATHS[1])
                && Downloads.downloaded(PATHS[2]) && Downloads.queued() == 0);
        assertTrue(Downloads.stored(PATHS[2]).isDownload());
        assertTrue(queueStates(host.current()).isEmpty());
    }

    @Test
    public void aPausedVideoStopsAndResumes() throws Exception {
        host = Downloads.start(true, 4096);
        Downloads.openPlayer(host);
        host.click("下载");
        synchronized (Store.get()) {
            host.click(VIDEOS[0]);
        }
        Downloads.answersQueued();
        String row = CHAPTER + "  " + VIDEOS[0];
        synchronized (Store.get()) {
            host.idle(0);
            openQueue();
            // Tapping a downloading row pauses it, both in the table and on the screen.
            host.click(row);
            assertEquals(DownState.PAUSE, rows().get(0).getState());
            assertEquals(Arrays.asList("已暂停"), queueStates(host.current()));
            // Writes the part a paused transfer leaves behind, for the length check below.
            partial(PATHS[0]);
        }
        // With the lock released for 300 ms, the paused video must not grow past 700 bytes, leave
        // the queue or be marked downloaded. Tapping it again must then produce a file identical
        // to the served one.
        Thread.sleep(300);
        host.idle(0);
        assertEquals(700, Downloads.file(PATHS[0]).length());
        assertEquals(1, Downloads.queued());
        assertFalse(Downloads.stored(PATHS[0]).isDownload());

        host.click(row);
        Downloads.await(host, "the resumed download", () -> Downloads.downloaded(PATHS[0]) && Downloads.queued() == 0);
        assertTrue(Downloads.stored(PATHS[0]).isDownload());
    }

    @Test
    public void deletingFromTheQueueStopsTheVideoRemovesItsFileAndStartsTheNext() throws Exception {
        host = Downloads.start(true, 4096);
        Downloads.openPlayer(host);
        host.click("下载");
        synchronized (Store.get()) {
            host.click("全部下载");
        }
        Downloads.answersQueued();
        synchronized (Store.get()) {
            host.idle(0);
            openQueue();
            // A partial file, so the test can see that deleting the row removes it.
            partial(PATHS[0]);
            host.click("编辑");
            host.click(CHAPTER + "  " + VIDEOS[0]);
            host.click("删除(1)");
            host.click("删除");
            assertFalse(Downloads.file(PATHS[0]).exists());
            // Two rows remain. The await below needs both of them finished, so the waiting third
            // must start once a slot frees up.
            assertEquals(2, Downloads.queued());
            assertNull(Host.find(CHAPTER + "  " + VIDEOS[0]));
        }
        Downloads.await(host, "the other two files", () -> Downloads.downloaded(PATHS[1]) && Downloads.downloaded(PATHS[2])
                && Downloads.queued() == 0);
        assertFalse(Downloads.file(PATHS[0]).exists());
        assertFalse(Downloads.stored(PATHS[0]).isDownload());
    }

    @Test
    public void selectAllRefusedForSpaceQueuesAllOnceThereIsSpace() throws Exception {
        host = Downloads.start(true, 500);
        Downloads.openPlayer(host);
        host.click("下载");
        host.click("全部下载");
        assertEquals("内存不足", Downloads.lastToast());
        Downloads.freeSpace(4096);
        // The lock holds the transfers back, so all three rows can be counted before any of them
        // finishes and leaves the queue.
        synchronized (Store.get()) {
            host.click("全部下载");
            assertEquals(3, Downloads.queued());
        }
        Downloads.await(host, "all three files", () -> Downloads.queued() == 0);
    }

    @Test
    public void aDownloadThatCannotStartIsPausedNotLeftDownloading() throws Exception {
        host = Downloads.start(true, 4096);
        // Points the first video's resourcePath in the backend's course 200 at 20011.mp4 instead
        // of video/20011.mp4. The test then expects its row to end in PAUSE with no active
        // transfer.
        Store.get().find("courses", "prodId", "200").getAsJsonArray("chapters").get(0).getAsJsonObject()
                .getAsJsonArray("videos").get(0).getAsJsonObject().addProperty("resourcePath", "20011.mp4");
        Downloads.openPlayer(host);
        host.click("下载");
        host.click(VIDEOS[0]);
        Downloads.await(host, "the failed start", () -> rows().get(0).getState() == DownState.PAUSE);
        assertTrue(HttpDownManager.getInstance().getDownInfos().isEmpty());
    }
}
