package com.quarinia.hunan.lession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.R;
import com.quarinia.hunan.alipay.PayResultActivity;
import com.quarinia.hunan.download.HttpDownManager;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.ui.lession.activity.LessionPackageActivity;
import com.quarinia.hunan.ui.lession.activity.PayActivity;
import com.quarinia.hunan.ui.lession.entity.LessionPlayBean;
import com.quarinia.hunan.ui.mine.db.DownloadInfoDb;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The course player against the stand-in: a course opens with its chapters, teachers and comments
 * and sets up its video; progress is saved and resumed; a course not bought stops at its trial and
 * offers to buy; a finished video plays the next; another chapter brings its own videos and
 * teachers; a comment reaches the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class PlayerTest {
    /**
     * Titles of the first three video rows. The tests pair them with the files 20011, 20012 and
     * 20013, in that order.
     */
    private static final String V1 = "第1讲 资金的时间价值";
    private static final String V2 = "第2讲 等值计算";
    private static final String V3 = "第3讲 经济效果评价";
    private Host host;

    @After
    public void tearDown() {
        // Resets the payment answer, so a paid result from one test cannot carry into the next.
        PayTask.answerPaidForTest(false);
        host.close();
    }

    /** Opens course 200 in the player as a package's course row does and waits for a video. */
    private Activity openCourse(String video) throws InterruptedException {
        // The two 200s are the ids a course row passes. The last two arguments stay empty here,
        // whereas the offline test fills them with a download entry's id and a resource path.
        PlayActivity.start(host.current(), 200, 200, "", "");
        Activity play = host.settle();
        // Waits on the URL suffix because the video is only set up after the course's answer
        // arrives. The file name is the resource id, for example 20011.mp4.
        Course.await(host, "video " + video + " set up", () -> Course.source(play).endsWith("/files/video/" + video + ".mp4"));
        return play;
    }

    private static int saved(int resourceId) {
        // Scans the saved progress records for this resource and returns its videoCurrentTime. The
        // tests compare it in seconds, for example 300 after playAt(300), and -1 means no record
        // was found.
        for (JsonElement e : Store.get().list("progress")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("resourceId").getAsInt() == resourceId) {
                return p.get("videoCurrentTime").getAsInt();
            }
        }
        return -1;
    }

    /** Whether the video list row with this title is the one marked playing. */
    private static boolean playing(String title) {
        View v = Host.find(title);
        // Walks up the parents until the parent is the RecyclerView, so v ends as the whole row,
        // which holds the videoPlayTv marker.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.videoPlayTv).getVisibility() == View.VISIBLE;
    }

    /** The speed button the player adds to its bottom bar. */
    private static TextView speedButton(Activity play) {
        // Searches only the bottom bar's direct children for a text view reading "倍速". If none is
        // found, the test fails instead of getting null.
        ViewGroup bar = Course.player(play).bottomContainer;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView && "倍速".equals(((TextView) bar.getChildAt(i)).getText().toString())) {
                return (TextView) bar.getChildAt(i);
            }
        }
        throw new AssertionError("no speed button");
    }

    private static String payTips() {
        // Reads the trial-end message from the app's string resource, so the checks follow
        // whatever that resource says.
        return RuntimeEnvironment.getApplication().getString(R.string.pay_tips);
    }

    @Test
    public void aCourseOpensItsVideoAndResumesItAtTheSavedPosition() throws Exception {
        host = Course.start(true);
        Activity play = openCourse("20011");
        // All three must show in this activity's own window: the second chapter's title, a teacher
        // and a comment.
        Course.await(host, "chapters, teachers and comments", () -> Course.shows(play, "2024年冲刺串讲")
                && Course.shows(play, "王建国") && Course.shows(play, "老师讲得很清楚，等值计算终于弄懂了。"));
        assertTrue(playing(V1));

        // Reports 300 seconds into the first video, the position that must be saved when another
        // video is picked.
        Course.Engine engine = Course.playAt(play, 300);
        TextView speed = speedButton(play);
        speed.performClick();
        // Choosing "1.5X" in the speed menu must reach the engine's setSpeed and also relabel the
        // button.
        host.click("1.5X");
        assertEquals(1.5f, engine.speed, 0);
        assertEquals("1.5X", speed.getText().toString());
        host.click(V2);
        Course.await(host, "second video set up", () -> Course.source(play).endsWith("/20012.mp4"));
        // Picking the second video saves the first one's position, so the record for 20011 then
        // holds 300.
        Course.await(host, "first video's position saved", () -> saved(20011) == 300);
        assertNotNull(Host.find("50%"));

        host.back();
        Activity again = openCourse("20011");
        // The reopened player is set to seek to the saved 300 seconds, held in milliseconds as
        // 300_000.
        assertEquals(300_000, Course.player(again).seekToInAdvance);
        assertTrue(playing(V1));
        assertNotNull(Host.find("0%"));
    }

    @Test
    public void aCourseNotBoughtStopsAtItsTrialAndOffersToBuy() throws Exception {
        host = Course.start(true);
        Activity play = openCourse("20011");
        // At 590 seconds the first video still shows no pay tips, because it is free and has no
        // trial limit.
        Course.playAt(play, 590);
        assertNull("a free video plays in full", Host.find(payTips()));

        host.click(V2);
        Course.await(host, "trial video set up", () -> Course.source(play).endsWith("/20012.mp4"));
        // On the second video the trial stops at 120 seconds. At 119 no tips show; at 120 the tips
        // show and the player is left to resume at 120_000 ms.
        Course.playAt(play, 119);
        assertNull(Host.find(payTips()));
        Course.playAt(play, 120);
        assertNotNull(Host.find(payTips()));
        assertEquals(120_000, Course.player(play).seekToInAdvance);

        // Choosing to pay opens the pay screen and writes an order. The order's first item is
        // course 200 with prodType 1, while a package purchase uses prodType 2.
        host.click("付费报名");
        Course.await(host, "pay screen", () -> host.current() instanceof PayActivity);
        JsonObject item = Store.get().list("orders").get(0).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(200, item.get("prodId").getAsInt());
        assertEquals(1, item.get("prodType").getAsInt());
    }

    @Test
    public void aCourseInABoughtPackagePlaysInFull() throws Exception {
        host = Course.start(true);
        // the package is bought: the purchase the stand-in writes on a confirmed payment (order.PurchaseTest pays through the app)
        JsonObject purchase = new JsonObject();
        // A purchase for member 1 of product 100 with prodType 2, the package this course belongs
        // to.
        purchase.addProperty("memberId", 1);
        purchase.addProperty("prodId", 100);
        purchase.addProperty("prodType", 2);
        purchase.addProperty("time", "2026-01-01 00:00:00");
        Store.get().list("purchases").add(purchase);

        Activity play = openCourse("20011");
        host.click(V3);
        Course.await(host, "locked video set up", () -> Course.source(play).endsWith("/20013.mp4"));
        // With the package bought, the third video passes 700 seconds without the trial tips.
        Course.playAt(play, 0);
        Course.playAt(play, 700);
        assertNull(Host.find(payTips()));

        LessionPackageActivity.start(host.current(), 100);
        Activity pkg = host.settle();
        Course.await(host, "package header", () -> Course.shows(pkg, "一建经济全程班"));
        // The bought package's screen no longer offers "立即购买".
        assertTrue(!Course.shows(pkg, "立即购买"));
    }

    @Test
    public void aFinishedVideoPlaysTheNextAndAnotherChapterBringsItsOwn() throws Exception {
        host = Course.start(true);
        Activity play = openCourse("20011");
        Course.playAt(play, 600);
        // Finishing at 600 seconds sets up and marks the second video, and keeps 600 as the first
        // video's saved position.
        Course.player(play).onCompletion();
        Course.await(host, "next video set up", () -> Course.source(play).endsWith("/20012.mp4"));
        Course.await(host, "next video marked", () -> playing(V2));
        assertEquals(600, saved(20011));

        host.click(V3);
        Course.await(host, "last video set up", () -> Course.source(play).endsWith("/20013.mp4"));
        // Finishing the chapter's last video keeps it set up and only shows the "已是最后一节" toast.
        Course.player(play).onCompletion();
        Course.await(host, "end of the chapter", () -> "已是最后一节".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Course.source(play).endsWith("/20013.mp4"));

        // Choosing the other chapter sets up its first video, 20021. It also replaces the first
        // chapter's video titles and its teachers.
        host.click("2024年冲刺串讲");
        Course.await(host, "the chapter's videos", () -> Host.find("冲刺串讲(一)") != null && Course.source(play).endsWith("/20021.mp4"));
        assertTrue(!Course.shows(play, V1));
        Course.await(host, "no teachers left from the other chapter", () -> !Course.shows(play, "王建国"));
    }

    @Test
    public void videosHiddenOfflineComeBackWithTheNetwork() throws Exception {
        host = Course.start(true);
        Activity play = openCourse("20011");
        Course.playAt(play, 600);
        Course.player(play).onCompletion();
        Host.network(false);
        // the completion's answer (the next video) comes in offline and reloads the list: a rebind alone may hide the row first
        Course.await(host, "next video set up offline, the videos not downloaded hidden",
                () -> Course.source(play).endsWith("/20012.mp4") && !Course.shows(play, V1));
        // Back online, a second completion brings the full list back. The first video shows again
        // and the second row is marked as playing.
        Host.network(true);
        Course.playAt(play, 600);
        Course.player(play).onCompletion();
        Course.await(host, "the videos back online", () -> Course.shows(play, V1) && playing(V2));
    }

    @Test
    public void offlineADownloadedVideoPlaysWhenTappedBeforeAnyPlayed() throws Exception {
        host = Course.start(true);
        // A bought download record for entry "2001". Its video list holds the first video and the
        // second flagged download:true.
        DownloadInfoDb row = new DownloadInfoDb();
        row.setNordId("2001");
        row.setBought(true);
        row.setVideoList(new Gson().fromJson("[{resourceId:20011,nodeName:'" + V1 + "',resourcePath:'video/20011.mp4'},"
                + "{resourceId:20012,nodeName:'" + V2 + "',resourcePath:'video/20012.mp4',download:true}]",
                new TypeToken<List<LessionPlayBean.DataBean.VideoListBean>>() { }.getType()));
        HttpDownManager.getInstance().getDownloadInfoDao().insert(row);
        Host.network(false);
        // Starts offline with that entry's id "2001" and the first video's path, before any video
        // has played.
        PlayActivity.start(host.current(), 200, 200, "2001", "video/20011.mp4");
        Activity play = host.settle();
        Course.await(host, "the downloaded video listed", () -> Course.shows(play, V2));
        host.click(V2);
        // The tapped downloaded video is played from the local "hc_filePath" folder instead of its
        // network address.
        Course.await(host, "it plays from storage", () -> Course.source(play).endsWith("/hc_filePath/video/20012.mp4"));
    }

    @Test
    public void commentsShowWithVotesAndANewOneReachesTheStandIn() throws Exception {
        host = Course.start(true);
        openCourse("20011");
        Course.await(host, "comments", () -> Host.find("希望多讲几道例题。") != null && Host.find("谢谢支持，坚持做题！") != null);
        host.click("赞");
        Course.await(host, "vote counted", () -> Host.find("1") != null);
        assertEquals(1, Store.get().find("comments", "id", "2").get("upCount").getAsInt());

        host.click("评论");
        host.type("et_input_message", "例题很实用");
        host.click("发送");
        Course.await(host, "sent", () -> "提交成功,请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject comment = Store.get().find("comments", "commentInfo", "例题很实用");
        assertEquals(200, comment.get("objId").getAsInt());
        assertEquals("course", comment.get("objType").getAsString());
        assertEquals(0, comment.get("state").getAsInt());
    }
}
