package com.quarinia.hunan.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.FrameLayout;

import backend.Store;

import com.google.gson.JsonObject;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.tiku.activity.DoExerciseActivity;
import com.quarinia.hunan.ui.tiku.activity.QuestionBankActivity;
import com.quarinia.hunan.ui.tiku.adapter.EasyAnswerAdapter;
import com.quarinia.hunan.ui.tiku.entity.AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean.QuestionsBean;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Chapter practice in a bought bank: answering, looking at the answer, the exit confirmation,
 * submitting from the answer sheet, and the score report the stand-in computes.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {
    /**
     * Created in setUp and closed in tearDown; every step of a test goes through it.
     */
    private Host host;

    @Before
    public void setUp() {
        host = Tiku.start();
        // Writes the purchase record straight into Store, so the chapter content is open to the
        // signed-in member.
        Tiku.buy(Tiku.BANK);
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void aChapterIsPractisedAndSubmittedIntoAReport() throws Exception {
        QuestionBankActivity.start(host.current(), Tiku.BANK, 451, 11);
        host.settle();
        Tiku.await(host, "chapter tree", () -> Host.find("第一章 资金时间价值的计算及应用") != null);
        host.click("开始答题");
        assertTrue(host.current() instanceof DoExerciseActivity);
        // The wait is on an option's text rather than on the activity, because the question is
        // loaded after the screen shows.
        Tiku.await(host, "first question", () -> Host.find("1259.71") != null);
        // The chapter has five questions; the steps below answer the first four and leave the
        // fifth blank.
        assertEquals("5", Tiku.text(host, R.id.totalNumberTv));

        host.click("1259.71");
        host.click("查看答案");
        assertEquals("B", Tiku.text(host, R.id.answer_tv));
        // The test expects choosing 1259.71 to match answer B, so looking at the answer shows the
        // 正确答案 label.
        assertEquals("正确答案", Tiku.text(host, R.id.look_answer));
        host.click("下一题");
        assertEquals("2", Tiku.text(host, R.id.currentNumberTv));
        host.click("379.08");
        host.click("下一题");
        // Two options are tapped here; the stored answer for item 5002 later reads E,A, the
        // letters in the order they were tapped.
        host.click("借出资本期限越长，利率越高");
        host.click("利率的高低首先取决于社会平均利润率的高低");
        host.click("下一题");
        host.click("正确");
        // Back asks for confirmation first, and 取消 keeps the screen and the answers given so far.
        host.back();
        assertNotNull("exit confirmation", Host.find("确定退出吗?"));
        host.click("取消");
        assertTrue(host.current() instanceof DoExerciseActivity);
        Tiku.submit(host);
        assertEquals("答对 2 题，共 5 题", Tiku.text(host, R.id.countTv));
        assertNotNull(Host.find("1/2"));

        // Four entries, one per answered question; the blank fifth question is not stored.
        JsonObject answers = Store.get().list("examReports").get(0).getAsJsonObject().getAsJsonObject("answers");
        assertEquals("E,A", answers.getAsJsonObject("5002").get("answer").getAsString());
        assertEquals(4, answers.size());
    }

    @Test
    public void aRecycledShortAnswerRowShowsAndKeepsEachQuestionsOwnAnswer() {
        QuestionsBean a = new QuestionsBean();
        QuestionsBean b = new QuestionsBean();
        QuestionsBean c = new QuestionsBean();
        a.setAnswer("甲的答案");
        c.setAnswer("丙的答案");
        // Only a and c carry answers; b starts with none, which is the case a reused row must not
        // fill from its previous binding.
        EasyAnswerAdapter adapter = new EasyAnswerAdapter(Arrays.asList(a, b, c));
        BaseRecycleHolder row = adapter.onCreateViewHolder(new FrameLayout(host.current()), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // Bound to b after a, the field must be empty rather than still showing a's text.
        assertEquals("", ((EditText) row.itemView.findViewById(R.id.etContent)).getText().toString());
        adapter.onBindViewHolder(row, 2);
        // Rebinding the same row to c must leave the earlier questions as they were: a keeps its
        // text, and b gets no text from a or c (null counts as empty).
        assertEquals("甲的答案", a.getAnswer());
        assertEquals("", b.getAnswer() == null ? "" : b.getAnswer());
    }
}
