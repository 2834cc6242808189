/*
 * Starts the message list, message detail and coupon screens directly with
 * Robolectric.buildActivity and checks what each one shows.
 */
package com.quarinia.hunan.minelists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.quarinia.hunan.Host;
import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.activity.MessageDescActivity;
import com.quarinia.hunan.ui.mine.activity.DiscountActivity;
import com.quarinia.hunan.ui.mine.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Messages and coupons: nothing in the app starts them; started, they open and work as their code goes. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    @Test
    public void messagesOpenAndTheDetailClosesByItsBackArrow() {
        // setup() runs the activity up to resumed, after which its title and empty text must be on
        // screen.
        Robolectric.buildActivity(MessageActivity.class).setup();
        assertNotNull(Host.find("消息"));
        assertNotNull(Host.find("暂无消息"));

        Activity desc = Robolectric.buildActivity(MessageDescActivity.class).setup().get();
        // The detail screen's top-left arrow finishes the activity.
        desc.findViewById(R.id.topBarLeft).performClick();
        assertTrue(desc.isFinishing());
    }

    @Test
    public void couponsShowThreeTabsEachWithItsPage() {
        DiscountActivity a = Robolectric.buildActivity(DiscountActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.discount_viewpager);
        // The pager holds three pages. Tapping the third tab's label and idling the main looper
        // moves it to index 2, whose page shows the no-coupon text.
        assertEquals(3, pager.getAdapter().getCount());
        new Host().click("已过期");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertNotNull(Host.find("暂无优惠券"));
    }
}
