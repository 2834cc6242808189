package com.quarinia.hunan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinia.hunan.Backend;
import com.quarinia.hunan.Host;
import com.quarinia.hunan.MainActivity;
import com.quarinia.hunan.R;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.mine.activity.BackPswActivity;
import com.quarinia.hunan.ui.mine.activity.ForgetActivity;
import com.quarinia.hunan.ui.mine.activity.LoginActivity;
import com.quarinia.hunan.ui.mine.activity.VerCodeActivity;

import backend.Store;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Password reset by SMS from the password login, and the older two-step recovery (account and
 * image captcha, then the choice of phone or mail), which nothing in the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    /**
     * The phone that the SMS codes are read back for, and that the older recovery lists for
     * student01.
     */
    private static final String PHONE = "13800000001";

    private Host host;

    @After
    public void tearDown() {
        if (host != null) {
            host.close();
        }
    }

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void resetBySmsThenSignInWithTheNewPassword() {
        host = MineFlow.toMineTab();
        host.click("登录/注册");
        host.click("账号密码登录");
        host.click("忘记密码");
        assertTrue(host.current() instanceof VerCodeActivity);
        MineFlow.type(host, R.id.et_login_phone, PHONE);
        host.click("获取验证码");
        TextView send = host.current().findViewById(R.id.tv_send_num);
        MineFlow.waitFor(host, () -> send.getText().toString().startsWith("重新获取("));
        MineFlow.type(host, R.id.et_login_code, Store.get().lastSmsCode(PHONE));
        // The new password, "fresh2025", is typed again below to sign in.
        MineFlow.type(host, R.id.et_login_verification_code, "fresh2025");
        host.click("下一步");
        MineFlow.waitFor(host, () -> Host.find("密码重置成功") != null);
        host.click("去登录");

        assertTrue(host.current() instanceof LoginActivity);
        ImageView captcha = host.current().findViewById(R.id.img_login_code);
        // Waits for the captcha image, so the code that lastCaptchaCode returns has been issued
        // for this screen.
        MineFlow.waitFor(host, () -> captcha.getDrawable() != null);
        MineFlow.type(host, R.id.et_login_phone, "student01");
        MineFlow.type(host, R.id.et_login_verification_code, "fresh2025");
        MineFlow.type(host, R.id.et_login_code, Store.get().lastCaptchaCode());
        // Ticks the agreement, then signs in with the account, the new password and the captcha.
        host.click("我已阅读并同意");
        host.click("登录");
        MineFlow.waitFor(host, () -> host.current() instanceof MainActivity && Host.find("张明") != null);
    }

    @Test
    public void olderRecoveryFindsTheAccountThenSendsACodeToItsPhone() {
        host = MineFlow.toMineTab();
        // Started by intent, because no screen in the app opens ForgetActivity.
        host.current().startActivity(new Intent(host.current(), ForgetActivity.class));
        host.settle();
        ImageView captcha = host.current().findViewById(R.id.im_look_psw);
        MineFlow.waitFor(host, () -> captcha.getDrawable() != null);
        MineFlow.type(host, R.id.edt_user_name, "student01");
        MineFlow.type(host, R.id.et_login_verification_code, Store.get().lastCaptchaCode());
        host.click("下一步");
        MineFlow.waitFor(host, () -> host.current() instanceof BackPswActivity);
        // The recovery screen lists the account's phone and mail address as the places a code can
        // be sent.
        assertNotNull(Host.find(PHONE));
        assertNotNull(Host.find("student01@example.com"));

        host.click("获取验证码");
        MineFlow.waitFor(host, () -> host.current() instanceof VerCodeActivity);
        assertEquals(6, Store.get().lastSmsCode(PHONE).length());
    }

    @Test
    public void anImageCodeWithoutACommaLeavesTheCodeScreensOpen() throws Exception {
        host = MineFlow.toMineTab();
        // From here every request gets code 1 with data "x", an image code with no comma in it.
        HttpServer server = Backend.answerAll("{\"code\":1,\"data\":{\"data\":\"x\"}}");
        try {
            for (Class<?> screen : new Class<?>[]{ForgetActivity.class, LoginActivity.class}) {
                host.current().startActivity(new Intent(host.current(), screen));
                host.settle();
                // Waits until the captcha call finishes and idles once more. The screen just
                // started must still be the current one.
                MineFlow.waitFor(host, () -> HttpUtil.getClient().dispatcher().runningCallsCount() == 0);
                host.idle(10);
                assertTrue(screen.isInstance(host.current()));
            }
        } finally {
            // Stops the server in finally, so a failed check does not leave it running for the
            // next test.
            server.stop(0);
        }
    }
}
