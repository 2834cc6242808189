/*
 * Drives downloads through the app's own screens with Host and checks the outcome in three places:
 * the file on external storage, the local tables behind HttpDownManager, and the backend's Store.
 * downloadFirstVideo is the first step of three tests. It returns only once the first video's file
 * matches the served one and the queue is empty. tearDown pauses every transfer before Host.close
 * destroys the activities.
 */
package com.quarinia.hunan.download;

import static com.quarinia.hunan.download.Downloads.CHAPTER;
import static com.quarinia.hunan.download.Downloads.PATHS;
import static com.quarinia.hunan.download.Downloads.VIDEOS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.R;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.ui.mine.activity.DownloadDetailActivity;
import com.quarinia.hunan.ui.mine.activity.MyDownloadActivity;
import com.quarinia.hunan.ui.mine.db.DownloadInfoDb;
import com.quarinia.hunan.ui.mine.db.VideoProgressDb;

import java.util.ArrayList;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Course downloads as a member does them: a video of a bought course from the player to storage and
 * my downloads; a course not bought refuses; deleting a downloaded video; playing it with the network
 * off, the progress reaching the stand-in once the network is back.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    /**
     * The text of a video row in the download screens: the chapter title, two spaces, then the
     * video title.
     */
    private static final String ROW = CHAPTER + "  " + VIDEOS[0];
    private Host host;

    @After
    public void tearDown() {
        HttpDownManager.getInstance().pauseAll();
        host.close();
    }

    /** On the player of the bought course: the first video from the download sheet to storage. */
    private void downloadFirstVideo() throws Exception {
        host = Downloads.start(true, 4096);
        Downloads.openPlayer(host);
        host.click("下载");
        assertNotNull("the download sheet", Host.find("选择下载"));
        host.click(VIDEOS[0]);
        // The empty queue is checked as well, so the test moves on only after the row has also
        // left the downloading table.
        Downloads.await(host, "the file on storage", () -> Downloads.downloaded(PATHS[0]) && Downloads.queued() == 0);
    }

    @Test
    public void aVideoOfABoughtCourseDownloadsAndShowsInMyDownloads() throws Exception {
        downloadFirstVideo();
        // Only the first video of the chapter is marked downloaded; the second has neither the
        // mark nor a file.
        assertTrue(Downloads.stored(PATHS[0]).isDownload());
        assertFalse(Downloads.stored(PATHS[1]).isDownload());
        assertFalse(Downloads.file(PATHS[1]).exists());

        host.click("查看下载");
        assertTrue(host.current() instanceof MyDownloadActivity);
        assertNotNull(Host.find(CHAPTER));
        assertNotNull(Host.find("1个视频"));
        assertNull(Host.find("正在下载"));
    }

    @Test
    public void screensWithNothingDownloadedStayOpen() throws Exception {
        host = Downloads.start(false, 4096);
        // Opens the detail screen directly with empty arguments, so it lists nothing. Tapping edit
        // and select-all there must leave it on top.
        DownloadDetailActivity.start(host.current(), "", "");
        host.settle();
        host.click("编辑");
        host.click("全选");
        assertTrue(host.current() instanceof DownloadDetailActivity);
        host.back();

        // Two rows with no videos: one with nordId 9 and an empty list, and one with no fields
        // set. My downloads must still open over them and show its empty text.
        DownloadInfoDb empty = new DownloadInfoDb();
        empty.setNordId("9");
        empty.setVideoList(new ArrayList<>());
        HttpDownManager.getInstance().getDownloadInfoDao().insert(empty);
        HttpDownManager.getInstance().getDownloadInfoDao().insert(new DownloadInfoDb());
        MyDownloadActivity.start(host.current());
        host.settle();
        assertNotNull(Host.find("暂无下载内容"));
    }

    @Test
    public void aCourseNotBoughtRefusesToDownload() throws Exception {
        host = Downloads.start(false, 4096);
        Downloads.openPlayer(host);
        host.click("下载");
        // The refusal comes only as a toast: the sheet stays closed and no row is queued.
        assertEquals("该课程未购买", Downloads.lastToast());
        assertNull(Host.find("选择下载"));
        assertEquals(0, Downloads.queued());
    }

    @Test
    public void aDeletedVideoIsGoneFromStorageAndMyDownloads() throws Exception {
        downloadFirstVideo();
        host.click("查看下载");
        host.click(CHAPTER);
        assertTrue(host.current() instanceof DownloadDetailActivity);
        host.click("编辑");
        host.click(ROW);
        // The delete button counts the selected rows, here one. find searches the topmost window
        // first, so the next click on 删除 hits the confirmation dialog's button.
        host.click("删除(1)");
        assertNotNull(Host.find("删除将不可恢复，确定删除吗?"));
        host.click("删除");

        assertFalse(Downloads.file(PATHS[0]).exists());
        assertFalse(Downloads.stored(PATHS[0]).isDownload());
        assertNull(Host.find(ROW));
        host.back();
        assertTrue(host.current() instanceof MyDownloadActivity);
        assertNotNull(Host.find("暂无下载内容"));
    }

    @Test
    public void aDownloadedVideoPlaysWithoutNetworkAndItsProgressIsSentWhenBackOnline() throws Exception {
        downloadFirstVideo();
        host.click("查看下载");
        host.click(CHAPTER);
        // The network goes off before the row is tapped, so the player can only have the local
        // file; await compares its source with that file's absolute path.
        Host.network(false);
        host.click(ROW);
        Downloads.await(host, "the downloaded file in the player", () -> host.current() instanceof PlayActivity
                && Downloads.source(host.current()).equals(Downloads.file(PATHS[0]).getAbsolutePath()));
        RecyclerView videos = host.current().findViewById(R.id.course_recycler);
        assertEquals("videos not downloaded are hidden offline", 1, videos.getAdapter().getItemCount());

        // playAt installs an engine that reports 42 s, so going back records position 42 for
        // resource 20011. With no network the position is kept in the local progress table and the
        // backend has nothing for it, hence -1.
        Downloads.playAt(host.current(), 42);
        host.back();
        List<VideoProgressDb> kept = HttpDownManager.getInstance().getVideoProgressDao().loadAll();
        assertEquals(1, kept.size());
        assertEquals(20011, kept.get(0).getResourceId());
        assertEquals(42, kept.get(0).getCurrentPosition());
        assertEquals(-1, sentSeconds(20011));

        Host.network(true);
        Downloads.openPlayer(host);
        // Reopening any player online is expected to send the kept progress and then empty the
        // local table.
        Downloads.await(host, "the kept progress sent", () -> sentSeconds(20011) == 42);
        assertTrue(HttpDownManager.getInstance().getVideoProgressDao().loadAll().isEmpty());
    }

    /** The position the stand-in holds for student01 in a video, -1 if none. */
    private static int sentSeconds(int resourceId) {
        // Returns the first backend progress record for member 1 and this resource;
        // videoCurrentTime is in seconds, matching the 42 given to playAt.
        for (JsonElement e : Store.get().list("progress")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("memberId").getAsInt() == 1 && p.get("resourceId").getAsInt() == resourceId) {
                return p.get("videoCurrentTime").getAsInt();
            }
        }
        return -1;
    }
}
