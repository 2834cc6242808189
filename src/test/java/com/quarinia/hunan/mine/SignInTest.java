/*
 * Drives the sign-in screens reached from the Mine tab through Host and MineFlow, against the
 * backend that Backend.start() brings up before each test. A test types back the SMS or captcha
 * codes the backend issued by reading them from Store. Each test opens its own Host on the Mine
 * tab, and tearDown closes it. A LoginEvents subscriber on the default EventBus records the tokens
 * that sign-in posts. Success is shown by a return to MainActivity with the member's profile on
 * the tab.
 */
package com.quarinia.hunan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinia.hunan.Backend;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.MainActivity;
import com.quarinia.hunan.R;
import com.quarinia.hunan.app.WebViewActivity;
import com.quarinia.hunan.event.LoginEvent;
import com.quarinia.hunan.ui.mine.activity.LoginActivity;
import com.quarinia.hunan.ui.mine.activity.PhoneSmsLoginActivity;
import com.quarinia.hunan.utils.UserManager;

import backend.Store;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Signing in from the Mine tab: by phone and SMS code, by account, password and image captcha; the
 * refusals the stand-in sends; the checks made before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Eleven digits, which passes the format check; the ten-digit number typed in the last check
     * test is refused.
     */
    private static final String PHONE = "13800000001";

    /**
     * Collects the token of every LoginEvent delivered while it is registered; being static, it
     * can be created without an outer test instance.
     */
    public static class LoginEvents {
        final List<String> tokens = new ArrayList<>();

        @Subscribe
        public void on(LoginEvent event) {
            tokens.add(event.getToken());
        }
    }

    private Host host;

    @After
    public void tearDown() {
        // Null only when opening the Mine tab threw, so only a host that was created gets closed.
        if (host != null) {
            host.close();
        }
    }

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Requests an SMS code for PHONE and returns once the button shows its countdown label. During
     * the countdown the button must not be clickable, so a second request cannot be sent. The code
     * issued for PHONE can then be read from Store.
     */
    private static void sendCode(Host host) {
        MineFlow.type(host, R.id.et_login_phone, PHONE);
        host.click("获取验证码");
        TextView send = host.current().findViewById(R.id.tv_send_num);
        MineFlow.waitFor(host, () -> send.getText().toString().startsWith("重新获取("));
        assertFalse(send.isClickable());
    }

    @Test
    public void smsLoginShowsTheMemberOnTheMineTab() {
        host = MineFlow.toMineTab();
        host.click("登录/注册");
        assertTrue(host.current() instanceof PhoneSmsLoginActivity);
        LoginEvents events = new LoginEvents();
        // Registered before the code is requested so that no LoginEvent from this sign-in is
        // missed.
        EventBus.getDefault().register(events);

        sendCode(host);
        MineFlow.type(host, R.id.et_login_code, Store.get().lastSmsCode(PHONE));
        host.click("我已阅读并同意");
        host.click("登录");
        MineFlow.waitFor(host, () -> host.current() instanceof MainActivity && Host.find("张明") != null);
        // Unregistered before the checks so a later post cannot change the list; exactly one event
        // must have arrived, carrying the token UserManager stored.
        EventBus.getDefault().unregister(events);

        assertNotNull(Host.find("账号:student01"));
        assertNotNull(Host.find("邀请码:HN1001"));
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.my_stting_iv).getVisibility());
        assertEquals(List.of(UserManager.getInstance().getToken()), events.tokens);
        host.click("复制");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HN1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void passwordLoginWithTheImageCaptcha() {
        host = MineFlow.toMineTab();
        host.click("登录/注册");
        host.click("账号密码登录");
        assertTrue(host.current() instanceof LoginActivity);
        ImageView captcha = host.current().findViewById(R.id.img_login_code);
        // The captcha image loads asynchronously, so the test waits for a drawable before tapping
        // it. Tapping fetches a new image, seen as the drawable no longer being the same object.
        MineFlow.waitFor(host, () -> captcha.getDrawable() != null);
        Drawable first = captcha.getDrawable();
        MineFlow.tap(host, R.id.img_login_code);
        MineFlow.waitFor(host, () -> captcha.getDrawable() != first);

        EditText pwd = host.current().findViewById(R.id.et_login_verification_code);
        // The eye icon switches the password field from masked to shown; a second tap masks it
        // again.
        MineFlow.tap(host, R.id.im_look_psw);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        MineFlow.tap(host, R.id.im_look_psw);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        // In this screen et_login_phone takes the account, et_login_verification_code the password
        // and et_login_code the captcha read back from Store.
        MineFlow.type(host, R.id.et_login_phone, "student01");
        MineFlow.type(host, R.id.et_login_verification_code, "hunan2024");
        MineFlow.type(host, R.id.et_login_code, Store.get().lastCaptchaCode());
        host.click("我已阅读并同意");
        host.click("登录");
        MineFlow.waitFor(host, () -> host.current() instanceof MainActivity && Host.find("张明") != null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongSmsCodePasswordOrCaptchaIsRefusedWithTheStandInsMessage() {
        host = MineFlow.toMineTab();
        host.click("登录/注册");
        sendCode(host);
        String code = Store.get().lastSmsCode(PHONE);
        // Picks a code that cannot equal the issued one: 111111 if the backend issued 000000,
        // otherwise 000000.
        MineFlow.type(host, R.id.et_login_code, code.equals("000000") ? "111111" : "000000");
        host.click("我已阅读并同意");
        host.click("登录");
        MineFlow.waitForToast(host, "短信验证码错误");

        // The same host switches to password sign-in, where a wrong password with the right
        // captcha brings the password refusal.
        host.click("账号密码登录");
        ImageView captcha = host.current().findViewById(R.id.img_login_code);
        MineFlow.waitFor(host, () -> captcha.getDrawable() != null);
        MineFlow.type(host, R.id.et_login_phone, "student01");
        MineFlow.type(host, R.id.et_login_verification_code, "hunan2025");
        MineFlow.type(host, R.id.et_login_code, Store.get().lastCaptchaCode());
        host.click("我已阅读并同意");
        host.click("登录");
        MineFlow.waitForToast(host, "账号或密码错误");

        // Now the password is right and the captcha wrong, so the refusal must name the captcha;
        // after three refusals the screen stays and nobody is signed in.
        MineFlow.type(host, R.id.et_login_verification_code, "hunan2024");
        MineFlow.type(host, R.id.et_login_code, "0000");
        host.click("登录");
        MineFlow.waitForToast(host, "图形验证码错误");
        assertTrue(host.current() instanceof LoginActivity);
        assertFalse(UserManager.getInstance().isUserLogged());
    }

    @Test
    public void phoneNumberAndAgreementAreCheckedBeforeAnyRequest() {
        host = MineFlow.toMineTab();
        host.click("登录/注册");
        // Each refusal here is a toast raised before any request: first an empty phone, then a
        // ten-digit one; the button keeping its label shows that no countdown began.
        host.click("获取验证码");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        MineFlow.type(host, R.id.et_login_phone, "1380000000");
        host.click("获取验证码");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNotNull("no countdown", Host.find("获取验证码"));

        MineFlow.type(host, R.id.et_login_phone, PHONE);
        // A valid phone and code with the agreement unchecked is refused; idling 500 ms lets
        // pending work run before checking that the screen stayed and nobody signed in.
        MineFlow.type(host, R.id.et_login_code, "123456");
        host.click("登录");
        assertEquals("请先点击勾选同意用户协议", ShadowToast.getTextOfLatestToast());
        host.idle(500);
        assertTrue(host.current() instanceof PhoneSmsLoginActivity);
        assertFalse(UserManager.getInstance().isUserLogged());
    }

    @Test
    public void agreementLinksShowTheShippedPages() {
        host = MineFlow.toMineTab();
        host.click("登录/注册");
        // Each link opens WebViewActivity on a page bundled in the app's assets; back returns to
        // the sign-in screen for the second link.
        host.click("《用户协议》");
        assertTrue(host.current() instanceof WebViewActivity);
        WebView page = host.current().findViewById(R.id.webView);
        assertEquals("file:///android_asset/user_protocol.html", shadowOf(page).getLastLoadedUrl());
        assertNotNull(Host.find("用户协议"));
        host.back();
        host.click("《隐私政策》");
        page = host.current().findViewById(R.id.webView);
        assertEquals("file:///android_asset/user_privacy.html", shadowOf(page).getLastLoadedUrl());
    }
}
