/*
 * Checks the rules beneath the question-bank flows by driving DoExerciseActivity through Host and
 * reading back the screens and Store. The scoring test answers one paper across every question
 * type and reads the per-type rows off the score report's list. The views, top and cell helpers
 * search the view tree of the topmost window, because answer-sheet cells are looked up there. The
 * background helper reads the drawable resource id that Robolectric records, so cell states can be
 * compared with R.drawable ids. setUp buys nothing; tests that need the bank buy it themselves.
 */
package com.quarinia.hunan.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.quarinia.hunan.Host;
import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.tiku.activity.DoExerciseActivity;
import com.quarinia.hunan.ui.tiku.activity.ExamErrorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the question-bank jobs rest on: how the stand-in scores each question type as the app
 * sends it, the answer sheet's cell states and jumps, the swipe direction, the purchase check, and
 * the fault report's empty case.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private Host host;

    @Before
    public void setUp() {
        // No purchase is made here, so the gate test sees the bank as unbought.
        host = Tiku.start();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Collects, depth first with the root included, every view with the id whose whole ancestry is
     * visible, so hidden pages add nothing.
     */
    private static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id && root.isShown()) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    private static View top() {
        // Takes the last window Host lists as the one on top.
        List<View> windows = Host.windows();
        return windows.get(windows.size() - 1);
    }

    /** The answer-sheet cell of a question. */
    private static TextView cell(int sortNum) {
        for (View v : views(top(), R.id.sheet_title)) {
            // Cells are matched by their number text; when none matches, the test fails.
            if (((TextView) v).getText().toString().equals("" + sortNum)) {
                return (TextView) v;
            }
        }
        throw new AssertionError("no cell " + sortNum);
    }

    private static int background(View v) {
        // The resource id the background drawable was created from, which the asserts compare with
        // R.drawable ids.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachQuestionTypeIsScoredAsTheAppSendsIt() throws Exception {
        // Only this test and the answer-sheet test buy the bank before opening paper 601.
        Tiku.buy(Tiku.BANK);
        Tiku.open(host, "", "601", 2, 0, "200×(A/P,10%,6)");
        // Question 1 is answered right and question 2 is left blank.
        host.click("200×(A/P,10%,6)");
        host.click("下一题");
        host.click("下一题");
        // The two multiple-choice questions get two options and three options, the second set
        // tapped out of order.
        host.click("流动比率");
        host.click("资产负债率");
        host.click("下一题");
        host.click("研究试验费");
        host.click("工程监理费");
        host.click("建设单位管理费");
        host.click("下一题");
        host.click("正确");
        host.click("下一题");
        // Writes the short answer into every shown etContent field of the answer list.
        for (View e : views(host.current().findViewById(R.id.answerRv), R.id.etContent)) {
            ((EditText) e).setText("息税前利润180万元");
        }
        host.click("提交");
        // Submitting a short answer makes the self-scoring button appear; the test waits for it.
        Tiku.await(host, "self-scoring", () -> host.current().findViewById(R.id.scoreFloating).getVisibility() == View.VISIBLE);
        host.current().findViewById(R.id.scoreFloating).performClick();
        host.settle();
        ((EditText) top().findViewById(R.id.scoreEt)).setText("6");
        // The 6 entered in the dialog on the top window becomes this question's score in the
        // report.
        host.click("提交");
        Tiku.await(host, "own score", () -> host.current().findViewById(R.id.myScoreTv).getVisibility() == View.VISIBLE);
        host.click("下一题");
        host.click("资产负债表");
        host.click("工资结算表");
        Tiku.submit(host);

        List<String> rows = new ArrayList<>();
        RecyclerView list = host.current().findViewById(R.id.examTypeRv);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view and settled first, since RecyclerView only holds view
            // holders for positions that have been laid out.
            list.scrollToPosition(i);
            host.settle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.examTypeNameTv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.rightTv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.scoreTv)).getText());
        }
        // single: right/blank; multiple: two of three (half) and all three tapped out of order;
        // judge right; short answer at its own score; indefinite with a wrong letter.
        assertEquals("[单选题 1/2 1.0, 多选题 1/2 3.0, 判断题 1/1 1.0, 简答题 0/1 6.0, 不定项选择题 0/1 0.0]", rows.toString());
        // The total is the sum of the per-type scores: 1.0 + 3.0 + 1.0 + 6.0 + 0.0 = 11.
        assertEquals("得分：11分", Tiku.text(host, R.id.scoreTv));
        // The short answer is stored under item 5107's questions map at key "1".
        assertEquals("息税前利润180万元", Tiku.report("paperId", 601).getAsJsonObject("answers")
                .getAsJsonObject("5107").getAsJsonObject("questions").get("1").getAsString());
    }

    @Test
    public void theAnswerSheetShowsEachQuestionsStateAndJumpsToOne() throws Exception {
        Tiku.buy(Tiku.BANK);
        Tiku.open(host, "", "601", 2, 0, "200×(A/P,10%,6)");
        host.click("200×(A/P,10%,6)");
        host.click("下一题");
        host.click("答题卡");
        // After answering question 1 and moving on, the cells show answered, current and
        // untouched.
        assertEquals(R.drawable.bg_answer_select, background(cell(1)));
        assertEquals(R.drawable.bg_oval_yellow, background(cell(2)));
        assertEquals(R.drawable.bg_answer_sheet, background(cell(3)));

        View c = cell(5);
        // The number label may not take clicks itself; the first clickable ancestor is the view
        // that handles the jump.
        while (!c.isClickable()) {
            c = (View) c.getParent();
        }
        c.performClick();
        host.settle();
        // The jump lands on question 5 and shows its statement.
        assertEquals("5", Tiku.text(host, R.id.currentNumberTv));
        assertNotNull(Host.find("静态投资回收期越短，表明技术方案的抗风险能力越强。"));

        Tiku.submit(host);
        host.click("全部解析");
        Tiku.await(host, "analysis", () -> host.current() instanceof DoExerciseActivity && Host.find("200×(A/P,10%,6)") != null);
        host.click("答题卡");
        // In full analysis, question 1 (answered right) shows green and question 2 (left blank)
        // shows red.
        assertEquals(R.drawable.bg_oval_green, background(cell(1)));
        assertEquals(R.drawable.bg_oval_red, background(cell(2)));
    }

    private void swipe(int fromX, int toX) {
        Activity a = host.current();
        View sv = a.findViewById(R.id.homeSv);
        int[] loc = new int[2];
        sv.getLocationInWindow(loc);
        // in the content's top padding, where no child takes the touch
        int y = loc[1] + ((ViewGroup) sv).getChildAt(0).getPaddingTop() / 2;
        // A down at time 0 and an up at 50 ms, with no move events in between; the horizontal
        // distance alone decides the swipe.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, y, 0));
        host.settle();
    }

    @Test
    public void aLongSwipeLeftGoesOnARightOneBackAndAShortDragStays() throws Exception {
        Tiku.open(host, "4121", "", 1, 0, "1259.71");
        // Left by 240 px (280 to 40) moves on to question 2.
        swipe(280, 40);
        assertEquals("2", Tiku.text(host, R.id.currentNumberTv));
        // Right by only 80 px (100 to 180) stays put, so the threshold lies between 80 and 240 px.
        swipe(100, 180);
        assertEquals("2", Tiku.text(host, R.id.currentNumberTv));
        // Right by 240 px (40 to 280) goes back to question 1.
        swipe(40, 280);
        assertEquals("1", Tiku.text(host, R.id.currentNumberTv));
        assertNotNull(Host.find("1259.71"));
    }

    @Test
    public void anUnboughtBankKeepsTheAnswerAndTheSubmitBehindThePurchase() throws Exception {
        // Without a purchase, 查看答案 opens the buy prompt instead of showing the answer.
        Tiku.open(host, "4121", "", 1, 0, "1259.71");
        host.click("1259.71");
        host.click("查看答案");
        assertNotNull(Host.find("如需继续做题请购买题库"));
        host.click("我再想想");
        // Declining with 我再想想 leaves the answer area hidden.
        assertEquals(View.GONE, host.current().findViewById(R.id.myAndAnswerLayout).getVisibility());

        host.click("答题卡");
        // Handing in from the sheet is gated the same way; declining keeps the exercise screen.
        host.click("交卷");
        assertNotNull(Host.find("购买题库后才能查看答案"));
        host.click("我再看看");
        assertTrue(host.current() instanceof DoExerciseActivity);
        // The report for node 4121 stays uncommitted.
        assertFalse(Tiku.report("nodeId", 4121).get("commited").getAsBoolean());
    }

    @Test
    public void aFaultReportNeedsADescription() throws Exception {
        Tiku.open(host, "4121", "", 1, 0, "1259.71");
        host.click("纠错");
        assertTrue(host.current() instanceof ExamErrorActivity);
        // Submitting with an empty description only shows a toast and stores nothing.
        host.click("提交");
        assertEquals("请描述题目中的错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Tiku.count("examFaults"));

        ((EditText) host.current().findViewById(R.id.errorContentEt)).setText("选项B的计算结果应为1259.71");
        host.click("提交");
        // With text filled in, the fault is stored and the screen returns to the exercise.
        Tiku.await(host, "fault kept", () -> host.current() instanceof DoExerciseActivity && Tiku.count("examFaults") == 1);
        // The fault is filed against item 5001, the question on screen (1259.71).
        assertEquals(5001, Store.get().list("examFaults").get(0).getAsJsonObject().get("examItemId").getAsInt());
    }
}
