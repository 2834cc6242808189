/*
 * Exercises the question-and-answer screens of the home tab's subject with student01 signed in.
 * The flows covered are the all-questions and my-questions tabs, searching by a hot keyword,
 * posting a question with the form's checks in order, and the question detail. In the detail it
 * drives answers, replies in a dialog, collecting, up and down votes and deleting one's own
 * answer. openQa opens the screen directly through QuestionAnswerctivity.start. The tests then
 * read the lists either as laid-out rows (titles, count) or as Store entries (questions,
 * qaCollects), polling with HomeFlow.waitFor until both agree.
 */
package com.quarinia.hunan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.Store;

import com.google.gson.JsonElement;
import com.quarinia.hunan.Backend;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.activity.PostMessageActivity;
import com.quarinia.hunan.ui.home.activity.QuestionAnswerDetailActivity;
import com.quarinia.hunan.ui.home.activity.QuestionAnswerctivity;
import com.quarinia.hunan.ui.home.activity.SearchActivity;
import com.quarinia.hunan.ui.home.fragment.MyQuestionFragment;
import com.quarinia.hunan.ui.home.fragment.QuestionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Q&A of the chosen subject: the lists, search, asking a question (and the form's checks), the
 * question's detail with answers, replies, votes, collect and deleting one's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class QuestionAnswerTest {

    /** The Q&A screen of the home tab's subject, student01 signed in (nothing in the app opens it). */
    private static Host openQa() {
        // The sign-in must precede the start call so the screen's first requests are made as
        // student01. The method returns only once the all-questions tab shows its 2 titles.
        Host host = HomeFlow.start();
        Backend.signIn("student01");
        QuestionAnswerctivity.start(host.current());
        host.settle();
        HomeFlow.waitFor(host, () -> titles(host, QuestionFragment.class).size() == 2);
        return host;
    }

    /** The question titles a tab's list shows. */
    private static java.util.List<String> titles(Host host, Class<? extends Fragment> tab) {
        // Collects titles only from rows currently laid out in every fragment of the given class
        // that has a view, so a tab not yet created yields an empty list rather than an error.
        java.util.List<String> out = new java.util.ArrayList<>();
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.smartRefreshRv);
                for (int i = 0; i < list.getChildCount(); i++) {
                    out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_question_title)).getText().toString());
                }
            }
        }
        return out;
    }

    /**
     * Counts the "qa" entries whose questionId is 0. The form test expects this number to stay at
     * 4 after every refused post.
     */
    private static int questions() {
        int n = 0;
        for (JsonElement e : Store.get().list("qa")) {
            n += e.getAsJsonObject().get("questionId").getAsInt() == 0 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void listsOfTheSubjectSearchAndAPostedQuestion() {
        Host host = openQa();
        assertEquals("一建法规和经济先复习哪门？", titles(host, QuestionFragment.class).get(0));
        // The my-questions tab shows only the signed-in user's single question.
        host.click("我的提问");
        HomeFlow.waitFor(host, () -> titles(host, MyQuestionFragment.class).size() == 1);
        assertEquals("一建法规和经济先复习哪门？", titles(host, MyQuestionFragment.class).get(0));

        HomeFlow.tap(host, R.id.iv_search);
        assertTrue(host.current() instanceof SearchActivity);
        // The search screen first shows hot keywords. Clicking "复习" searches for it and lists only
        // the question containing that word.
        HomeFlow.waitFor(host, () -> HomeFlow.onScreen(host, "复习"));
        host.click("复习");
        HomeFlow.waitFor(host, () -> HomeFlow.onScreen(host, "一建法规和经济先复习哪门？"));
        assertFalse(HomeFlow.onScreen(host, "资金的时间价值怎么理解？"));
        host.back();

        HomeFlow.tap(host, R.id.floating);
        assertTrue(host.current() instanceof PostMessageActivity);
        // The post screen requests a captcha on opening; the test waits until the Store has
        // recorded its code, then types that code back.
        HomeFlow.waitFor(host, () -> Store.get().lastCaptchaCode() != null);
        HomeFlow.tap(host, R.id.message_tv);
        host.click("一级建造师");
        HomeFlow.type(host, R.id.titleEt, "经济的现金流量图怎么画？");
        HomeFlow.type(host, R.id.edt_detail, "箭头方向总是画反。");
        HomeFlow.type(host, R.id.et_login_code, Store.get().lastCaptchaCode());
        host.click("发布");
        // Publishing returns to the Q&A screen, where the new question appears first, making 3
        // titles.
        HomeFlow.waitFor(host, () -> host.current() instanceof QuestionAnswerctivity
                && titles(host, QuestionFragment.class).size() == 3);
        assertEquals("经济的现金流量图怎么画？", titles(host, QuestionFragment.class).get(0));
    }

    @Test
    public void failedListLoadsEndTheirProgressWithAMessage() {
        Host host = openQa();
        // The server is stopped while search is open, so returning to the list gives two failure
        // toasts. Opening the my-questions tab adds a third, and no loading dialog may stay up.
        HomeFlow.tap(host, R.id.iv_search);
        BackendServer.stop();
        host.back();
        HomeFlow.failed(host, 2);
        host.click("我的提问");
        HomeFlow.failed(host, 3);
    }

    @Test
    public void postFormRefusesMissingFieldsAndAWrongCaptcha() {
        Host host = openQa();
        HomeFlow.tap(host, R.id.floating);
        HomeFlow.waitFor(host, () -> Store.get().lastCaptchaCode() != null);
        // Each click on publish must be refused by the next unmet check in this order: category,
        // title, detail (whitespace alone counts as empty), a captcha present, and the captcha
        // correct.
        host.click("发布");
        HomeFlow.waitForToast(host, "请选择分类");
        HomeFlow.tap(host, R.id.message_tv);
        host.click("一级建造师");
        host.click("发布");
        HomeFlow.waitForToast(host, "请输入标题");
        HomeFlow.type(host, R.id.titleEt, "标题");
        HomeFlow.type(host, R.id.edt_detail, "   ");
        host.click("发布");
        HomeFlow.waitForToast(host, "请输入详细内容");
        HomeFlow.type(host, R.id.edt_detail, "内容");
        host.click("发布");
        HomeFlow.waitForToast(host, "请输入图像验证码");
        HomeFlow.type(host, R.id.et_login_code, "0000");
        host.click("发布");
        HomeFlow.waitForToast(host, "图形验证码错误");
        assertTrue(host.current() instanceof PostMessageActivity);
        assertEquals(4, questions());
    }

    @Test
    public void detailWithAnswerRepliesCollectAndDelete() {
        Host host = openQa();
        HomeFlow.tapRow(host, "资金的时间价值怎么理解？");
        assertTrue(host.current() instanceof QuestionAnswerDetailActivity);
        // Waits until the reply link, the other student's answer and the view count are all on
        // screen before acting on the detail.
        HomeFlow.waitFor(host, () -> HomeFlow.onScreen(host, "查看1条回复")
                && HomeFlow.onScreen(host, "student02") && HomeFlow.onScreen(host, "13次浏览"));
        assertTrue(HomeFlow.onScreen(host, "13次浏览"));

        HomeFlow.tap(host, R.id.favIv);
        HomeFlow.waitForToast(host, "收藏成功");
        // Collecting adds exactly one entry to the Store's qaCollects list.
        assertEquals(1, Store.get().list("qaCollects").size());

        HomeFlow.tap(host, R.id.edt_answer);
        HomeFlow.type(host, R.id.et_content, "画一条时间轴，流入向上流出向下。");
        host.click("发送");
        HomeFlow.waitFor(host, () -> HomeFlow.onScreen(host, "画一条时间轴，流入向上流出向下。"));
        // The sent answer appears in the list marked as the user's own with "我的".
        assertTrue(HomeFlow.onScreen(host, "我的"));

        host.click("查看1条回复");
        HomeFlow.waitFor(host, () -> Host.find("谢谢，这样就明白了") != null);
        // The replies dialog is the topmost window, so it is taken as the last entry of
        // Host.windows. Its list is kept so later waits can poll its adapter.
        View dialog = Host.windows().get(Host.windows().size() - 1);
        RecyclerView replies = dialog.findViewById(R.id.smartRefreshRv);
        // The first reply is sent through the comment icon's input and the second through the
        // dialog's own field. After each one, the dialog's count and the answer's reply link both
        // rise, to 2 and then 3.
        dialog.findViewById(R.id.iv_wenda_comment).performClick();
        host.settle();
        HomeFlow.type(host, R.id.et_content, "不客气");
        host.click("发送");
        HomeFlow.waitFor(host, () -> replies.getAdapter().getItemCount() == 2 && HomeFlow.onScreen(host, "查看2条回复"));
        HomeFlow.type(host, R.id.dialog_comment_content, "明白了");
        dialog.findViewById(R.id.dialog_comment_send).performClick();
        HomeFlow.waitFor(host, () -> replies.getAdapter().getItemCount() == 3 && HomeFlow.onScreen(host, "查看3条回复"));
        dialog.findViewById(R.id.iv_answer_delete).performClick();
        host.settle();

        RecyclerView answers = host.current().findViewById(R.id.answer_recycler);
        // The user's own answer sits in row 1, below the existing answer. Deleting it leaves a
        // single answer.
        answers.getChildAt(1).findViewById(R.id.deleteIv).performClick();
        HomeFlow.waitForToast(host, "删除成功");
        HomeFlow.waitFor(host, () -> !HomeFlow.onScreen(host, "画一条时间轴，流入向上流出向下。"));
        assertEquals(1, answers.getAdapter().getItemCount());
    }

    /** A count shown on the first answer's row. */
    private static String count(Host host, int id) {
        // Reads the count from child 0, so the first answer's row must already be laid out.
        RecyclerView answers = host.current().findViewById(R.id.answer_recycler);
        return ((TextView) answers.getChildAt(0).findViewById(id)).getText().toString();
    }

    private static void tapFirstAnswer(Host host, int id) {
        RecyclerView answers = host.current().findViewById(R.id.answer_recycler);
        answers.getChildAt(0).findViewById(id).performClick();
        host.settle();
    }

    @Test
    public void aVoteAgainWithdrawsItAndTheOtherReplacesIt() {
        Host host = openQa();
        HomeFlow.tapRow(host, "资金的时间价值怎么理解？");
        HomeFlow.waitFor(host, () -> HomeFlow.onScreen(host, "查看1条回复"));
        // A second up vote withdraws the first one (1 to 2 to 1). Voting down and then up moves
        // the vote across, giving 2 up and 0 down.
        assertEquals("1", count(host, R.id.upCountTv));

        tapFirstAnswer(host, R.id.upCountLayout);
        HomeFlow.waitFor(host, () -> "2".equals(count(host, R.id.upCountTv)));
        tapFirstAnswer(host, R.id.upCountLayout);
        HomeFlow.waitFor(host, () -> "1".equals(count(host, R.id.upCountTv)));
        tapFirstAnswer(host, R.id.downCountLayout);
        HomeFlow.waitFor(host, () -> "1".equals(count(host, R.id.downCountTv)));
        tapFirstAnswer(host, R.id.upCountLayout);
        HomeFlow.waitFor(host, () -> "2".equals(count(host, R.id.upCountTv)) && "0".equals(count(host, R.id.downCountTv)));

        // The question's own down vote toggles in the same way, from 0 to 1 and back to 0.
        HomeFlow.tap(host, R.id.downCountRLayout);
        HomeFlow.waitFor(host, () -> "1".equals(((TextView) host.current().findViewById(R.id.downCountTv)).getText().toString()));
        HomeFlow.tap(host, R.id.downCountRLayout);
        HomeFlow.waitFor(host, () -> "0".equals(((TextView) host.current().findViewById(R.id.downCountTv)).getText().toString()));
    }
}
