/*
 * Drives the app under Robolectric from the home tab into the exam calendar, the exam guide, the
 * subject's news list and a news article, and checks what each screen shows against the backend's
 * data. Each test begins with HomeFlow.start, moves by clicking visible labels, then polls with
 * HomeFlow.waitFor until a list's row count (read through rows) or a text reaches the expected
 * value. Paging is driven by HomeFlow.pull, which runs the SmartRefreshLayout's own load-more or
 * refresh listener. Network failures come from stopping BackendServer, and Backend.start brings
 * answers back.
 */
package com.quarinia.hunan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.quarinia.hunan.Backend;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.activity.ExamCalendarActivity;
import com.quarinia.hunan.ui.home.activity.ExamGuideActivity;
import com.quarinia.hunan.ui.home.activity.NewsActivity;
import com.quarinia.hunan.ui.home.activity.NewsDescActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

/**
 * The grid's exam calendar and exam guide, the subject's news and an article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ExamAndNewsTest {

    /**
     * Reads the adapter's item count rather than laid-out children, and returns 0 while the screen
     * has no adapter yet, so waitFor can poll from the moment the activity opens.
     */
    private static int rows(Host host, int recyclerId) {
        RecyclerView list = host.current().findViewById(recyclerId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void calendarListsEveryExamSoonestFirstWithItsDaysLeft() {
        Host host = HomeFlow.start();
        host.click("考试日历");
        assertTrue(host.current() instanceof ExamCalendarActivity);
        HomeFlow.waitFor(host, () -> rows(host, R.id.examCalendarRv) == 3);
        RecyclerView list = host.current().findViewById(R.id.examCalendarRv);
        // Starts empty so the first date always compares greater. Dates parsed by LocalDate.parse
        // are ISO yyyy-MM-dd, whose text order equals their day order, so compareTo > 0 requires
        // strictly ascending dates with no duplicates.
        String previous = "";
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            String date = ((TextView) row.findViewById(R.id.dateTv)).getText().toString();
            LocalDate day = LocalDate.parse(date);
            assertTrue(date.compareTo(previous) > 0);
            // The days left are counted from today's date, so a row 30 days ahead must read "30"
            // and a row for today "0".
            assertEquals(String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), day)),
                    ((TextView) row.findViewById(R.id.remainDateTv)).getText().toString());
            assertEquals(day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA),
                    ((TextView) row.findViewById(R.id.weekTv)).getText().toString());
            previous = date;
        }
        assertNotNull(Host.find("执业药师职业资格考试"));
    }

    @Test
    public void guidePagesTenAtATimeUntilNothingIsLeft() {
        Host host = HomeFlow.start();
        host.click("考试指南");
        assertTrue(host.current() instanceof ExamGuideActivity);
        // The first page holds 10 rows, and the entry that lies on a later page is not shown yet.
        HomeFlow.waitFor(host, () -> rows(host, R.id.news_recyer) == 10);
        assertNotNull(Host.find("报考指南：继续教育"));
        assertNull(Host.find("报考指南：报名流程"));

        // The first load-more adds 2 rows (10 + 2 = 12). The next one only raises the no-more
        // toast and leaves the count at 12.
        HomeFlow.pull(host, R.id.refreshLayout, true);
        HomeFlow.waitFor(host, () -> rows(host, R.id.news_recyer) == 12);
        HomeFlow.pull(host, R.id.refreshLayout, true);
        HomeFlow.waitFor(host, () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(host, R.id.news_recyer));
        assertNotNull(Host.find("报考指南：报名流程"));

        // A refresh replaces the list with the first page alone, so the count drops back to 10.
        HomeFlow.pull(host, R.id.refreshLayout, false);
        HomeFlow.waitFor(host, () -> rows(host, R.id.news_recyer) == 10);
    }

    @Test
    public void failedLoadsEndTheirProgressAndTheNextPagesStillLoad() {
        Host host = HomeFlow.start();
        // The server is down before the calendar opens. failed counts every failure toast shown so
        // far, so the expected totals grow 1, 2, 3 across the test.
        BackendServer.stop();
        host.click("考试日历");
        HomeFlow.failed(host, 1);
        host.back();
        host.click("考试指南");
        HomeFlow.failed(host, 2);
        Backend.start();
        // With the server back, a load-more after the failed first load yields 2 rows, the same
        // size as the second page in the paging test.
        HomeFlow.pull(host, R.id.refreshLayout, true);
        HomeFlow.waitFor(host, () -> rows(host, R.id.news_recyer) == 2);

        HomeFlow.pull(host, R.id.refreshLayout, false);
        HomeFlow.waitFor(host, () -> rows(host, R.id.news_recyer) == 10);
        // A load-more that fails and is then retried still ends at 12 rows, so the failed attempt
        // neither loses nor skips a page.
        BackendServer.stop();
        HomeFlow.pull(host, R.id.refreshLayout, true);
        HomeFlow.failed(host, 3);
        Backend.start();
        HomeFlow.pull(host, R.id.refreshLayout, true);
        HomeFlow.waitFor(host, () -> rows(host, R.id.news_recyer) == 12);
    }

    @Test
    public void newsOfTheSubjectAndAnArticleThatCountsItsViews() {
        Host host = HomeFlow.start();
        host.click("查看更多");
        assertTrue(host.current() instanceof NewsActivity);
        // Only the chosen subject's 4 news items are listed, and another subject's item is absent.
        HomeFlow.waitFor(host, () -> rows(host, R.id.news_recyer) == 4);
        assertNotNull(Host.find("一级建造师考试大纲发布"));
        assertNull(Host.find("二级建造师考试时间确定"));

        HomeFlow.tapRow(host, "一级建造师报名时间公布");
        assertTrue(host.current() instanceof NewsDescActivity);
        // The article shows its title, its body and a view count, which rises from 513 to 514 when
        // the article is opened a second time.
        HomeFlow.waitFor(host, () -> Host.find("513次浏览") != null);
        assertNotNull(Host.find("一级建造师报名时间公布"));
        assertTrue(Host.texts().contains("各地报名将于6月上旬开始，请考生留意当地通知。"));
        host.back();
        host.back();

        HomeFlow.tapRow(host, "一级建造师报名时间公布");
        assertTrue(host.current() instanceof NewsDescActivity);
        HomeFlow.waitFor(host, () -> Host.find("514次浏览") != null);
    }
}
