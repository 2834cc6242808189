/*
 * Signs a member in with Study.start and builds up that member's history through the app's
 * APIInterface or Study helpers. It then opens each Mine-tab list and checks its rows, paging,
 * empty texts and the intents its rows start. open taps the tab and a row and waits for the
 * screen, and rows counts a list's adapter items. Study.await, Study.shows and Study.tap find text
 * and capture started intents. Some tests drive the list models directly to reach paging and
 * failure paths, and the last answers every request from its own HttpServer.
 */
package com.quarinia.hunan.minelists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.HttpParams;
import com.quarinia.hunan.Backend;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.R;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.APIInterface;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.study.Study;
import com.quarinia.hunan.ui.lession.activity.LessionPackageActivity;
import com.quarinia.hunan.ui.mine.activity.DoExerciseListActivity;
import com.quarinia.hunan.ui.mine.activity.DoRecoderActivity;
import com.quarinia.hunan.ui.mine.activity.MyCollectActivity;
import com.quarinia.hunan.ui.mine.activity.MyCommentActivity;
import com.quarinia.hunan.ui.mine.activity.MyLessionActivity;
import com.quarinia.hunan.ui.mine.model.CommentModel;
import com.quarinia.hunan.ui.mine.model.MyQuestionModel;
import com.quarinia.hunan.ui.tiku.activity.DoExerciseActivity;
import com.quarinia.hunan.ui.tiku.entity.SingleExamCommit;
import com.quarinia.hunan.utils.JsonToMap;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sun.net.httpserver.HttpServer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Mine tab's lists, each with what the member did before (bought, commented, favoured,
 * answered, watched), and the contact and invite-code rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MineListsTest {
    /**
     * Set by each test through Study.start and closed by tearDown.
     */
    private Host host;

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Calls made through it go out on the app's own HTTP client, so they act as the member
     * Study.start signed in.
     */
    private static APIInterface api() {
        return HttpUtil.getInstance().getApiInterface();
    }

    /**
     * Serialises any object through JsonToMap into a JSON request body, the same form the app
     * sends.
     */
    private static RequestBody json(Object o) {
        return RequestBody.create(HttpParams.MEDIA_TYPE_JSON, JsonToMap.mapToJson(o));
    }

    /** Opens a row of the Mine tab and waits for its screen. */
    private void open(String row, Class<?> screen) throws Exception {
        // The Mine tab is tapped first so the row can be found after a test has come back from
        // another screen.
        host.click("我的");
        host.click(row);
        Study.await(host, row, () -> screen.isInstance(host.current()));
    }

    private int rows(int recyclerId) {
        RecyclerView rv = host.current().findViewById(recyclerId);
        // Zero while no adapter is set, so a wait that polls before the first load does not fail
        // on null.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void myLessonsListBoughtPackagesAndCoursesAndRowsOpenThem() throws Exception {
        host = Study.start("student01");
        // Course 205 and package 101 are bought; the package row must open LessionPackageActivity
        // and the course row PlayActivity, each with its product id.
        Study.buy("student01", 205, 1);
        Study.buy("student01", 101, 2);
        open("我的课程", MyLessionActivity.class);
        Study.await(host, "一建法规精讲班");
        Study.shows(host, "药学专业知识精讲");
        Study.shows(host, "课时: 2节");
        Study.shows(host, "有效期: 至2027-06-30");
        Intent pkg = Study.tap("一建法规精讲班");
        assertEquals(LessionPackageActivity.class.getName(), pkg.getComponent().getClassName());
        assertEquals(101, pkg.getIntExtra("prodId", 0));
        Intent course = Study.tap("药学专业知识精讲");
        assertEquals(PlayActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(205, course.getIntExtra("prodId", 0));
    }

    @Test
    public void myCommentsPageAndDeletingOneReloadsTheList() throws Exception {
        host = Study.start("student01");
        // Eleven comments on course 201; the two loads below reach twelve rows, so one more
        // comment already belonged to student01.
        for (int i = 1; i <= 11; i++) {
            Map<String, String> c = new HashMap<>();
            c.put("objId", "201");
            c.put("objType", "course");
            c.put("commentInfo", "评论" + i);
            assertEquals(1, api().comitContent(json(c)).execute().body().getCode());
        }
        open("我的评论", MyCommentActivity.class);
        Study.await(host, "评论11");
        // A page holds ten rows: the first load shows ten and the second adds the remaining two. A
        // third load finds nothing, raises the no-more-data toast and leaves the count at twelve.
        assertEquals(10, rows(R.id.smartRefreshRv));
        SmartRefreshLayout refresh = host.current().findViewById(R.id.smartRefreshLayout);
        refresh.autoLoadMore();
        Study.await(host, "second page", () -> rows(R.id.smartRefreshRv) == 12 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        Study.await(host, "end of the list", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(R.id.smartRefreshRv));

        Intent play = Study.tap("评论11");
        assertEquals(201, play.getIntExtra("prodId", 0));
        View row = Host.find("评论11");
        // Climbs from the text to the row that is a direct child of the RecyclerView, so the
        // delete icon found belongs to this row and not to the first one.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.deleteIv).performClick();
        // Deleting reloads from the first page, so ten rows remain and 评论10 is now among them.
        Study.await(host, "deleted and reloaded", () -> Host.find("评论11") == null && rows(R.id.smartRefreshRv) == 10);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        Study.shows(host, "评论10");
    }

    @Test
    public void onlyOnesOwnCommentWithoutAReplyCanBeDeleted() throws Exception {
        host = Study.start("student02");
        open("我的评论", MyCommentActivity.class);
        Study.await(host, "谢谢支持，坚持做题！");
        Study.shows(host, "明远教务老师");
        // The comment shown carries a reply, and its delete icon is hidden.
        assertEquals(View.GONE, host.current().findViewById(R.id.deleteIv).getVisibility());

        // The API refuses both deletions with code 0, and the store keeps the same number of
        // comments, so the server refuses them too and not only the hidden icon.
        int comments = Store.get().list("comments").size();
        assertEquals(0, api().MyCourseCommentDelete(IAdress.MyCourseCommentDelete + "?id=1").execute().body().getCode());
        assertEquals(0, api().MyCourseCommentDelete(IAdress.MyCourseCommentDelete + "?id=2").execute().body().getCode());
        assertEquals(comments, Store.get().list("comments").size());
    }

    @Test
    public void collectionsListFavouredQuestionsAndOpenThem() throws Exception {
        host = Study.start("student01");
        // Item 5001 is favoured with paper type 0 and item 5121 with paper type 2; both become
        // rows.
        api().examFavorite(IAdress.examFavorite + "?examItemId=5001&paperType=0").execute();
        api().examFavorite(IAdress.examFavorite + "?examItemId=5121&paperType=2").execute();
        open("我的收藏", MyCollectActivity.class);
        Study.await(host, "下列经济效果评价指标中，属于动态指标的是（ ）。");
        Study.shows(host, "单选题");
        assertEquals(2, rows(R.id.studyRv));
        Intent q = Study.tap("某企业从银行借款1000万元，年利率8%，按年复利计息，3年末一次还本付息，则到期应还本利和为（ ）万元。");
        assertEquals(DoExerciseActivity.class.getName(), q.getComponent().getClassName());
        // The favoured question opens DoExerciseActivity on its node, with showError 2 and its own
        // item id.
        assertEquals("4121", q.getStringExtra("nodeId"));
        assertEquals(2, q.getIntExtra("showError", 0));
        assertEquals(5001, q.getIntExtra("examItemId", 0));
    }

    @Test
    public void practiceRecordListsHandedInSetsAndOpensTheirAnalysis() throws Exception {
        host = Study.start("student01");
        Study.buy("student01", 401, 4);
        // The answer card for paper 611 returns the report id that the answer and the hand-in
        // below refer to.
        int reportId = api().getAnswerCardList(IAdress.answerCardList + "?nodeId=&paperId=611").execute().body().getData().getReportId();
        SingleExamCommit answer = new SingleExamCommit();
        answer.setAnswer("C");
        answer.setExamItemId(5121);
        answer.setPaperId(611);
        answer.setReportId(reportId);
        // One correct answer out of the paper's three questions: the record shows 1 correct and
        // 33%, that is 1/3 = 33.3% shown without decimals.
        assertEquals(1, api().singleExamCommit(json(answer)).execute().body().getCode());
        api().examSubmit(IAdress.examSubmit + reportId).execute();
        open("做题记录", DoRecoderActivity.class);
        Study.await(host, "《建设工程经济》模拟试卷（一）");
        Study.shows(host, "模拟练习");
        Study.shows(host, "题量: 3题");
        Study.shows(host, "正确:  1题");
        Study.shows(host, "正确率:33%");
        Intent analysis = Study.tap("《建设工程经济》模拟试卷（一）");
        assertEquals("611", analysis.getStringExtra("paperId"));
        assertEquals(3, analysis.getIntExtra("examFromType", 0));
        assertEquals(2, analysis.getIntExtra("showError", 0));
    }

    @Test
    public void watchHistoryListsWatchedVideosLatestFirstAndOpensThePlayer() throws Exception {
        host = Study.start("student01");
        // Product 200 is watched before 203; the list holds both and puts the later one first.
        Study.watch(200, 20011, 300);
        Study.watch(203, 20311, 280);
        open("听课记录", DoExerciseListActivity.class);
        Study.await(host, "第1讲 施工组织设计");
        Study.shows(host, "讲师:陈志强");
        Study.shows(host, "学习进度:50%");
        Study.shows(host, "第1讲 资金的时间价值");
        RecyclerView rv = host.current().findViewById(R.id.recordRv);
        Intent play = Study.tap("施工管理精讲");
        assertEquals(203, play.getIntExtra("prodId", 0));
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void listsOfAMemberWhoDidNothingSayTheyAreEmpty() throws Exception {
        host = Study.start("student02");
        open("我的课程", MyLessionActivity.class);
        // Each list shows its empty state; for the last two the test checks that the noDateTv view
        // is shown.
        Study.await(host, "暂无课程");
        host.back();
        open("我的收藏", MyCollectActivity.class);
        Study.await(host, "暂无收藏!");
        host.back();
        open("做题记录", DoRecoderActivity.class);
        Study.await(host, "no practice record", () -> host.current().findViewById(R.id.noDateTv).isShown());
        host.back();
        open("听课记录", DoExerciseListActivity.class);
        Study.await(host, "no watch history", () -> host.current().findViewById(R.id.noDateTv).isShown());
    }

    @Test
    public void contactRowOffersTheHotlineAndInviteCodeIsCopied() throws Exception {
        host = Study.start("student01");
        host.click("我的");
        Study.await(host, "邀请码:HN1001");
        host.click("复制");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HN1001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The contact row asks for confirmation first, and confirming starts a dial intent rather
        // than a call.
        host.click("联系客服");
        Study.shows(host, "取消");
        Intent dial = Study.tap("确定");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-0000-000", dial.getDataString());
    }

    @Test
    public void myQuestionsAppendTheNextPageAndAFailedLoadHidesTheProgress() throws Exception {
        host = Study.start("student01");
        // Ten copies of the second stored question are added with ids 900 to 909. That gives
        // student01 eleven questions: ten on the first page and one appended from page two.
        JsonArray qa = Store.get().list("qa");
        for (int i = 0; i < 10; i++) {
            JsonObject q = qa.get(1).getAsJsonObject().deepCopy();
            q.addProperty("id", 900 + i);
            qa.add(q);
        }
        MyQuestionModel mine = new MyQuestionModel(host.current(), IAdress.MyQuestionAndAnswer, false, 1);
        RecyclerView rv = mine.getHolderView().findViewById(R.id.smartRefreshRv);
        mine.getContentList(IAdress.MyQuestionAndAnswer, 1);
        Study.await(host, "first page", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        // With page 2 set, the next load fetches page two and adds its rows to those already
        // shown.
        mine.setPageNum(2);
        mine.getContentList(IAdress.MyQuestionAndAnswer, 1);
        Study.await(host, "second page appended", () -> rv.getAdapter().getItemCount() == 11);

        // With the backend server stopped, the load fails, and the failure path must still hide
        // the progress dialog.
        BackendServer.stop();
        mine.getContentList(IAdress.MyQuestionAndAnswer, 1);
        Study.await(host, "progress hidden", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRefusedExamReviewListAndAFavouriteListWithNoRowsShowNoRows() throws Exception {
        // Nobody is signed in; the toast count is noted first so that only a refusal raised
        // afterwards counts.
        host = Study.start(null);
        int shown = Host.toasts().size();
        CommentModel reviews = new CommentModel(host.current(), IAdress.MyExamCommentList, false, CommentModel.EXAMCOMMENT);
        reviews.getContentList(IAdress.MyExamCommentList, CommentModel.EXAMCOMMENT);
        Study.await(host, "the refusal", () -> Host.toasts().lastIndexOf("请先登录") >= shown);

        // Every request is answered with code 1 and an empty data object. The collection screen
        // must treat the missing rows as none and show its empty text. The server is stopped even
        // if that check fails.
        HttpServer server = Backend.answerAll("{\"code\":1,\"data\":{}}");
        try {
            MyCollectActivity.start(host.current());
            host.settle();
            Study.await(host, "暂无收藏!");
        } finally {
            server.stop(0);
        }
    }
}
