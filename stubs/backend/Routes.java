// Stands in for the app's backend: the registry of endpoints by path, and the dispatcher that turns
// an HTTP exchange into a Request, runs the handler and writes its reply.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Paths are relative to the base URL, without the leading "/". A path ending in "/" is a prefix
 * route: it answers every path below it and the handler reads the remainder with
 * {@link Request#rest()} (for URLs that get an id appended straight). Handlers run one at a time,
 * holding the Store's lock.
 */
public final class Routes {

    public interface Handler {
        /** Returns the reply: a Reply.Raw for files, anything else is written as JSON. */
        Object handle(Request req) throws Exception;
    }

    /** Serves classpath resources under backend/files/ (e.g. files/app.apk). */
    static final Handler FILES = req -> {
        if (req.rest().isEmpty() || req.rest().contains("..")) {
            return null;
        }
        return Reply.file("backend/files/" + req.rest());
    };

    private final Store store;
    private final Map<String, Handler> exact = new HashMap<>();
    private final Map<String, Handler> prefix = new HashMap<>();

    Routes(Store store) {
        this.store = store;
    }

    public void get(String path, Handler handler) {
        add("GET", path, handler);
    }

    public void post(String path, Handler handler) {
        add("POST", path, handler);
    }

    private void add(String method, String path, Handler handler) {
        Map<String, Handler> map = path.endsWith("/") ? prefix : exact;
        if (map.put(method + " " + path, handler) != null) {
            throw new IllegalStateException("registered twice: " + method + " " + path);
        }
    }

    void dispatch(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json;charset=utf-8";
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            path = path.startsWith("/") ? path.substring(1) : path;
            Handler handler = exact.get(method + " " + path);
            String rest = "";
            if (handler == null) {
                String best = null;
                for (String key : prefix.keySet()) {
                    if (!key.startsWith(method + " ")) {
                        continue;
                    }
                    String p = key.substring(method.length() + 1);
                    if (path.startsWith(p) && (best == null || p.length() > best.length())) {
                        best = p;
                    }
                }
                if (best != null) {
                    handler = prefix.get(method + " " + best);
                    rest = path.substring(best.length());
                }
            }
            Object reply = null;
            if (handler != null) {
                Request req = new Request(ex, path, rest);
                synchronized (store) {
                    reply = handler.handle(req);
                }
            }
            if (reply == null) {
                status = 404;
                out = Store.GSON.toJson(Reply.fail("no such endpoint: " + method + " " + path)).getBytes(StandardCharsets.UTF_8);
            } else if (reply instanceof Reply.Raw) {
                out = ((Reply.Raw) reply).bytes;
                type = ((Reply.Raw) reply).type;
            } else {
                out = Store.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Store.GSON.toJson(Reply.fail("server error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
