/*
 * Tests the Mine tab and the screens under it, with Backend.start run before each test.
 * signedInMineTab signs in student01 before launch and waits for the member's name. openSettings
 * taps the settings icon by id and checks that SettingActivity opened. The tests cover sign-out,
 * name and sex changes surviving a relaunch, the settings screen's version, push switch and
 * account security entry, and two rows that work signed out. MineFlow supplies the waits, typing
 * and taps.
 */
package com.quarinia.hunan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.quarinia.hunan.Backend;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.MainActivity;
import com.quarinia.hunan.R;
import com.quarinia.hunan.messagepush.MyPreferences;
import com.quarinia.hunan.ui.mine.activity.AboutUsActivity;
import com.quarinia.hunan.ui.mine.activity.MemberInfoActivity;
import com.quarinia.hunan.ui.mine.activity.MemberNameChangeActivity;
import com.quarinia.hunan.ui.mine.activity.SettingActivity;
import com.quarinia.hunan.ui.mine.activity.VerCodeActivity;
import com.quarinia.hunan.utils.UserManager;

import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The signed-in member's account: settings, sign-out, name and sex changes; and the Mine tab rows
 * open without signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Host host;

    @After
    public void tearDown() {
        // host stays null if a test fails before reaching its first screen, and close is then
        // skipped.
        if (host != null) {
            host.close();
        }
    }

    @Before
    public void setUp() {
        Backend.start();
    }

    private static Host signedInMineTab() {
        Backend.signIn("student01");
        Host tab = MineFlow.toMineTab();
        MineFlow.waitFor(tab, () -> Host.find("张明") != null);
        return tab;
    }

    private static void openSettings(Host host) {
        MineFlow.tap(host, R.id.my_stting_iv);
        assertTrue(host.current() instanceof SettingActivity);
    }

    @Test
    public void logoutEndsTheSessionAndShowsTheLoggedOutTab() {
        host = signedInMineTab();
        String token = UserManager.getInstance().getToken();
        openSettings(host);
        host.click("退出登录");
        MineFlow.waitFor(host, () -> host.current() instanceof MainActivity);
        assertNotNull(Host.find("登录/注册"));
        // Once signed out, the main screen hides the settings icon as GONE.
        assertEquals(View.GONE, host.current().findViewById(R.id.my_stting_iv).getVisibility());
        assertFalse(UserManager.getInstance().isUserLogged());
        assertNull("the stand-in refuses the old token", Store.get().memberByToken(token));
    }

    @Test
    public void nameAndSexChangesShowAfterReload() {
        host = signedInMineTab();
        MemberNameChangeActivity.start(host.current());
        host.settle();
        // Types the new name into changeEt and saves. The app then returns to the main screen.
        MineFlow.type(host, R.id.changeEt, "王芳");
        host.click("保存");
        MineFlow.waitFor(host, () -> host.current() instanceof MainActivity);

        openSettings(host);
        host.click("帐号信息");
        assertTrue(host.current() instanceof MemberInfoActivity);
        host.click("性别");
        host.click("女");
        // Choosing "女" saves at once, as the "修改成功" toast confirms.
        MineFlow.waitForToast(host, "修改成功");

        host.close();
        host.launch();
        host.idle(1100);
        host.click("我的");
        MineFlow.waitFor(host, () -> Host.find("王芳") != null);
        openSettings(host);
        host.click("帐号信息");
        assertEquals("女", ((TextView) host.current().findViewById(R.id.userSexTv)).getText().toString());
        assertEquals(2, Store.get().find("members", "memberAccount", "student01").get("sex").getAsInt());
    }

    @Test
    public void settingsShowTheVersionKeepThePushChoiceAndOpenAccountSecurity() {
        host = signedInMineTab();
        openSettings(host);
        assertNotNull(Host.find("当前版本：1.0"));
        Switch push = host.current().findViewById(R.id.pushSwitch);
        // The push switch starts checked. One click turns push off in MyPreferences, and the
        // reopened settings screen still shows it off.
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(MyPreferences.getInstance(RuntimeEnvironment.getApplication()).isPushEnabled());
        host.back();
        openSettings(host);
        assertFalse(((Switch) host.current().findViewById(R.id.pushSwitch)).isChecked());

        host.click("账号安全");
        assertTrue(host.current() instanceof VerCodeActivity);
    }

    @Test
    public void aboutUsAndTheCustomerServiceDialogNeedNoSignIn() {
        host = MineFlow.toMineTab();
        host.click("关于我们");
        assertTrue(host.current() instanceof AboutUsActivity);
        assertNotNull(Host.find("湖南考试学习"));
        assertNotNull(Host.find("当前版本：1.0"));
        host.back();

        host.click("联系客服");
        // Confirming the customer service dialog starts an ACTION_DIAL intent with a tel: number.
        // The shadow application records the intent instead of dialing.
        Host.find("确定").performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-0000-000", dial.getDataString());
    }
}
