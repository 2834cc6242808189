// Stands in for the app's backend: the reply envelopes the app reads ({code, msg, data}, code 1 =
// success), list paging, and raw file replies.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;

public final class Reply {

    public static final int OK = 1;
    public static final int FAIL = 0;
    /** Code for calls that need a signed-in member but carry no valid token. */
    public static final int NOT_SIGNED_IN = 401;

    private Reply() {
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", OK);
        o.addProperty("msg", "success");
        return o;
    }

    /** Success with data (any object, turned into JSON). */
    public static JsonObject ok(Object data) {
        JsonObject o = ok();
        o.add("data", Store.GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(String msg) {
        return fail(FAIL, msg);
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    public static JsonObject notSignedIn() {
        return fail(NOT_SIGNED_IN, "请先登录");
    }

    /**
     * One page of a list by the request's currPage (from 1) and pageSize (default 10):
     * {currPage, pageSize, totalCount, totalPage, dataList}.
     */
    public static JsonObject page(Request req, JsonArray all) {
        int page = Math.max(1, req.intParam("currPage", 1));
        int size = Math.max(1, req.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            list.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("currPage", page);
        o.addProperty("pageSize", size);
        o.addProperty("totalCount", all.size());
        o.addProperty("totalPage", (all.size() + size - 1) / size);
        o.add("dataList", list);
        return o;
    }

    /** Bytes written as they are, with their content type. */
    public static final class Raw {
        final byte[] bytes;
        final String type;

        public Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** A classpath resource as a Raw reply, or null (404) if there is none. */
    public static Raw file(String resource) throws IOException {
        try (InputStream in = Reply.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                return null;
            }
            String type = resource.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : resource.endsWith(".png") ? "image/png"
                    : "application/octet-stream";
            return new Raw(in.readAllBytes(), type);
        }
    }
}
