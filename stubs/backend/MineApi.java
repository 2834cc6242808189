// Stands in for the app's backend: the Mine/account endpoints (image captcha, SMS codes, sign-in
// by password or SMS, member info and changes, sign-out, password reset, update check).
package backend;

import static backend.Store.num;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Members are the "members" list of the seed: memberId, memberAccount, pwd, mobile, email,
 * memberName, nickName, sex (1 male, 2 female), headImg (a file of this server, such as
 * files/avatar1.png, sent as a full URL), inviteCode, nodes. Replies carry the
 * field names the app's beans read (LoginData, MemberInfoBean, ImCodeData, UserInfoData, ...).
 */
public final class MineApi {

    private MineApi() {
    }

    public static void register(Routes r) {
        r.get("agency/core/captcha/image", MineApi::captcha);
        r.post("agency/core/captcha/sms", MineApi::sendSms);
        r.post("agency/core/member/login", MineApi::login);
        r.post("agency/core/member/mobile/login", MineApi::smsLogin);
        r.post("agency/core/member/mobile/oauth/login", MineApi::smsLogin);
        r.post("agency/core/member/pwd/reset", MineApi::resetPwd);
        r.get("agency/core/member/logout", MineApi::logout);
        r.get("agency/core/member/info", MineApi::info);
        r.post("agency/core/member/update", MineApi::update);
        r.get("agency/core/member/account/info", MineApi::accountInfo);
        r.get("agency/core/member/pwd/code", MineApi::accountCode);
        r.get("agency/core/app/version", MineApi::version);
    }

    /**
     * GET imcode: a new 4-character code for the caller's session, drawn into a PNG and sent as
     * data.data = "data:image/png;base64,...". The part after the comma is the image, which is what
     * LoginActivity and ForgetActivity decode.
     */
    static Object captcha(Request req) throws IOException {
        String code = Store.get().newCaptcha(req.session(true));
        JsonObject data = new JsonObject();
        data.addProperty("data", "data:image/png;base64," + Base64.getEncoder().encodeToString(png(code)));
        return Reply.ok(data);
    }

