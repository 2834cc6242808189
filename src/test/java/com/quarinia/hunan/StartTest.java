/*
 * Checks the consent popup through Host. On the first launch the splash shows an agree button, and
 * agreeing stores consent. About a second later the app reaches MainActivity with five tabs and no
 * toast, and after close a second launch shows no popup. Declining also reaches MainActivity but
 * leaves consent unstored.
 */
package com.quarinia.hunan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import com.quarinia.hunan.app.Splashctivity;
import com.quarinia.hunan.messagepush.MyPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start: the privacy popup on the first launch, the main screen with its five tabs after
 * "agree", and no popup on a later launch; no toast on either.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void firstLaunchAsksForConsentThenLaterLaunchesGoStraightOn() {
        Host host = new Host();
        assertTrue(host.launch() instanceof Splashctivity);
        assertNotNull("privacy popup", Host.find("同意"));

        host.click("同意");
        assertTrue(MyPreferences.getInstance(RuntimeEnvironment.getApplication()).hasAgreePrivacyAgreement());
        // 1100 ms of looper time lets the splash hand over. settle returns the top activity, so
        // this cast fails the test if anything but MainActivity is on top.
        MainActivity main = (MainActivity) host.idle(1100);
        assertEquals(5, ((RadioGroup) main.findViewById(R.id.tab_group)).getChildCount());
        assertNotNull(Host.find("首页"));
        assertNotNull(Host.find("我的"));
        assertEquals("no toast, such as an SDK's failed initialisation", List.of(), Host.toasts());

        // close destroys every activity, but preferences written during this test remain, so the
        // relaunch sees the stored consent.
        host.close();
        assertTrue(host.launch() instanceof Splashctivity);
        assertNull("no popup on a later launch", Host.find("同意"));
        assertTrue(host.idle(1100) instanceof MainActivity);
        assertEquals(List.of(), Host.toasts());
    }

    @Test
    public void declineStillGoesOnWithoutConsent() {
        Host host = new Host();
        host.launch();
        host.click("不同意");
        assertTrue(host.idle(1100) instanceof MainActivity);
        assertTrue(!MyPreferences.getInstance(RuntimeEnvironment.getApplication()).hasAgreePrivacyAgreement());
    }
}
