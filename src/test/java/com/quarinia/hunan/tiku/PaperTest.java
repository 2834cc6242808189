package com.quarinia.hunan.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import backend.BackendServer;
import backend.Store;

import com.google.gson.JsonObject;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.mine.activity.ErrorSetActivity;
import com.quarinia.hunan.ui.tiku.activity.DoExerciseActivity;
import com.quarinia.hunan.ui.tiku.activity.QuestionBankActivity;
import com.quarinia.hunan.ui.tiku.activity.ScoreReportsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Papers of a bought bank: a past paper answered, submitted, analysed and redone; a favourite
 * question; the error set that wrong answers fill; a timed mock paper handed in when its time is up.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperTest {
    private Host host;

    @Before
    public void setUp() {
        host = Tiku.start();
        Tiku.buy(Tiku.BANK);
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void aPastPaperIsSubmittedAnalysedAndRedone() throws Exception {
        QuestionBankActivity.start(host.current(), Tiku.BANK, 451, 11);
        host.settle();
        host.click("历年真题");
        Tiku.await(host, "past papers", () -> Host.find("2023年一级建造师《建设工程经济》真题") != null);
        host.click("2023年一级建造师《建设工程经济》真题");
        Tiku.await(host, "first question", () -> host.current() instanceof DoExerciseActivity && Host.find("200×(A/P,10%,6)") != null);
        // The countdown view is visible on a past paper from its first question onwards.
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.count_down_timer_view).getVisibility());

        // Question 1 is answered, question 2 gets one option, question 3 three options, question 4
        // is skipped and question 5 is judged 错误.
        host.click("200×(A/P,10%,6)");
        host.click("下一题");
        host.click("横轴为时间轴，向左延伸表示时间的延续");
        host.click("下一题");
        host.click("速动比率");
        host.click("资产负债率");
        host.click("流动比率");
        host.click("下一题");
        host.click("下一题");
        host.click("错误");
        Tiku.submit(host);
        assertEquals("得分：3分", Tiku.text(host, R.id.scoreTv));
        // Two of the seven questions are right, and the paper scores 3 points.
        assertEquals("答对 2 题，共 7 题", Tiku.text(host, R.id.countTv));

        host.click("错题解析");
        // Wrong and unanswered questions make up the analysis set, which starts at question 2.
        Tiku.await(host, "wrong ones", () -> host.current() instanceof DoExerciseActivity && Host.find("横轴为时间轴，向左延伸表示时间的延续") != null);
        // 7 questions minus the 2 right ones leaves 5 in the set.
        assertEquals("5", Tiku.text(host, R.id.totalNumberTv));
        assertEquals("D", Tiku.text(host, R.id.answer_tv));
        // On question 2 the tapped option was A and the answer is D.
        assertEquals("A", Tiku.text(host, R.id.tv_my_answer));
        assertEquals("答案错误", Tiku.text(host, R.id.look_answer));
        host.back();
        // Back from the analysis returns to the score report, not to the bank screen.
        assertTrue(host.current() instanceof ScoreReportsActivity);

        host.click("重新做题");
        Tiku.await(host, "fresh paper", () -> host.current() instanceof DoExerciseActivity && Host.find("200×(A/P,10%,6)") != null);
        // Tiku.report finds the report by paperId, compared as the string "601".
        JsonObject report = Tiku.report("paperId", 601);
        // Redoing resets the stored report: it is uncommitted and holds no answers, and the new
        // attempt shows its countdown again.
        assertFalse(report.get("commited").getAsBoolean());
        assertEquals(0, report.getAsJsonObject("answers").size());
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.count_down_timer_view).getVisibility());
    }

    @Test
    public void aQuestionIsKeptAsAFavouriteUntilTappedAgain() throws Exception {
        // Opens paper 601 directly with fromType 2 and no exam time, then waits for its first
        // option.
        Tiku.open(host, "", "601", 2, 0, "200×(A/P,10%,6)");
        ImageView collect = host.current().findViewById(R.id.collectIv);
        collect.performClick();
        Tiku.await(host, "favourite kept", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject fav = Store.get().list("examFavorites").get(0).getAsJsonObject();
        // The favourite is stored for item 5101 with paperType 1, and the icon switches to the
        // collected image.
        assertEquals(5101, fav.get("examItemId").getAsInt());
        assertEquals(1, fav.get("paperType").getAsInt());
        assertEquals(R.mipmap.icon_collected, shadowOf(collect.getDrawable()).getCreatedFromResId());

        // A second tap removes the record and brings back the outline icon.
        collect.performClick();
        Tiku.await(host, "favourite dropped", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Tiku.count("examFavorites"));
        assertEquals(R.drawable.icon_wenda_collect, shadowOf(collect.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void wrongAnswersFillTheErrorSetWhereTheyCanBeRemoved() throws Exception {
        // Chapter node 4121 with fromType 1; three questions are answered and then handed in.
        Tiku.open(host, "4121", "", 1, 0, "1259.71");
        host.click("1240.00");
        host.click("下一题");
        host.click("借出资本所承担的风险越大，利率越低");
        host.click("下一题");
        host.click("正确");
        Tiku.submit(host);

        ErrorSetActivity.startActivity(host.current());
        host.settle();
        Tiku.await(host, "the bank's wrong questions", () -> Host.find(Tiku.BANK_NAME) != null);
        // Two of the three answers went wrong, so the error set lists the bank with two questions.
        assertNotNull(Host.find("错题2道"));
        host.click(Tiku.BANK_NAME);
        Tiku.await(host, "error book", () -> host.current() instanceof DoExerciseActivity && Host.find("1259.71") != null);
        assertEquals("2", Tiku.text(host, R.id.totalNumberTv));
        // The error book replays the question together with the option chosen before (A).
        assertEquals("A", Tiku.text(host, R.id.tv_my_answer));

        host.click("移除错题");
        // Removal reaches the store and the screen together: one record is left, and its question
        // is now the one shown.
        Tiku.await(host, "one left", () -> Tiku.count("examErrors") == 1 && Host.find("借出资本所承担的风险越大，利率越低") != null);
        assertEquals("1", Tiku.text(host, R.id.totalNumberTv));
        // The record left is item 5002, the second question answered in this test.
        assertEquals(5002, Store.get().list("examErrors").get(0).getAsJsonObject().get("examItemId").getAsInt());
    }

    @Test
    public void aTimedMockIsHandedInWhenItsTimeIsUp() throws Exception {
        QuestionBankActivity.start(host.current(), Tiku.BANK, 451, 11);
        host.settle();
        host.click("模拟练习");
        Tiku.await(host, "mock papers", () -> Host.find("《建设工程经济》模拟试卷（一）") != null);
        host.click("《建设工程经济》模拟试卷（一）");
        Tiku.await(host, "first question", () -> host.current() instanceof DoExerciseActivity && Host.find("财务净现值") != null);
        host.click("财务净现值");
        host.click("下一题");

        // After 59 minutes there is no time-up prompt yet; one more minute brings it, so the
        // paper's limit lies between 59 and 60 minutes.
        host.idle(59 * 60 * 1000);
        assertTrue(Host.find("做题时间结束") == null);
        host.idle(60 * 1000);
        assertNotNull(Host.find("做题时间结束"));
        // 交卷 in the time-up prompt hands the paper in. The report then shows one right out of
        // three, and paper 611's stored report is committed.
        host.click("交卷");
        Tiku.await(host, "score report", () -> host.current() instanceof ScoreReportsActivity && !Tiku.text(host, R.id.countTv).isEmpty());
        assertEquals("答对 1 题，共 3 题", Tiku.text(host, R.id.countTv));
        assertTrue(Tiku.report("paperId", 611).get("commited").getAsBoolean());
    }

    @Test
    public void anUntimedRedoRunsNoClockAndAFailedLoadLetsGoOfTheScreen() throws Exception {
        // The flag that Tiku.open passes as false is true here and the exam time is 0, so idling a
        // second shows no time-up prompt.
        DoExerciseActivity.start(host.current(), "", "601", 2, 0, 0, true, 0);
        host.settle();
        Tiku.await(host, "fresh paper", () -> Host.find("200×(A/P,10%,6)") != null);
        host.idle(1000);
        assertTrue(Host.find("做题时间结束") == null);

        BackendServer.stop();
        DoExerciseActivity.start(host.current(), "4121", "", 1, 0, 0, false, 0);
        host.settle();
        Tiku.await(host, "failure said", () -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the latest dialog must be hidden, so it no longer covers the
        // screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
