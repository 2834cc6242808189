// Stands in for the app's backend: the course endpoints (subjects, the product lists, course
// packages, the course player's structure, play data and video addresses, watch progress,
// teachers, and the comments of a course or paper with their votes).
package backend;

import static backend.Store.num;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * State read (lession.json): "categories" (subjects, level 1, with level-2 "children"; a node id
 * names one node of either level), "packages" (prodType 2: prodId, prodName, categoryLevel1/2,
 * salesPrice, expireDate, coverImg, courses = course prodIds), "courses" (prodType 1: the same
 * fields plus chapters [{nodeId, nodePath, teachers = teacherIds, videos [{resourceId, nodeName,
 * duration s, free, trialTime s, resourcePath}]}]), "teachers" {teacherId, tName, headImg,
 * categoryLevel1, profession, briefInfo}, the bank area's "banks" (prodType 4) and the order area's
 * "purchases". State written:
 * <ul>
 * <li>"progress": {seq, memberId, courseId (course prodId), nodeId, resourceId, videoCurrentTime s,
 * time ms}, one entry per member and video; the highest seq is the member's last watched.</li>
 * <li>"comments": {id, objType ("course" with a course prodId, "exam" with a paper id), objId,
 * memberId, commentInfo, createTime, state (0 waiting for review, 1 shown), upCount, downCount,
 * replyInfo, replyTime}.</li>
 * <li>"commentLikes": {commentId, memberId, likeType "up" | "down"}, one vote a member and comment.</li>
 * </ul>
 * A course is bought when "purchases" holds it (prodType 1) or a package holding it (prodType 2).
 */
public final class LessionApi {

    private LessionApi() {
    }

    public static void register(Routes r) {
        r.get("product/category/package/list", LessionApi::categories);
        r.get("product/prod/list", LessionApi::prodList);
        r.get("product/package/info", LessionApi::packageInfo);
        r.get("product/package/course/list", LessionApi::packageCourses);
        r.get("product/course/category/two", LessionApi::courseChapters);
        r.get("product/course/play/", LessionApi::chapterPlay);
        r.get("product/course/resource/play", LessionApi::videoSource);
        r.get("product/course/teacher/", LessionApi::chapterTeachers);
        r.post("product/video/log/save", LessionApi::saveProgress);
        r.post("product/video/log/batch/save", LessionApi::saveProgressBatch);
        r.get("product/teacher/list", LessionApi::teacherList);
        r.get("product/teacher/info", LessionApi::teacherInfo);
        r.get("product/teacher/course/", LessionApi::teacherCourses);
        r.get("product/comment/list", LessionApi::commentList);
        r.get("product/comment/like", LessionApi::commentLike);
        r.post("product/comment/save", LessionApi::commentSave);
    }

