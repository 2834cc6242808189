// Stands in for the app's backend: one parsed request (query, JSON or form body, headers, session
// cookie, signed-in member) as the handlers see it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Request {

    /** Name of the cookie that carries the session (the image captcha is kept per session). */
    static final String SESSION_COOKIE = "HNSESSION";

    private final HttpExchange ex;
    private final String path;
    private final String rest;
    private final Map<String, String> query;
    private final Map<String, String> form;
    private final JsonElement body;

    Request(HttpExchange ex, String path, String rest) throws IOException {
        this.ex = ex;
        this.path = path;
        this.rest = rest;
        this.query = decode(ex.getRequestURI().getRawQuery());
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("x-www-form-urlencoded")) {
            form = decode(text);
            body = null;
        } else {
            form = new HashMap<>();
            body = text.startsWith("{") || text.startsWith("[") ? JsonParser.parseString(text) : null;
        }
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    public String method() {
        return ex.getRequestMethod();
    }

    public String path() {
        return path;
    }

    /** For prefix routes: the part of the path after the registered prefix (e.g. an id). */
    public String rest() {
        return rest;
    }

    /** The JSON body (object or array), or null. */
    public JsonElement body() {
        return body;
    }

    /** A query parameter, else a field of the JSON body object, else a form field; null if absent. */
    public String param(String name) {
        String v = query.get(name);
        if (v == null && body != null && body.isJsonObject()) {
            JsonElement e = body.getAsJsonObject().get(name);
            if (e != null && !e.isJsonNull()) {
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return v != null ? v : form.get(name);
    }

    /** {@link #param} trimmed, with absent as "". */
    public String text(String name) {
        String v = param(name);
        return v == null ? "" : v.trim();
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(text(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /**
     * The session id from the session cookie. With create, a request without one gets a new id,
     * sent back in Set-Cookie; otherwise null is returned.
     */
    public String session(boolean create) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String line : cookies) {
                for (String c : line.split(";")) {
                    String t = c.trim();
                    if (t.startsWith(SESSION_COOKIE + "=") && t.length() > SESSION_COOKIE.length() + 1) {
                        return t.substring(SESSION_COOKIE.length() + 1);
                    }
                }
            }
        }
        if (!create) {
            return null;
        }
        String id = Store.get().randomToken();
        ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + id + "; Path=/; HttpOnly");
        return id;
    }

    /** The sign-in token: header "token", else parameter "token"; null if none. */
    public String token() {
        String t = header("token");
        return t != null && !t.isEmpty() ? t : param("token");
    }

    /** The member the token belongs to, or null when not signed in. */
    public JsonObject member() {
        return Store.get().memberByToken(token());
    }
}
