/*
 * Drives the Study tab under Robolectric on a screen 1200dp tall. Each test starts the app through
 * Study.start, signed in or not. It then writes purchases straight into the Store with Study.buy
 * and posts player progress with Study.watch before opening the tab. Afterwards it waits for rows,
 * taps them, and reads the Intent a tap starts. The drawer filter is driven by running idle time
 * and computeScroll by hand, and every check of the course list waits, because rows arrive with
 * network answers.
 */
package com.quarinia.hunan.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.drawerlayout.widget.DrawerLayout;

import backend.Store;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quarinia.hunan.Backend;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.R;
import com.quarinia.hunan.event.LoginEvent;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.ui.study.CategoryTypeEvent;
import com.quarinia.hunan.ui.study.entity.MyStudyCourseBean;
import com.quarinia.hunan.ui.mine.activity.MyTikuActivity;
import com.quarinia.hunan.ui.mine.activity.PhoneSmsLoginActivity;
import com.quarinia.hunan.ui.tiku.activity.QuestionBankActivity;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.UserManager;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Study tab: login first; the member's courses (from bought packages) and banks with the
 * progress the player posted; the last watched video; the subject filter; the same banks on the
 * Mine tab's "my banks".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StudyTabTest {
    /**
     * Course and bank names as the lists show them. With package 100 bought, ECONOMY and
     * ECONOMY_PAST are listed; packages 102 and 103 add MANAGEMENT and PRACTICE.
     */
    private static final String ECONOMY = "建设工程经济基础精讲";
    private static final String ECONOMY_PAST = "建设工程经济真题解析";
    private static final String MANAGEMENT = "施工管理精讲";
    private static final String PRACTICE = "建筑实务精讲";
    private static final String BANK = "2024一级建造师《建设工程经济》题库";
    /**
     * Created inside each test, since each test chooses the account to sign in, or none.
     */
    private Host host;

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void loggedOutEachTabAsksForLoginAndLoadsOnceLoggedIn() throws Exception {
        // With no account signed in, both tabs show their login prompt.
        host = Study.start(null);
        host.click("学习");
        Study.shows(host, "登录后才能学习课程!");
        host.click("我的题库");
        Study.shows(host, "登录后才能学习题库!");
        host.click("登录");
        assertTrue(host.current() instanceof PhoneSmsLoginActivity);

        // Signs in at the backend, then posts the LoginEvent with the token UserManager holds. On
        // going back, the tab reloads and shows the empty bank state instead of the login button.
        Backend.signIn("student01");
        EventUtil.post(new LoginEvent(UserManager.getInstance().getToken()));
        host.back();
        Study.await(host, "暂无题库");
        assertNull(Host.find("登录"));
    }

    @Test
    public void memberSeesBoughtCoursesAndBankWithProgressAndRowsOpenThem() throws Exception {
        host = Study.start("student01");
        // Buys package 100 (type 2) and bank 401 (type 4) for the member.
        Study.buy("student01", 100, 2);
        Study.buy("student01", 401, 4);
        // Posts 372 seconds of progress on course 200, resource 20011, before the tab loads.
        Study.watch(200, 20011, 372);
        host.click("学习");
        Study.await(host, ECONOMY);
        // the last-learned panel names the course too: wait for the list row itself
        Study.await(host, "进度:10%");
        Study.shows(host, ECONOMY_PAST);
        Study.shows(host, "暂无学习记录");
        Study.shows(host, "有效期: 至2027-12-31");
        Study.shows(host, "王建国");
        // The row opens PlayActivity with the course's id, 201, as prodId.
        Intent play = Study.tap(ECONOMY_PAST);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(201, play.getIntExtra("prodId", 0));

        host.click("我的题库");
        Study.await(host, BANK);
        // The find call passes the value as a string, "401".
        JsonObject bank = Store.get().find("banks", "prodId", "401");
        // The exercise count is read from the Store's own bank entry, so the check follows the
        // data.
        Study.shows(host, "章节练习:" + bank.get("exercisesCount").getAsInt() + "题");
        Study.shows(host, "做题进度:0%");
        Study.shows(host, "暂无做题记录");
        Intent open = Study.tap(BANK);
        assertEquals(QuestionBankActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(401, open.getIntExtra("prodId", 0));
        Study.await(host, "no last-learned panel on the bank tab", () -> Host.find("上次学到") == null);

        // The Mine tab's bank list shows the same bank, without the progress line.
        host.click("我的");
        host.click("我的题库");
        Study.await(host, "my banks", () -> host.current() instanceof MyTikuActivity && Host.find(BANK) != null);
        assertNull("no progress in my banks", Host.find("暂无做题记录"));
    }

    @Test
    public void lastLearnedPanelOpensTheVideoCourseAndCloses() throws Exception {
        host = Study.start("student01");
        Study.buy("student01", 100, 2);
        // Two progress posts. The later one, 450 seconds on course 200, is what the last-learned
        // panel shows, and its play Intent carries course id 200.
        Study.watch(201, 20111, 600);
        Study.watch(200, 20012, 450);
        host.click("学习");
        Study.await(host, "第2讲 等值计算");
        Study.shows(host, "已观看  50%");
        Intent play = Study.tap("第2讲 等值计算");
        assertEquals(200, play.getIntExtra("prodId", 0));
        // The panel's close button hides it at once.
        host.current().findViewById(R.id.closeIvRLayout).performClick();
        assertNull(Host.find("上次学到"));
    }

    /** Opens the drawer, taps through it; frames are run by hand, as Robolectric draws none. */
    private void filter(String... taps) throws Exception {
        DrawerLayout drawer = host.current().findViewById(R.id.drawer_layout);
        host.click("筛选");
        for (String t : taps) {
            // Each round runs 20 ms of looper time and one drawer scroll step. That gives 30
            // rounds, 600 ms in all, before each tap and after the last one, so the drawer has
            // finished moving.
            for (int i = 0; i < 30; i++) {
                host.idle(20);
                drawer.computeScroll();
            }
            host.click(t);
        }
        for (int i = 0; i < 30; i++) {
            host.idle(20);
            drawer.computeScroll();
        }
    }

    /**
     * For each of the three course names, waits until it is present if it was passed and absent if
     * not. Absence is waited for too, because the list changes only once an answer arrives.
     */
    private void listShows(String... names) throws Exception {
        String[] all = {ECONOMY, MANAGEMENT, PRACTICE};
        for (String n : all) {
            boolean want = Arrays.asList(names).contains(n);
            Study.await(host, (want ? "" : "no ") + n, () -> (Host.find(n) != null) == want);
        }
    }

    @Test
    public void drawerFilterNarrowsTheListKeepsItAndResetShowsAllAgain() throws Exception {
        host = Study.start("student01");
        Study.buy("student01", 100, 2);
        Study.buy("student01", 102, 2);
        Study.buy("student01", 103, 2);
        host.click("学习");
        listShows(ECONOMY, MANAGEMENT, PRACTICE);
        // Picking the level keeps only MANAGEMENT and PRACTICE; picking the subject then narrows
        // the list to MANAGEMENT.
        filter("二级建造师", "确定");
        listShows(MANAGEMENT, PRACTICE);
        filter("施工管理", "确定");
        listShows(MANAGEMENT);
        // Confirming again with no new tap keeps the earlier choice, and reset followed by confirm
        // shows all three again.
        filter("确定");
        listShows(MANAGEMENT);
        filter("重置", "确定");
        listShows(ECONOMY, MANAGEMENT, PRACTICE);
    }

    @Test
    public void aSubjectWithoutSubSubjectsStillFilters() throws Exception {
        host = Study.start("student01");
        Study.buy("student01", 100, 2);
        host.click("学习");
        listShows(ECONOMY);
        // Posts a category tree in which the first subject has no children. Gson reads the
        // unquoted keys leniently.
        EventUtil.post(new CategoryTypeEvent(new Gson().fromJson("[{nodeId:9,nodeName:'消防工程师'},{nodeId:1,nodeName:'一级建造师',children:[{nodeId:11,nodeName:'建设工程经济'}]}]",
                new TypeToken<List<MyStudyCourseBean.DataBean.NodeListBean>>() { }.getType())));
        filter("消防工程师");
        // After the childless subject is picked, the sub-subject name of the other level is not on
        // screen.
        assertNull(Host.find("建设工程经济"));
    }

    @Test
    public void memberWhoBoughtNothingSeesEmptyTabsWithoutLoginOrFilter() throws Exception {
        // The purchases belong to student01, so student02 sees empty tabs with no login, filter or
        // last-learned panel.
        host = Study.start("student02");
        Study.buy("student01", 100, 2);
        Study.buy("student01", 401, 4);
        host.click("学习");
        Study.await(host, "暂无课程");
        assertNull(Host.find("登录"));
        assertNull(Host.find("筛选"));
        assertNull(Host.find("上次学到"));
        host.click("我的题库");
        Study.await(host, "暂无题库");
        assertNull(Host.find(BANK));
    }
}
