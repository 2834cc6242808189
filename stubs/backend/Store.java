// Stands in for the app's backend: the one in-memory state all areas share, loaded from the seed
// file backend/seed.json at each start and changed by requests.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link #data} is the seed tree (top-level lists such as "members", the "app" settings) and is
 * changed in place. Sign-in tokens, image captchas (per session) and the SMS codes "sent" live
 * beside it. Tests read the codes with {@code Store.get().lastSmsCode(phone)} and
 * {@code Store.get().lastCaptchaCode()}.
 */
public final class Store {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    private static volatile Store current;

    public final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Integer> verifiedAccounts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private String lastCaptcha;

    private Store(JsonObject data) {
        this.data = data;
    }

    /** Seed files: backend/seed.json, then one per area where it exists; their top-level entries merge. */
    private static final String[] SEEDS = {"seed", "home", "lession", "tiku", "study", "order", "download", "mine"};

    static Store load() throws IOException {
        JsonObject all = new JsonObject();
        for (String name : SEEDS) {
            try (InputStream in = Store.class.getClassLoader().getResourceAsStream("backend/" + name + ".json")) {
                if (in == null) {
                    if (name.equals("seed")) {
                        throw new IOException("classpath resource backend/seed.json not found");
                    }
                    continue;
                }
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                        all.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        current = new Store(all);
        return current;
    }

    /** A field of a JSON object as text, "" when absent or null. */
    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A field of a JSON object as a number, 0 when absent or null. */
    static int num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** The state of the running (or last started) server. */
    public static Store get() {
        return current;
    }

    /** The "app" settings object of the seed (versionName, webLogo). */
    public synchronized JsonObject app() {
        return data.getAsJsonObject("app");
    }

    /** A top-level list of the seed, created empty if the seed has none. */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first object of a list whose field, read as text, equals value; null if none. */
    public synchronized JsonObject find(String list, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            JsonElement f = o.get(field);
            if (f != null && f.isJsonPrimitive() && value.equals(f.getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** One more than the largest numeric id field of a list. */
    public synchronized int nextId(String list, String field) {
        int max = 0;
        for (JsonElement e : list(list)) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && f.isJsonPrimitive()) {
                max = Math.max(max, f.getAsInt());
            }
        }
        return max + 1;
    }

    synchronized String randomToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Character.forDigit(random.nextInt(16), 16));
        }
        return sb.toString();
    }

    /* ---- sign-in tokens ---- */

    public synchronized String newToken(int memberId) {
        String token = randomToken();
        tokens.put(token, memberId);
        return token;
    }

    public synchronized JsonObject memberByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : find("members", "memberId", String.valueOf(id));
    }

    public synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    /* ---- image captcha, one code per session ---- */

    public synchronized String newCaptcha(String session) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        lastCaptcha = sb.toString();
        captchas.put(session, lastCaptcha);
        return lastCaptcha;
    }

    /** Whether code (any case) is the session's current captcha; a used one is removed by {@link #dropCaptcha}. */
    public synchronized boolean checkCaptcha(String session, String code) {
        String expected = session == null ? null : captchas.get(session);
        return expected != null && expected.equalsIgnoreCase(code == null ? "" : code.trim());
    }

    public synchronized void dropCaptcha(String session) {
        captchas.remove(session);
    }

    /** The code shown by the last captcha image served. */
    public synchronized String lastCaptchaCode() {
        return lastCaptcha;
    }

    /* ---- codes "sent" by SMS (or mail), by destination ---- */

    /** Makes a 6-digit code for a phone number or mail address, keeps it and prints it. */
    public synchronized String sendCode(String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        System.out.println("[backend] code sent to " + to + ": " + code);
        return code;
    }

    /** The last code sent to a phone number (or mail address) and not used yet; null if none. */
    public synchronized String lastSmsCode(String to) {
        return codes.get(to);
    }

    /** Checks a code sent to a destination; a matching code is used up. */
    public synchronized boolean useCode(String to, String code) {
        String expected = to == null ? null : codes.get(to);
        if (expected != null && expected.equals(code == null ? "" : code.trim())) {
            codes.remove(to);
            return true;
        }
        return false;
    }

    /* ---- account recovery: a session that passed the account + captcha step ---- */

    synchronized void verifyAccount(String session, int memberId) {
        verifiedAccounts.put(session, memberId);
    }

    synchronized boolean isAccountVerified(String session, int memberId) {
        Integer id = session == null ? null : verifiedAccounts.get(session);
        return id != null && id == memberId;
    }
}