    private static Iterable<JsonObject> objects(JsonArray list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static int memberId(Request req) {
        JsonObject m = req.member();
        return m == null ? 0 : num(m, "memberId");
    }

    /* ---- catalog ---- */

    /** The level-1 node a node id names, or whose child it is; 0 if none. */
    private static int subjectOf(int node) {
        for (JsonObject c : objects(Store.get().list("categories"))) {
            if (num(c, "nodeId") == node) {
                return node;
            }
            for (JsonObject child : objects(c.getAsJsonArray("children"))) {
                if (num(child, "nodeId") == node) {
                    return num(c, "nodeId");
                }
            }
        }
        return 0;
    }

    /** Whether an item filed under categoryLevel1/2 lies under a category node (0 = any). */
    private static boolean under(JsonObject item, int node) {
        if (node == 0) {
            return true;
        }
        int subject = subjectOf(node);
        return num(item, "categoryLevel1") == subject && (subject == node || num(item, "categoryLevel2") == node);
    }

    private static JsonObject course(int prodId) {
        return Store.get().find("courses", "prodId", String.valueOf(prodId));
    }

    /** {course, chapter} of a chapter node id, or null. */
    private static JsonObject[] chapter(String nodeId) {
        for (JsonObject course : objects(Store.get().list("courses"))) {
            for (JsonObject ch : objects(course.getAsJsonArray("chapters"))) {
                if (str(ch, "nodeId").equals(nodeId)) {
                    return new JsonObject[]{course, ch};
                }
            }
        }
        return null;
    }

    /** {course, chapter, video} of a resource id, or null. */
    private static JsonObject[] video(int resourceId) {
        for (JsonObject course : objects(Store.get().list("courses"))) {
            for (JsonObject ch : objects(course.getAsJsonArray("chapters"))) {
                for (JsonObject v : objects(ch.getAsJsonArray("videos"))) {
                    if (num(v, "resourceId") == resourceId) {
                        return new JsonObject[]{course, ch, v};
                    }
                }
            }
        }
        return null;
    }

    /** Videos in a course's chapters. */
    static int classCount(JsonObject course) {
        int n = 0;
        for (JsonObject ch : objects(course.getAsJsonArray("chapters"))) {
            n += ch.getAsJsonArray("videos").size();
        }
        return n;
    }

    /** A package's courses (its course prodIds) as course objects. */
    static List<JsonObject> packageCourses(JsonObject pkg) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : pkg.getAsJsonArray("courses")) {
            JsonObject c = course(id.getAsInt());
            if (c != null) {
                out.add(c);
            }
        }
        return out;
    }

    /** Whether the member may watch all of a course: bought alone or in a package. */
    private static boolean hasAcl(int memberId, JsonObject course) {
        if (memberId == 0) {
            return false;
        }
        int prodId = num(course, "prodId");
        if (OrderApi.bought(memberId, prodId, 1)) {
            return true;
        }
        for (JsonObject pkg : objects(Store.get().list("packages"))) {
            for (JsonElement id : pkg.getAsJsonArray("courses")) {
                if (id.getAsInt() == prodId && OrderApi.bought(memberId, num(pkg, "prodId"), 2)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Seconds of a video the member may watch: all of it when free or bought, else the trial. */
    private static int availableTime(JsonObject video, boolean acl) {
        return acl || video.get("free").getAsBoolean() ? num(video, "duration") : num(video, "trialTime");
    }

    /** Teachers of the given courses, each once, as {tName, headImg}. */
    private static JsonArray teacherHeads(List<JsonObject> courses) {
        List<Integer> ids = new ArrayList<>();
        JsonArray out = new JsonArray();
        for (JsonObject c : courses) {
            for (JsonObject ch : objects(c.getAsJsonArray("chapters"))) {
                for (JsonElement id : ch.getAsJsonArray("teachers")) {
                    JsonObject t = Store.get().find("teachers", "teacherId", id.getAsString());
                    if (t != null && !ids.contains(id.getAsInt())) {
                        ids.add(id.getAsInt());
                        JsonObject head = new JsonObject();
                        head.addProperty("tName", str(t, "tName"));
                        head.addProperty("headImg", str(t, "headImg"));
                        out.add(head);
                    }
                }
            }
        }
        return out;
    }

    /** A package or course as a product row (LessionListBean.DataListBean, LessionInfoData.data). */
    private static JsonObject productRow(JsonObject p, List<JsonObject> courses, int prodType, int memberId) {
        int classCount = 0;
        for (JsonObject c : courses) {
            classCount += classCount(c);
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", num(p, "prodId"));
        row.addProperty("prodId", num(p, "prodId"));
        row.addProperty("prodName", str(p, "prodName"));
        row.add("salesPrice", p.get("salesPrice"));
        row.addProperty("classCount", classCount);
        row.addProperty("expireDateInfo", "至" + str(p, "expireDate"));
        row.addProperty("bought", memberId != 0 && OrderApi.bought(memberId, num(p, "prodId"), prodType));
        row.addProperty("categoryLevel2", num(p, "categoryLevel2"));
        row.add("teachers", teacherHeads(courses));
        return row;
    }

    /** GET PackageCategory: the subjects with their sub-subjects (LessionSubjctCategoryBean). */
    static Object categories(Request req) {
        return Reply.ok(Store.get().list("categories").deepCopy());
    }

    /**
     * GET lessionList ?currPage=&pageSize=&prodType=&categoryLevel1=&packageType=&industry=: one
     * page of products of a type (2 packages, 1 courses, 4 the bank area's banks) filed under the
     * category node categoryLevel1 (level 1 or 2), the sub-subject packageType and the subject
     * industry, where given and not 0. Bank rows are the bank's own plain fields plus bought and id.
     */
    static Object prodList(Request req) {
        int prodType = req.intParam("prodType", 0);
        int memberId = memberId(req);
        JsonArray rows = new JsonArray();
        String list = prodType == 2 ? "packages" : prodType == 1 ? "courses" : prodType == 4 ? "banks" : null;
        if (list == null) {
            return Reply.fail("商品类型不正确");
        }
        for (JsonObject p : objects(Store.get().list(list))) {
            if (!under(p, req.intParam("categoryLevel1", 0)) || !under(p, req.intParam("packageType", 0))
                    || !under(p, req.intParam("industry", 0))) {
                continue;
            }
            if (prodType == 2) {
                rows.add(productRow(p, packageCourses(p), 2, memberId));
            } else if (prodType == 1) {
                List<JsonObject> one = new ArrayList<>();
                one.add(p);
                rows.add(productRow(p, one, 1, memberId));
            } else {
                JsonObject row = new JsonObject();
                for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        row.add(e.getKey(), e.getValue());
                    }
                }
                if (!row.has("id")) {
                    row.addProperty("id", num(p, "prodId"));
                }
                row.addProperty("bought", memberId != 0 && OrderApi.bought(memberId, num(p, "prodId"), 4));
                rows.add(row);
            }
        }
        return Reply.ok(Reply.page(req, rows));
    }

    /** GET lessionDesc?prodId=: a package's header (LessionInfoData.data). */
    static Object packageInfo(Request req) {
        JsonObject pkg = Store.get().find("packages", "prodId", req.text("prodId"));
        if (pkg == null) {
            return Reply.fail("课程不存在");
        }
        return Reply.ok(productRow(pkg, packageCourses(pkg), 2, memberId(req)));
    }

    /** GET lessionListDesc?prodId=: a package's courses (LessionInfoListData.data.courses). */
    static Object packageCourses(Request req) {
        JsonObject pkg = Store.get().find("packages", "prodId", req.text("prodId"));
        if (pkg == null) {
            return Reply.fail("课程不存在");
        }
        JsonArray courses = new JsonArray();
        for (JsonObject c : packageCourses(pkg)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", num(c, "prodId"));
            row.addProperty("prodId", num(c, "prodId"));
            row.addProperty("prodName", str(c, "prodName"));
            row.addProperty("classCount", classCount(c));
            courses.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("courses", courses);
        return Reply.ok(d);
    }

    /* ---- the course player ---- */

    /** The member's progress entry for a video, or null. */
    private static JsonObject progress(int memberId, int resourceId) {
        for (JsonObject p : objects(Store.get().list("progress"))) {
            if (num(p, "memberId") == memberId && num(p, "resourceId") == resourceId) {
                return p;
            }
        }
        return null;
    }

    /** The member's last watched entry of a course (and chapter, when not null), or null. */
    private static JsonObject lastWatched(int memberId, int courseId, String nodeId) {
        JsonObject last = null;
        for (JsonObject p : objects(Store.get().list("progress"))) {
            if (num(p, "memberId") == memberId && num(p, "courseId") == courseId
                    && (nodeId == null || str(p, "nodeId").equals(nodeId))
                    && (last == null || num(p, "seq") > num(last, "seq"))) {
                last = p;
            }
        }
        return last;
    }

    /**
     * GET CategoryLevelTwo?prodId=&hasProd=1: the chapters of a course (CategoryLevelTwoBean), the
     * one last watched marked current.
     */
    static Object courseChapters(Request req) {
        JsonObject course = course(req.intParam("prodId", 0));
        if (course == null) {
            return Reply.fail("课程不存在");
        }
        JsonObject last = lastWatched(memberId(req), num(course, "prodId"), null);
        JsonArray out = new JsonArray();
        for (JsonObject ch : objects(course.getAsJsonArray("chapters"))) {
            JsonObject row = new JsonObject();
            row.addProperty("nodeId", str(ch, "nodeId"));
            row.addProperty("nodePath", str(ch, "nodePath"));
            row.addProperty("current", last != null && str(last, "nodeId").equals(str(ch, "nodeId")));
            out.add(row);
        }
        return Reply.ok(out);
    }

    /** Size in bytes of a shipped video file, 0 if there is none. */
    private static long fileSize(String resourcePath) throws IOException {
        try (InputStream in = LessionApi.class.getClassLoader().getResourceAsStream("backend/files/" + resourcePath)) {
            return in == null ? 0 : in.readAllBytes().length;
        }
    }

    /**
     * GET lessionCoursePlay + nodeId: a chapter's play data (LessionPlayBean.data): hasAcl, the video
     * to resume (last watched, else the first) and the videos, each with its next one in the
     * chapter (0 after the last), its allowed seconds and the member's saved position.
     */
    static Object chapterPlay(Request req) throws IOException {
        JsonObject[] found = chapter(req.rest());
        if (found == null) {
            return Reply.fail("课程不存在");
        }
        int memberId = memberId(req);
        boolean acl = hasAcl(memberId, found[0]);
        JsonArray videos = found[1].getAsJsonArray("videos");
        JsonObject last = lastWatched(memberId, num(found[0], "prodId"), req.rest());
        int current = last != null ? num(last, "resourceId") : num(videos.get(0).getAsJsonObject(), "resourceId");
        JsonArray list = new JsonArray();
        for (int i = 0; i < videos.size(); i++) {
            JsonObject v = videos.get(i).getAsJsonObject();
            JsonObject p = progress(memberId, num(v, "resourceId"));
            JsonObject row = new JsonObject();
            row.addProperty("resourceId", num(v, "resourceId"));
            row.addProperty("nextResourceId", i + 1 < videos.size() ? num(videos.get(i + 1).getAsJsonObject(), "resourceId") : 0);
            row.addProperty("resourcePath", str(v, "resourcePath"));
            row.addProperty("nodeName", str(v, "nodeName"));
            row.addProperty("nodeType", "video");
            row.addProperty("duration", num(v, "duration"));
            row.addProperty("size", fileSize(str(v, "resourcePath")));
            row.addProperty("availableTime", availableTime(v, acl));
            row.addProperty("free", v.get("free").getAsBoolean());
            row.addProperty("current", num(v, "resourceId") == current);
            row.addProperty("videoCurrentTime", p == null ? 0 : num(p, "videoCurrentTime"));
            list.add(row);
        }
        JsonObject d = new JsonObject();
        d.addProperty("hasAcl", acl);
        d.addProperty("lastResourceId", current);
        d.add("videoList", list);
        return Reply.ok(d);
    }

    /**
     * GET lessionResoursePlay?resourceId=&courseId=: a video of that course (VideoSourceBean.data):
     * its address on this server, the member's saved position, the allowed seconds and the length.
     */
    static Object videoSource(Request req) {
        int resourceId = req.intParam("resourceId", 0);
        if (resourceId == 0) {
            return Reply.fail("已是最后一节");
        }
        JsonObject[] found = video(resourceId);
        if (found == null || num(found[0], "prodId") != req.intParam("courseId", 0)) {
            return Reply.fail("视频不存在");
        }
        int memberId = memberId(req);
        JsonObject v = found[2];
        JsonObject p = progress(memberId, resourceId);
        JsonObject d = new JsonObject();
        d.addProperty("src", "http://" + req.header("Host") + "/files/" + str(v, "resourcePath"));
        d.addProperty("currentTime", p == null ? 0 : num(p, "videoCurrentTime"));
        d.addProperty("availableTime", availableTime(v, hasAcl(memberId, found[0])));
        d.addProperty("duration", num(v, "duration"));
        return Reply.ok(d);
    }

    /** GET LessionTeacher + nodeId: the teachers of a chapter (LessionTeacherBean). */
    static Object chapterTeachers(Request req) {
        JsonObject[] found = chapter(req.rest());
        if (found == null) {
            return Reply.fail("课程不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement id : found[1].getAsJsonArray("teachers")) {
            JsonObject t = Store.get().find("teachers", "teacherId", id.getAsString());
            if (t != null) {
                out.add(t.deepCopy());
            }
        }
        return Reply.ok(out);
    }

    /** Records a member's position (seconds, within the video's length) in one of a course's videos. */
    private static boolean record(int memberId, int resourceId, int courseId, long seconds) {
        JsonObject[] found = video(resourceId);
        if (found == null || (courseId != 0 && num(found[0], "prodId") != courseId)) {
            return false;
        }
        Store s = Store.get();
        JsonObject p = progress(memberId, resourceId);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("memberId", memberId);
            p.addProperty("courseId", num(found[0], "prodId"));
            p.addProperty("nodeId", str(found[1], "nodeId"));
            p.addProperty("resourceId", resourceId);
            s.list("progress").add(p);
        }
        p.addProperty("seq", s.nextId("progress", "seq"));
        p.addProperty("videoCurrentTime", Math.max(0, Math.min(seconds, num(found[2], "duration"))));
        p.addProperty("time", System.currentTimeMillis());
        return true;
    }

    /** POST getVideoProgress {resourceId, terminalType, courseId, videoCurrentTime}. */
    static Object saveProgress(Request req) {
        int memberId = memberId(req);
        if (memberId == 0) {
            return Reply.notSignedIn();
        }
        long seconds;
        try {
            seconds = Long.parseLong(req.text("videoCurrentTime"));
        } catch (NumberFormatException e) {
            return Reply.fail("播放进度不正确");
        }
        if (!record(memberId, req.intParam("resourceId", 0), req.intParam("courseId", 0), seconds)) {
            return Reply.fail("视频不存在");
        }
        return Reply.ok();
    }

    /** POST productVideoLogBatchSave [{resourceId, videoCurrentTime}]: positions kept while offline. */
    static Object saveProgressBatch(Request req) {
        int memberId = memberId(req);
        if (memberId == 0) {
            return Reply.notSignedIn();
        }
        if (req.body() == null || !req.body().isJsonArray()) {
            return Reply.fail("播放进度不正确");
        }
        for (JsonObject e : objects(req.body().getAsJsonArray())) {
            record(memberId, num(e, "resourceId"), 0, num(e, "videoCurrentTime"));
        }
        return Reply.ok();
    }

    /* ---- teachers ---- */

    /**
     * GET teachList?currPage=&pageSize=&categoryLevel1=&tName=: one page of the teachers of the
     * subject a category node lies in (all when empty), whose name holds tName.
     */
    static Object teacherList(Request req) {
        int node = req.intParam("categoryLevel1", 0);
        JsonArray rows = new JsonArray();
        for (JsonObject t : objects(Store.get().list("teachers"))) {
            if ((node == 0 || num(t, "categoryLevel1") == subjectOf(node)) && str(t, "tName").contains(req.text("tName"))) {
                JsonObject row = new JsonObject();
                row.addProperty("teacherId", num(t, "teacherId"));
                row.addProperty("tName", str(t, "tName"));
                row.addProperty("headImg", str(t, "headImg"));
                row.addProperty("briefInfo", str(t, "briefInfo"));
                rows.add(row);
            }
        }
        return Reply.ok(Reply.page(req, rows));
    }

    /** GET teachInfo?id=: one teacher (TeacherInfoBean.data). */
    static Object teacherInfo(Request req) {
        JsonObject t = Store.get().find("teachers", "teacherId", req.text("id"));
        if (t == null) {
            return Reply.fail("讲师不存在");
        }
        return Reply.ok(t.deepCopy());
    }

    /** GET getByTeacherId + teacherId: the courses a teacher teaches in (TeacherCourseBean). */
    static Object teacherCourses(Request req) {
        if (Store.get().find("teachers", "teacherId", req.rest()) == null) {
            return Reply.fail("讲师不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : objects(Store.get().list("courses"))) {
            boolean teaches = false;
            for (JsonObject ch : objects(c.getAsJsonArray("chapters"))) {
                for (JsonElement id : ch.getAsJsonArray("teachers")) {
                    teaches |= id.getAsString().equals(req.rest());
                }
            }
            if (teaches) {
                JsonObject row = new JsonObject();
                row.addProperty("id", num(c, "prodId"));
                row.addProperty("courseId", num(c, "prodId"));
                row.addProperty("courseName", str(c, "prodName"));
                row.addProperty("classCount", classCount(c));
                row.addProperty("coverImg", str(c, "coverImg"));
                out.add(row);
            }
        }
        return Reply.ok(out);
    }

    /* ---- comments ---- */

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static JsonObject vote(int commentId, int memberId) {
        for (JsonObject l : objects(Store.get().list("commentLikes"))) {
            if (num(l, "commentId") == commentId && num(l, "memberId") == memberId) {
                return l;
            }
        }
        return null;
    }

    /**
     * GET lessionContentList?objType=&objId=&currPage=&pageSize=: one page of the reviewed comments
     * on a course or paper, newest first (AnswerDetailBean.data). courseName carries the commenter's
     * nickname, the row's name line; my and likeType are the asking member's.
     */
    static Object commentList(Request req) {
        int memberId = memberId(req);
        JsonArray rows = new JsonArray();
        JsonArray all = Store.get().list("comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (num(c, "state") != 1 || !str(c, "objType").equals(req.text("objType")) || num(c, "objId") != req.intParam("objId", 0)) {
                continue;
            }
            JsonObject author = Store.get().find("members", "memberId", str(c, "memberId"));
            JsonObject v = vote(num(c, "id"), memberId);
            JsonObject row = new JsonObject();
            row.addProperty("id", num(c, "id"));
            row.addProperty("courseName", author == null ? "" : str(author, "nickName"));
            String img = author == null ? "" : str(author, "headImg");
            row.addProperty("headImg", img.isEmpty() || img.startsWith("http") ? img : "http://" + req.header("Host") + "/" + img);
            row.addProperty("createTime", str(c, "createTime"));
            row.addProperty("commentInfo", str(c, "commentInfo"));
            row.addProperty("replyInfo", str(c, "replyInfo"));
            row.addProperty("replyTime", str(c, "replyTime"));
            row.addProperty("my", memberId != 0 && num(c, "memberId") == memberId);
            row.addProperty("upCount", num(c, "upCount"));
            row.addProperty("downCount", num(c, "downCount"));
            row.addProperty("likeType", v == null ? "" : str(v, "likeType"));
            rows.add(row);
        }
        return Reply.ok(Reply.page(req, rows));
    }

    /** GET upDownLikes?id=&likeType=up|down: one vote a member on a shown comment. */
    static Object commentLike(Request req) {
        int memberId = memberId(req);
        if (memberId == 0) {
            return Reply.notSignedIn();
        }
        JsonObject c = Store.get().find("comments", "id", req.text("id"));
        if (c == null || num(c, "state") != 1) {
            return Reply.fail("评论不存在");
        }
        String type = req.text("likeType");
        if (!type.equals("up") && !type.equals("down")) {
            return Reply.fail("操作不正确");
        }
        if (vote(num(c, "id"), memberId) != null) {
            return Reply.fail("您已经评价过了");
        }
        JsonObject l = new JsonObject();
        l.addProperty("commentId", num(c, "id"));
        l.addProperty("memberId", memberId);
        l.addProperty("likeType", type);
        Store.get().list("commentLikes").add(l);
        c.addProperty(type + "Count", num(c, type + "Count") + 1);
        return Reply.ok();
    }

    /**
     * POST comitContent {objId, objType, commentInfo}: a member's comment on a course (or paper),
     * kept waiting for review.
     */
    static Object commentSave(Request req) {
        int memberId = memberId(req);
        if (memberId == 0) {
            return Reply.notSignedIn();
        }
        String type = req.text("objType");
        int objId = req.intParam("objId", 0);
        if (!(type.equals("course") && course(objId) != null) && !(type.equals("exam") && objId > 0)) {
            return Reply.fail("评论对象不存在");
        }
        String info = req.text("commentInfo");
        if (info.isEmpty()) {
            return Reply.fail("请输入评论内容");
        }
        Store s = Store.get();
        JsonObject c = new JsonObject();
        c.addProperty("id", s.nextId("comments", "id"));
        c.addProperty("objType", type);
        c.addProperty("objId", objId);
        c.addProperty("memberId", memberId);
        c.addProperty("commentInfo", info);
        c.addProperty("createTime", now());
        c.addProperty("state", 0);
        c.addProperty("upCount", 0);
        c.addProperty("downCount", 0);
        c.addProperty("replyInfo", "");
        c.addProperty("replyTime", "");
        s.list("comments").add(c);
        return Reply.ok();
    }
}
