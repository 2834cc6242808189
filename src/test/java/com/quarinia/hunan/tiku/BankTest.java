/*
 * Drives the bank tab and a single bank's screen under Robolectric. Each test gets its host from
 * Tiku.start. Some tests change the backend first, by stopping it or by editing the Store's
 * examPapers, to reach failed, empty-page and late-answer cases. Pull-ups are made by calling the
 * refresh layout's load-more listener directly instead of dragging. answered() waits until OkHttp
 * has no running calls and then idles, so their callbacks on the main looper have run. The chapter
 * adapter is also bound by hand, to check its star icons.
 */
package com.quarinia.hunan.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quarinia.hunan.Backend;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.R;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.treelist.Node;
import com.quarinia.hunan.ui.tiku.activity.QuestionBankActivity;
import com.quarinia.hunan.ui.tiku.adapter.ExamPagersAdapter;
import com.quarinia.hunan.ui.tiku.fragment.ExamPapersFragment;
import com.quarinia.hunan.ui.tiku.fragment.SimulationFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * The bank tab: the banks of the chosen subject with start or buy, and one bank with its chapter
 * tree, past papers and mock papers.
 */
@RunWith(RobolectricTestRunner.class)
public class BankTest {
    /**
     * App driver, created in setUp and closed in tearDown.
     */
    private Host host;

    @Before
    public void setUp() {
        host = Tiku.start();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void theTabListsTheSubjectsBanksAndThePickerChangesTheSubject() throws Exception {
        // With bank 402 bought, its row shows the start button while the other bank shows buy.
        Tiku.buy(402);
        host.click("题库");
        Tiku.await(host, "the subject's banks", () -> Host.find(Tiku.BANK_NAME) != null
                && Host.find("2024一级建造师《建设工程法规及相关知识》题库") != null);
        assertNotNull(Host.find("章节练习:9题"));
        assertNotNull("bought", Host.find("开始做题"));
        assertNotNull("not bought", Host.find("购买"));
        assertNull(Host.find("2024二级建造师《建设工程施工管理》题库"));

        // Opens the subject picker by tapping its current label, read from the view. After a new
        // subject is chosen, that view shows the new one.
        host.click(((TextView) host.current().findViewById(R.id.select_lession_tv)).getText().toString());
        host.click("施工管理");
        Tiku.await(host, "the other subject's bank", () -> Host.find("2024二级建造师《建设工程施工管理》题库") != null);
        assertNull(Host.find(Tiku.BANK_NAME));
        assertNull(Host.find("开始做题"));
        assertEquals("施工管理", ((TextView) host.current().findViewById(R.id.select_lession_tv)).getText().toString());
    }

    @Test
    public void aBankOpensWithItsChapterTreeAndPapers() throws Exception {
        host.click("题库");
        Tiku.await(host, "banks", () -> Host.find(Tiku.BANK_NAME) != null);
        host.click(Tiku.BANK_NAME);
        assertTrue(host.current() instanceof QuestionBankActivity);
        Tiku.await(host, "chapter tree", () -> Host.find("第一章 资金时间价值的计算及应用") != null);
        assertNotNull(Host.find("题量：5"));
        // Sections start collapsed. Tapping the chapter expands it, and tapping the part above
        // collapses the chapter away.
        assertNull("sections start collapsed", Host.find("第一节 利息的计算"));
        host.click("第一章 资金时间价值的计算及应用");
        assertNotNull(Host.find("第一节 利息的计算"));
        host.click("第一篇 工程经济");
        assertNull(Host.find("第一章 资金时间价值的计算及应用"));

        host.click("历年真题");
        Tiku.await(host, "past papers", () -> Host.find("2023年一级建造师《建设工程经济》真题") != null);
        assertNotNull(Host.find("2022年一级建造师《建设工程经济》真题"));
        host.click("模拟练习");
        Tiku.await(host, "mock papers", () -> Host.find("《建设工程经济》模拟试卷（一）") != null);
    }

    /** Waits until the app's requests have their answers and these have run. */
    private void answered() throws InterruptedException {
        // runningCallsCount reaches zero only when every request has finished. The extra idle then
        // runs the callbacks posted to the main looper.
        Tiku.await(host, "answers", () -> HttpUtil.getClient().dispatcher().runningCallsCount() == 0);
        host.idle(10);
    }

    /** Pulls up the list of the bank's tab (or the bank tab itself) as a user does. */
    private static void loadMore(View page) {
        // The listener is read from the layout's private field by reflection and called as a
        // finished pull-up would call it.
        SmartRefreshLayout l = page.findViewById(R.id.refreshLayout);
        ((OnLoadMoreListener) ReflectionHelpers.getField(l, "mLoadMoreListener")).onLoadMore(l);
    }

    /**
     * Returns the view of the first fragment of that class in the current activity, and fails the
     * test if there is none.
     */
    private View tab(Class<?> cls) {
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls);
    }

