package com.quarinia.hunan.lession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.Store;

import com.quarinia.hunan.Host;
import com.quarinia.hunan.MainActivity;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.ui.lession.activity.LessionPackageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The course tab: subjects on the left, their sub-subjects with "全部" on top, the packages of the
 * choice; a package shows its header and courses, and a course opens the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class CourseTabTest {
    /**
     * Each test sets this from Course.start, and tearDown closes it after the test.
     */
    private Host host;

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void theTabListsPackagesBySubjectAndOpensOne() throws Exception {
        host = Course.start(false);
        host.click("课程");
        Course.await(host, "packages of the first subject", () -> Host.find("一建法规精讲班") != null);
        assertNotNull(Host.find("二级建造师"));
        assertNotNull(Host.find("全部"));
        assertNotNull(Host.find("一建经济全程班"));
        assertNotNull(Host.find("¥698.0"));
        assertNotNull(Host.find("有效期至2027-12-31"));

        host.click("建设工程法规");
        // The test waits for the other package to vanish rather than for the chosen one to appear.
        // The chosen package was already on screen under "全部" before the click.
        Course.await(host, "only the sub-subject's package", () -> Host.find("一建经济全程班") == null);
        assertNotNull(Host.find("一建法规精讲班"));

        host.click("执业药师");
        // This subject has no packages, so the tab switches to its empty view and drops the
        // earlier package.
        Course.await(host, "empty view", () -> Host.find("暂无课程") != null);
        assertNull(Host.find("一建法规精讲班"));

        host.click("二级建造师");
        Course.await(host, "second subject's packages", () -> Host.find("二建实务精讲班") != null);
        host.click("二建实务精讲班");
        assertTrue(host.current() instanceof LessionPackageActivity);
    }

    @Test
    public void noSubjectsLeaveTheTabEmpty() throws Exception {
        host = Course.start(false);
        // Removes categories one at a time until the list reports none. The tab's subject request
        // then comes back with nothing.
        while (Store.get().list("categories").size() > 0) {
            Store.get().list("categories").remove(0);
        }
        host.click("课程");
        // No text appears when there are no subjects, so the only sign to wait on is that no
        // network call is still running. The extra idle lets delayed UI work run before the
        // checks.
        Course.await(host, "the subjects answered", () -> HttpUtil.getClient().dispatcher().runningCallsCount() == 0);
        host.idle(1100);
        assertTrue(host.current() instanceof MainActivity);
        assertNull(Host.find("一建法规精讲班"));
    }

    @Test
    public void aPackageShowsItsCoursesAndACourseOpensThePlayer() throws Exception {
        host = Course.start(false);
        // Opens package 100 straight from the current activity, skipping the tab.
        LessionPackageActivity.start(host.current(), 100);
        host.settle();
        Course.await(host, "header and courses", () -> Host.find("建设工程经济真题解析") != null && Host.find("一建经济全程班") != null);
        assertNotNull(Host.find("课时: 7节"));
        assertNotNull(Host.find("课时: 5节"));
        assertNotNull(Host.find("孙立新"));
        assertNotNull(Host.find("立即购买"));

        host.click("建设工程经济基础精讲");
        assertTrue(host.current() instanceof PlayActivity);
        Course.await(host, "its chapters and videos", () -> Host.find("第1讲 资金的时间价值") != null);
        assertNotNull(Host.find("2024年冲刺串讲"));
        // The player receives the course id 200 in its "id" extra, passed on by the course row.
        assertEquals(200, host.current().getIntent().getIntExtra("id", 0));
    }
}