    private static byte[] png(String code) throws IOException {
        int w = 120;
        int h = 44;
        Random rnd = new Random();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(0xF3F5F9));
        g.fillRect(0, 0, w, h);
        g.setStroke(new BasicStroke(1f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(160 + rnd.nextInt(60), 160 + rnd.nextInt(60), 160 + rnd.nextInt(60)));
            g.drawLine(rnd.nextInt(w), rnd.nextInt(h), rnd.nextInt(w), rnd.nextInt(h));
        }
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(rnd.nextInt(90), rnd.nextInt(90), 60 + rnd.nextInt(100)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 26, 32 + rnd.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** POST agency/core/captcha/sms {mobile}: "sends" a code to a member's phone. */
    static Object sendSms(Request req) {
        String mobile = req.text("mobile");
        if (!mobile.matches("\\d{11}")) {
            return Reply.fail("请输入正确的手机号");
        }
        if (Store.get().find("members", "mobile", mobile) == null) {
            return Reply.fail("该手机号未注册");
        }
        Store.get().sendCode(mobile);
        return Reply.ok();
    }

    /** LoginData.data: token, nodes, webLogo, memberAccount, memberId. */
    private static Object signIn(JsonObject m) {
        Store s = Store.get();
        JsonObject d = new JsonObject();
        d.addProperty("token", s.newToken(num(m, "memberId")));
        d.add("nodes", m.has("nodes") ? m.get("nodes").deepCopy() : new JsonArray());
        d.addProperty("webLogo", str(s.app(), "webLogo"));
        d.addProperty("memberAccount", str(m, "memberAccount"));
        d.addProperty("memberId", num(m, "memberId"));
        return Reply.ok(d);
    }

    /** POST agency/core/member/login {memberAccount, pwd, imgCode}. */
    static Object login(Request req) {
        Store s = Store.get();
        String session = req.session(false);
        if (!s.checkCaptcha(session, req.text("imgCode"))) {
            return Reply.fail("图形验证码错误");
        }
        JsonObject m = s.find("members", "memberAccount", req.text("memberAccount"));
        if (m == null || !str(m, "pwd").equals(req.text("pwd"))) {
            return Reply.fail("账号或密码错误");
        }
        s.dropCaptcha(session);
        return signIn(m);
    }

    /** POST agency/core/member/mobile/login {mobile, smsCode}. */
    static Object smsLogin(Request req) {
        Store s = Store.get();
        String mobile = req.text("mobile");
        JsonObject m = s.find("members", "mobile", mobile);
        if (m == null) {
            return Reply.fail("该手机号未注册");
        }
        if (!s.useCode(mobile, req.text("smsCode"))) {
            return Reply.fail("短信验证码错误");
        }
        return signIn(m);
    }

    /**
     * POST agency/core/member/pwd/reset {mobile, newPwd, captcha}: captcha is the code sent to the
     * member's phone, or to the mail address when recovery chose mail.
     */
    static Object resetPwd(Request req) {
        Store s = Store.get();
        JsonObject m = s.find("members", "mobile", req.text("mobile"));
        if (m == null) {
            return Reply.fail("该手机号未注册");
        }
        String newPwd = req.text("newPwd");
        if (newPwd.isEmpty()) {
            return Reply.fail("请输入新密码");
        }
        String code = req.text("captcha");
        if (!s.useCode(str(m, "mobile"), code) && !s.useCode(str(m, "email"), code)) {
            return Reply.fail("验证码错误");
        }
        m.addProperty("pwd", newPwd);
        return Reply.ok();
    }

    /** GET logOut: ends the token's sign-in. */
    static Object logout(Request req) {
        if (req.member() == null) {
            return Reply.notSignedIn();
        }
        Store.get().dropToken(req.token());
        return Reply.ok();
    }

    /** GET memberInfo: MemberInfoBean.data of the signed-in member. */
    static Object info(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonObject d = new JsonObject();
        d.addProperty("memberId", num(m, "memberId"));
        d.addProperty("memberAccount", str(m, "memberAccount"));
        d.addProperty("memberName", str(m, "memberName"));
        d.addProperty("nickName", str(m, "nickName"));
        d.addProperty("mobile", str(m, "mobile"));
        d.addProperty("sex", num(m, "sex"));
        String img = str(m, "headImg");
        d.addProperty("headImg", img.isEmpty() || img.startsWith("http") ? img : "http://" + req.header("Host") + "/" + img);
        d.addProperty("inviteCode", str(m, "inviteCode"));
        return Reply.ok(d);
    }

    /** POST agency/core/member/update {memberName} and/or {sex: "1"|"2"}. */
    static Object update(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        String name = req.param("memberName");
        String sex = req.param("sex");
        if (name == null && sex == null) {
            return Reply.fail("没有要修改的内容");
        }
        if (name != null && name.trim().isEmpty()) {
            return Reply.fail("名称不能为空");
        }
        if (sex != null && !sex.trim().equals("1") && !sex.trim().equals("2")) {
            return Reply.fail("性别不正确");
        }
        if (name != null) {
            m.addProperty("memberName", name.trim());
        }
        if (sex != null) {
            m.addProperty("sex", Integer.parseInt(sex.trim()));
        }
        return Reply.ok();
    }

    /**
     * GET userInfo?memberAccount=&imgCode= (account recovery, step 1): checks the session's image
     * captcha and answers UserInfoData.data {mobile, email, memberId}; the session may then ask for
     * a code for that member.
     */
    static Object accountInfo(Request req) {
        Store s = Store.get();
        String session = req.session(false);
        if (!s.checkCaptcha(session, req.text("imgCode"))) {
            return Reply.fail("图形验证码错误");
        }
        JsonObject m = s.find("members", "memberAccount", req.text("memberAccount"));
        if (m == null) {
            return Reply.fail("账号不存在");
        }
        s.dropCaptcha(session);
        s.verifyAccount(session, num(m, "memberId"));
        JsonObject d = new JsonObject();
        d.addProperty("mobile", str(m, "mobile"));
        d.addProperty("email", str(m, "email"));
        d.addProperty("memberId", num(m, "memberId"));
        return Reply.ok(d);
    }

    /**
     * GET getCode?memberId=&type= (account recovery, step 2): sends a code to the member's phone
     * (type 1) or mail address (type 2), for a session that passed step 1 for that member.
     */
    static Object accountCode(Request req) {
        Store s = Store.get();
        int memberId = req.intParam("memberId", -1);
        if (!s.isAccountVerified(req.session(false), memberId)) {
            return Reply.fail("请先验证账号");
        }
        JsonObject m = s.find("members", "memberId", String.valueOf(memberId));
        int type = req.intParam("type", 0);
        String to = type == 1 ? str(m, "mobile") : type == 2 ? str(m, "email") : "";
        if (to.isEmpty()) {
            return Reply.fail(type == 2 ? "未绑定邮箱" : "发送方式不正确");
        }
        s.sendCode(to);
        return Reply.ok();
    }

    /** GET UpdateVersion: UpdateVersionBean.data {versionName} from the seed's app settings. */
    static Object version(Request req) {
        JsonObject d = new JsonObject();
        d.addProperty("versionName", str(Store.get().app(), "versionName"));
        return Reply.ok(d);
    }
}
