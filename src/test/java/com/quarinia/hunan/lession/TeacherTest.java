package com.quarinia.hunan.lession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.quarinia.hunan.Backend;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.R;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.teacher.TeacherDetailActivity;
import com.quarinia.hunan.teacher.TeacherListActivity;
import com.quarinia.hunan.utils.SPUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Teachers: the list pages ten at a time and keeps to the chosen subject; a teacher opens with his
 * courses, and a course opens the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class TeacherTest {
    private Host host;

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Counts the adapter's items, so rows scrolled off screen are counted too.
     */
    private static int rows(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.bank_recycler)).getAdapter().getItemCount();
    }

    @Test
    public void theListPagesAndATeacherOpensWithHisCourses() throws Exception {
        host = Course.start(false);
        SPUtil.setSubjectId(1);
        TeacherListActivity.start(host.current());
        Activity list = host.settle();
        Course.await(host, "first page", () -> Course.shows(list, "王建国"));
        // Subject 1's first page holds ten teachers, and one load-more adds the last one, making
        // 11.
        assertEquals(10, rows(list));

        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        Course.await(host, "second page", () -> rows(list) == 11);
        // Idles 1100 ms between the two load-more calls. The second call then gets the "没有更多数据了"
        // toast and adds no rows.
        host.idle(1100);
        refresh.autoLoadMore();
        Course.await(host, "no more", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, rows(list));

        host.click("王建国");
        Activity detail = host.current();
        assertTrue(detail instanceof TeacherDetailActivity);
        Course.await(host, "header and courses", () -> Course.shows(detail, "工程经济") && Course.shows(detail, "建设工程经济真题解析"));
        assertTrue(Course.shows(detail, "一级建造师经济科目主讲，授课十二年，擅长把计算题讲透。"));
        assertTrue(Course.shows(detail, "课时: 5节"));

        host.click("建设工程经济基础精讲");
        assertTrue(host.current() instanceof PlayActivity);
        // The course row passes course 200 to the player as its "prodId" extra.
        assertEquals(200, host.current().getIntent().getIntExtra("prodId", 0));
    }

    @Test
    public void aFailedLoadMoreAsksForThatPageAgain() throws Exception {
        host = Course.start(false);
        SPUtil.setSubjectId(1);
        TeacherListActivity.start(host.current());
        Activity list = host.settle();
        Course.await(host, "first page", () -> rows(list) == 10);
        // Stopping the server makes the next load-more fail. The test then waits for calls to
        // drain, idles, and starts the backend again.
        BackendServer.stop();
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        host.idle(1100);
        Course.await(host, "the load-more failed", () -> HttpUtil.getClient().dispatcher().runningCallsCount() == 0);
        host.idle(1100);
        Backend.start();
        refresh.autoLoadMore();
        // Retrying must fetch the same second page, giving exactly 11 rows, rather than skipping
        // ahead.
        Course.await(host, "second page", () -> rows(list) == 11);
    }

    @Test
    public void theListKeepsToTheChosenSubject() throws Exception {
        host = Course.start(false);
        // the home tab saves its first subject when its list arrives: let it arrive first
        Course.await(host, "home feed", () -> Host.find("推荐课程") != null);
        // Subject 21 is set after the home tab has saved its own subject. Its list has three
        // teachers and none of subject 1's.
        SPUtil.setSubjectId(21);
        TeacherListActivity.start(host.current());
        Activity list = host.settle();
        Course.await(host, "the subject's teachers", () -> Course.shows(list, "陈志强"));
        assertEquals(3, rows(list));
        assertTrue(!Course.shows(list, "王建国"));
    }
}
