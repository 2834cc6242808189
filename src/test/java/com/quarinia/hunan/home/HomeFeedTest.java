/*
 * Checks the home tab of MainActivity: which items the first subject's feed shows, and that
 * choosing another subject stores it in SPUtil and reloads the feed. It also checks that rebinding
 * the list keeps the banner's dots, and that a feed answer arriving after the screen is finished
 * causes no failure. Finally it checks that the rows and bars open the expected screens, the
 * dialer or the lesson tab. Each test starts from HomeFlow.start, which returns only once the
 * first subject's feed is shown. Views are then located by their text through Host.find and
 * Host.texts.
 */
package com.quarinia.hunan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.quarinia.hunan.Host;
import com.quarinia.hunan.MainActivity;
import com.quarinia.hunan.R;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.ui.home.activity.SearchActivity;
import com.quarinia.hunan.ui.lession.activity.LessionPackageActivity;
import com.quarinia.hunan.ui.mine.activity.PhoneSmsLoginActivity;
import com.quarinia.hunan.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home tab: the feed of the first subject, a subject switch, the rows and the bars of the tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeFeedTest {

    @Test
    public void feedOfTheFirstSubjectThenASwitchReloadsIt() {
        Host host = HomeFlow.start();
        assertEquals(1, SPUtil.getSubjectId());
        assertNotNull(Host.find("一建法规精讲班"));
        assertNotNull(Host.find("建设工程经济基础精讲"));
        assertNotNull(Host.find("一级建造师考试合格标准"));
        // The countdown's remaining text depends on today's date, so only its prefix with the
        // subject's exam name is checked.
        assertTrue(Host.texts().stream().anyMatch(t -> t.startsWith("距离一级建造师执业资格考试还有")));
        assertNull(Host.find("二建施工管理精讲班"));

        // Clicking another subject's name stores its id and name and replaces the feed, so a
        // first-subject package disappears and the second subject's news appears.
        host.click("二级建造师");
        HomeFlow.waitFor(host, () -> Host.find("二建施工管理精讲班") != null);
        assertEquals(2, SPUtil.getSubjectId());
        assertEquals("二级建造师", SPUtil.getSubjectName());
        assertNull(Host.find("一建经济全程班"));
        assertNotNull(Host.find("二级建造师考试时间确定"));
        assertTrue(Host.texts().stream().anyMatch(t -> t.startsWith("距离二级建造师执业资格考试还有")));
    }

    @Test
    public void aReboundBannerKeepsItsDotsAndAFeedAnsweredAfterLeavingIsDropped() {
        Host host = HomeFlow.start();
        // Counts the banner's indicator dots, rebinds every row of the home list, and expects the
        // same count afterwards, so rebinding does not add dots a second time.
        int dots = ((ViewGroup) host.current().findViewById(R.id.indicator)).getChildCount();
        assertTrue(dots > 0);
        ((RecyclerView) host.current().findViewById(R.id.home_recycle)).getAdapter().notifyDataSetChanged();
        host.idle(100);
        assertEquals(dots, ((ViewGroup) host.current().findViewById(R.id.indicator)).getChildCount());

        synchronized (Store.get()) { // the stand-in answers only once the screen is gone
            host.click("二级建造师");
            host.current().finish();
            host.settle();
        }
        // After the lock is released the pending call completes. The test then waits until
        // OkHttp's dispatcher has no running calls and idles, so the late answer is delivered to
        // the finished screen without the test failing.
        HomeFlow.waitFor(host, () -> HttpUtil.getClient().dispatcher().runningCallsCount() == 0);
        host.idle(100);
    }

    @Test
    public void rowsAndBarsOpenWhatTheySay() {
        Host host = HomeFlow.start();
        HomeFlow.tapRow(host, "一建经济全程班");
        assertTrue(host.current() instanceof LessionPackageActivity);
        host.back();
        HomeFlow.tapRow(host, "建设工程经济基础精讲");
        assertTrue(host.current() instanceof PlayActivity);
        host.back();

        host.click("搜索课程");
        assertTrue(host.current() instanceof SearchActivity);
        host.back();
        host.click("去登录");
        assertTrue(host.current() instanceof PhoneSmsLoginActivity);
        host.back();

        // Customer service starts an ACTION_DIAL intent with the service number, which the shadow
        // application records instead of opening a dialer.
        host.current().findViewById(R.id.customerServiceTv).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-0000-000", dial.getDataString());

        // This icon does not open a new screen: it checks MainActivity's lesson tab in the bottom
        // RadioGroup.
        HomeFlow.tap(host, R.id.selectTabIv);
        assertEquals(R.id.tab_lession, ((RadioGroup) host.current().findViewById(R.id.tab_group)).getCheckedRadioButtonId());
        assertTrue(host.current() instanceof MainActivity);
    }
}