    /**
     * Adds n papers to the Store with ids 900 + type * 50 + i. For example, type 1 with n 11 gives
     * 951 to 961 and type 2 gives 1001 to 1011, so the ranges stay apart while n is at most 50.
     * Names are the prefix plus i, as in "真题11".
     */
    private static void papers(int lib, int type, int n, String name) {
        JsonArray all = Store.get().list("examPapers");
        for (int i = 1; i <= n; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("paperId", 900 + type * 50 + i);
            p.addProperty("examLibId", lib);
            p.addProperty("paperType", type);
            p.addProperty("paperName", name + i);
            all.add(p);
        }
    }

    @Test
    public void failedPagesSaySoAndArePulledUpAgain() throws Exception {
        // Stops the backend before the bank opens, so its first requests fail.
        BackendServer.stop();
        QuestionBankActivity.start(host.current(), Tiku.BANK, 451, 11);
        host.settle();
        answered();
        assertNotNull("chapter tree failed", Host.find("网络请求失败"));
        host.click("历年真题");
        answered();
        // After the failed page, no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Restarts the backend, then pulls up each papers tab so both load again.
        Backend.start();
        loadMore(tab(ExamPapersFragment.class));
        loadMore(tab(SimulationFragment.class));
        answered();
        assertNotNull(Host.find("2022年一级建造师《建设工程经济》真题"));
        assertNotNull(Host.find("《建设工程经济》模拟试卷（一）"));
    }

    @Test
    public void aPullUpAfterAnEmptyFirstPageShowsTheNextPage() throws Exception {
        // Removes paper 621 and opens bank 402, so both tabs load their first page before the
        // papers below exist.
        Store.get().list("examPapers").remove(Store.get().find("examPapers", "paperId", "621"));
        QuestionBankActivity.start(host.current(), 402, 0, 0);
        host.settle();
        host.click("模拟练习");
        answered();
        papers(402, 1, 11, "真题");
        papers(402, 2, 11, "模拟");
        loadMore(tab(ExamPapersFragment.class));
        loadMore(tab(SimulationFragment.class));
        answered();
        // After one pull-up, the eleventh added paper of each type is on screen.
        assertNotNull(Host.find("真题11"));
        assertNotNull(Host.find("模拟11"));
    }

    @Test
    public void theBankTabDropsAnAnswerThatComesAfterItWasLeft() throws Exception {
        host.click("题库");
        Tiku.await(host, "banks", () -> Host.find(Tiku.BANK_NAME) != null);
        answered();
        // Holding the Store's monitor across the pull-up and the back press keeps anything else
        // that locks the Store waiting until the tab has been left. The test then only needs the
        // answer to finish without failing.
        synchronized (Store.get()) {
            loadMore(tab(com.quarinia.hunan.ui.tiku.TikuFragment.class));
            host.back();
        }
        answered();
    }

    @Test
    public void chapterRowsComeFromEitherConstructorWithTheirOwnStars() {
        RecyclerView rv = new RecyclerView(host.current());
        // Three nodes: a root with no parent, and two children of "1" whose third value is 5 and
        // 1.
        ExamPagersAdapter adapter = new ExamPagersAdapter(rv, host.current(), Arrays.asList(new Node<>("1", null, 0, 0, 0.0, "篇", 1),
                new Node<>("2", "1", 5, 0, 0.0, "甲", 3), new Node<>("3", "1", 1, 0, 0.0, "乙", 3)), 1);
        // Both positions are bound into one holder. The second bind, for the node with 1, must
        // clear the stars left by the first: star 1 filled, star 5 empty.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host.current()), 3);
        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 2);
        assertEquals(R.drawable.icon_star, star(holder, R.id.im_start1));
        assertEquals(R.drawable.tiku_ic_star_empty, star(holder, R.id.im_start5));
    }

    private static int star(RecyclerView.ViewHolder holder, int id) {
        // Robolectric's shadow gives the resource id the ImageView's drawable was created from.
        return shadowOf(((ImageView) holder.itemView.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
