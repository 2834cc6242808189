// Stands in for the app's backend: the Study tab (the member's courses and banks with progress, the
// last watched video) and the Mine tab's lists (my courses, my comments, favourite questions,
// practice records, watch history).
package backend;

import static backend.Store.num;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps no state of its own: everything is read from the lists other areas keep. "purchases" (order
 * area; what the member bought), the course area's "categories", "packages", "courses", "teachers",
 * "progress" (one entry a member and video, highest seq = last watched) and "comments", and the
 * bank area's "banks", "examChapters", "examPapers", "examQuestions", "examReports" and
 * "examFavorites". Deleting one's own comment changes "comments".
 */
public final class StudyApi {

    private static final String[] TYPE_NAMES = {"", "单选题", "多选题", "判断题", "简答题", "不定项选择题"};

    private StudyApi() {
    }

    public static void register(Routes r) {
        r.get("agency/core/member/package/list", StudyApi::myCourses);
        r.get("agency/core/member/exam/list", StudyApi::myBanks);
        r.get("agency/core/member/learn/last", StudyApi::lastLearned);
        r.get("agency/core/member/course/list", StudyApi::myProducts);
        r.get("agency/core/member/learn/history", StudyApi::history);
        r.get("agency/core/member/favorite/list", StudyApi::favourites);
        r.get("agency/core/member/exercise/list", StudyApi::practiceRecords);
        r.get("product/comment/course/my/list", req -> myComments(req, "course"));
        r.get("product/comment/exam/my/list", req -> myComments(req, "exam"));
        r.get("product/comment/course/delete", req -> deleteComment(req, "course"));
        r.get("product/comment/exam/delete", req -> deleteComment(req, "exam"));
    }

    private static List<JsonObject> each(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.get().list(list)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /* ---- what the member holds ---- */

    /** The member's purchases of a product type, latest first. */
    private static List<JsonObject> purchases(int memberId, int prodType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : each("purchases")) {
            if (num(p, "memberId") == memberId && num(p, "prodType") == prodType) {
                out.add(0, p);
            }
        }
        return out;
    }

    private static JsonObject course(int prodId) {
        return Store.get().find("courses", "prodId", String.valueOf(prodId));
    }

    /** The courses of a bought package or course product. */
    private static List<JsonObject> coursesOf(JsonObject product, int prodType) {
        List<JsonObject> out = new ArrayList<>();
        if (prodType == 1) {
            out.add(product);
        } else {
            for (JsonElement id : product.getAsJsonArray("courses")) {
                JsonObject c = course(id.getAsInt());
                if (c != null) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /**
     * The courses the member may study, each once: bought alone or in a bought package, latest
     * purchase first; each with the expiry of the product it came with ("expireDate" of the copy).
     */
    private static List<JsonObject> heldCourses(int memberId) {
        List<JsonObject> out = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        List<JsonObject> bought = new ArrayList<>();
        for (JsonObject p : each("purchases")) {
            if (num(p, "memberId") == memberId && (num(p, "prodType") == 1 || num(p, "prodType") == 2)) {
                bought.add(0, p);
            }
        }
        for (JsonObject p : bought) {
            int type = num(p, "prodType");
            JsonObject product = Store.get().find(type == 1 ? "courses" : "packages", "prodId", str(p, "prodId"));
            if (product == null) {
                continue;
            }
            for (JsonObject c : coursesOf(product, type)) {
                if (!ids.contains(num(c, "prodId"))) {
                    ids.add(num(c, "prodId"));
                    JsonObject held = c.deepCopy();
                    held.addProperty("expireDate", str(product, "expireDate"));
                    out.add(held);
                }
            }
        }
        return out;
    }

    private static List<JsonObject> videos(JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement ch : course.getAsJsonArray("chapters")) {
            for (JsonElement v : ch.getAsJsonObject().getAsJsonArray("videos")) {
                out.add(v.getAsJsonObject());
            }
        }
        return out;
    }

    /** Teachers of courses, each once, as {tName, headImg}. */
    private static JsonArray teachers(List<JsonObject> courses) {
        JsonArray out = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (JsonObject c : courses) {
            for (JsonElement ch : c.getAsJsonArray("chapters")) {
                for (JsonElement id : ch.getAsJsonObject().getAsJsonArray("teachers")) {
                    JsonObject t = Store.get().find("teachers", "teacherId", id.getAsString());
                    if (t != null && !ids.contains(id.getAsString())) {
                        ids.add(id.getAsString());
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

    private static JsonArray teachers(JsonObject course) {
        List<JsonObject> one = new ArrayList<>();
        one.add(course);
        return teachers(one);
    }

    /** The member's progress entries of a course (all courses when courseId is 0), last watched first. */
    private static List<JsonObject> progress(int memberId, int courseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : each("progress")) {
            if (num(p, "memberId") == memberId && (courseId == 0 || num(p, "courseId") == courseId)) {
                out.add(p);
            }
        }
        out.sort((a, b) -> num(b, "seq") - num(a, "seq"));
        return out;
    }

    /** {course, video} of a progress entry, or null. */
    private static JsonObject[] watched(JsonObject p) {
        JsonObject c = course(num(p, "courseId"));
        if (c != null) {
            for (JsonObject v : videos(c)) {
                if (num(v, "resourceId") == num(p, "resourceId")) {
                    return new JsonObject[]{c, v};
                }
            }
        }
        return null;
    }

    /* ---- the Study tab ---- */

    /**
     * GET myPackages?category1=&category2=: MyStudyCourseBean.data. courseList: the member's courses
     * under the subject category1 and sub-subject category2 (0 = any), with the share of their video
     * time watched, the last time one was watched, teachers and expiry. nodeList: the subjects and
     * sub-subjects of all the member's courses, for the filter.
     */
    static Object myCourses(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        int memberId = num(m, "memberId");
        int category1 = req.intParam("category1", 0);
        int category2 = req.intParam("category2", 0);
        List<JsonObject> held = heldCourses(memberId);
        JsonArray courseList = new JsonArray();
        for (JsonObject c : held) {
            if ((category1 != 0 && num(c, "categoryLevel1") != category1) || (category2 != 0 && num(c, "categoryLevel2") != category2)) {
                continue;
            }
            long total = 0;
            long seen = 0;
            List<JsonObject> watched = progress(memberId, num(c, "prodId"));
            for (JsonObject v : videos(c)) {
                total += num(v, "duration");
                for (JsonObject p : watched) {
                    if (num(p, "resourceId") == num(v, "resourceId")) {
                        seen += Math.min(num(p, "videoCurrentTime"), num(v, "duration"));
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("prodId", num(c, "prodId"));
            row.addProperty("prodName", str(c, "prodName"));
            row.addProperty("categoryLevel2", num(c, "categoryLevel2"));
            row.addProperty("learnProgress", total == 0 ? 0 : (double) seen / total);
            row.addProperty("lastLearnTime", watched.isEmpty() ? "" : time(watched.get(0).get("time").getAsLong()));
            row.add("teachers", teachers(c));
            row.addProperty("expireDateInfo", str(c, "expireDate"));
            courseList.add(row);
        }
        JsonArray nodeList = new JsonArray();
        for (JsonObject subject : each("categories")) {
            JsonArray children = new JsonArray();
            boolean any = false;
            for (JsonElement e : subject.getAsJsonArray("children")) {
                JsonObject child = e.getAsJsonObject();
                for (JsonObject c : held) {
                    if (num(c, "categoryLevel1") == num(subject, "nodeId")) {
                        any = true;
                        if (num(c, "categoryLevel2") == num(child, "nodeId")) {
                            children.add(child.deepCopy());
                            break;
                        }
                    }
                }
            }
            if (any) {
                JsonObject node = new JsonObject();
                node.addProperty("nodeId", num(subject, "nodeId"));
                node.addProperty("nodeName", str(subject, "nodeName"));
                node.add("children", children);
                nodeList.add(node);
            }
        }
        JsonObject d = new JsonObject();
        d.add("courseList", courseList);
        d.add("nodeList", nodeList);
        return Reply.ok(d);
    }

    /** Questions of a bank's chapter subtree (nodeId) or paper (paperId). */
    private static List<JsonObject> scope(int lib, int nodeId, int paperId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : each("examQuestions")) {
            if (num(q, "examLibId") != lib) {
                continue;
            }
            if (paperId != 0 ? num(q, "paperId") == paperId : nodeId != 0 && underChapter(num(q, "nodeId"), nodeId)) {
                out.add(q);
            }
        }
        return out;
    }

    private static boolean underChapter(int node, int root) {
        for (int n = node, guard = 0; n != 0 && guard < 10; guard++) {
            if (n == root) {
                return true;
            }
            JsonObject c = Store.get().find("examChapters", "nodeId", String.valueOf(n));
            n = c == null ? 0 : num(c, "parentId");
        }
        return false;
    }

    /**
     * GET myExams: MyCourseBean.data, the member's banks, latest purchase first: the share of the
     * bank's questions the member has answered, the last time of a set with answers, and the
     * question counts.
     */
    static Object myBanks(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        int memberId = num(m, "memberId");
        JsonArray out = new JsonArray();
        for (JsonObject p : purchases(memberId, 4)) {
            JsonObject bank = Store.get().find("banks", "prodId", str(p, "prodId"));
            if (bank == null) {
                continue;
            }
            int lib = num(bank, "prodId");
            List<String> answered = new ArrayList<>();
            String last = "";
            for (JsonObject r : each("examReports")) {
                if (num(r, "memberId") != memberId || num(r, "examLibId") != lib || r.getAsJsonObject("answers").size() == 0) {
                    continue;
                }
                for (String id : r.getAsJsonObject("answers").keySet()) {
                    if (!answered.contains(id)) {
                        answered.add(id);
                    }
                }
                String t = str(r, "submitTime").isEmpty() ? str(r, "createTime") : str(r, "submitTime");
                if (t.compareTo(last) > 0) {
                    last = t;
                }
            }
            int total = 0;
            for (JsonObject q : each("examQuestions")) {
                total += num(q, "examLibId") == lib ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("prodId", lib);
            row.addProperty("prodType", 4);
            row.addProperty("prodName", str(bank, "prodName"));
            row.addProperty("categoryLevel1", num(bank, "categoryLevel1"));
            row.addProperty("categoryLevel2", num(bank, "categoryLevel2"));
            row.addProperty("learnProgress", total == 0 ? 0 : (double) answered.size() / total);
            row.addProperty("lastLearnTime", last);
            row.addProperty("expireDateInfo", str(bank, "expireDate"));
            row.addProperty("exercisesCount", num(bank, "exercisesCount"));
            row.addProperty("realPaperCount", num(bank, "realPaperCount"));
            row.addProperty("mockPaperCount", num(bank, "mockPaperCount"));
            out.add(row);
        }
        return Reply.ok(out);
    }

    /** GET lastLearnStudy: LastLearnStudyBean.data, the video the member watched last; no data if none. */
    static Object lastLearned(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        for (JsonObject p : progress(num(m, "memberId"), 0)) {
            JsonObject[] found = watched(p);
            if (found == null) {
                continue;
            }
            JsonArray teachers = teachers(found[0]);
            JsonObject d = new JsonObject();
            d.addProperty("courseId", num(found[0], "prodId"));
            d.addProperty("courseName", str(found[0], "prodName"));
            d.addProperty("resourceName", str(found[1], "nodeName"));
            d.addProperty("teacherName", teachers.size() == 0 ? "" : str(teachers.get(0).getAsJsonObject(), "tName"));
            d.addProperty("headImg", teachers.size() == 0 ? "" : str(teachers.get(0).getAsJsonObject(), "headImg"));
            d.addProperty("videoCurrentTime", num(p, "videoCurrentTime"));
            d.addProperty("videoDuration", num(found[1], "duration"));
            return Reply.ok(d);
        }
        return Reply.ok();
    }

    /* ---- the Mine tab's lists ---- */

    /**
     * GET myLesionList: MyCourseBean.data, the packages (prodType 2) and courses (prodType 1) the
     * member bought, latest first, with lesson count, expiry (yyyy-MM-dd) and teachers.
     */
    static Object myProducts(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonArray out = new JsonArray();
        List<JsonObject> bought = new ArrayList<>();
        for (JsonObject p : each("purchases")) {
            if (num(p, "memberId") == num(m, "memberId") && (num(p, "prodType") == 1 || num(p, "prodType") == 2)) {
                bought.add(0, p);
            }
        }
        for (JsonObject p : bought) {
            int type = num(p, "prodType");
            JsonObject product = Store.get().find(type == 1 ? "courses" : "packages", "prodId", str(p, "prodId"));
            if (product == null) {
                continue;
            }
            List<JsonObject> courses = coursesOf(product, type);
            int classCount = 0;
            for (JsonObject c : courses) {
                classCount += videos(c).size();
            }
            JsonObject row = new JsonObject();
            row.addProperty("prodId", num(product, "prodId"));
            row.addProperty("prodType", type);
            row.addProperty("prodName", str(product, "prodName"));
            row.addProperty("classCount", classCount);
            row.addProperty("expireDateInfo", str(product, "expireDate"));
            row.add("teachers", teachers(courses));
            out.add(row);
        }
        return Reply.ok(out);
    }

    /**
     * GET MyStudyHistoryList?currPage=&pageSize=: MyStudyHistoryListBean.data, a page of the videos
     * the member watched, last watched first.
     */
    static Object history(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : progress(num(m, "memberId"), 0)) {
            JsonObject[] found = watched(p);
            if (found == null) {
                continue;
            }
            List<String> names = new ArrayList<>();
            for (JsonElement t : teachers(found[0])) {
                names.add(str(t.getAsJsonObject(), "tName"));
            }
            String when = time(p.get("time").getAsLong());
            JsonObject row = new JsonObject();
            row.addProperty("createTime", when);
            row.addProperty("lastUpdateTime", when);
            row.addProperty("courseId", num(found[0], "prodId"));
            row.addProperty("courseName", str(found[0], "prodName"));
            row.addProperty("teacherName", String.join("、", names));
            row.addProperty("resourceName", str(found[1], "nodeName"));
            row.addProperty("videoDuration", num(found[1], "duration"));
            row.addProperty("videoCurrentTime", num(p, "videoCurrentTime"));
            rows.add(row);
        }
        return Reply.ok(Reply.page(req, rows));
    }

    /**
     * GET MyCollectList?currPage=&pageSize=: MyCollectBean.data, a page of the member's favourite
     * questions, latest first: paperType (0 chapter, 1 past paper, 2 mock) and groupId (the
     * question's chapter node or paper) from the question itself.
     */
    static Object favourites(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonArray rows = new JsonArray();
        List<JsonObject> favs = each("examFavorites");
        for (int i = favs.size() - 1; i >= 0; i--) {
            JsonObject f = favs.get(i);
            JsonObject q = Store.get().find("examQuestions", "id", str(f, "examItemId"));
            if (num(f, "memberId") != num(m, "memberId") || q == null) {
                continue;
            }
            JsonObject paper = Store.get().find("examPapers", "paperId", str(q, "paperId"));
            int type = num(q, "examType");
            JsonObject row = new JsonObject();
            row.addProperty("examItemId", num(q, "id"));
            row.addProperty("paperType", paper == null ? 0 : num(paper, "paperType"));
            row.addProperty("groupId", paper == null ? num(q, "nodeId") : num(q, "paperId"));
            row.addProperty("examTypeName", type > 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "");
            row.addProperty("content", str(q, "content"));
            rows.add(row);
        }
        return Reply.ok(Reply.page(req, rows));
    }

    /**
     * GET MyDoExerciseList?currPage=&pageSize=: DoExceriseBean.data, a page of the member's handed-in
     * chapter and paper sets, latest first: name, question count, right and wrong answers; paperRefId
     * is the paper's id for a mock paper and 0 for a past paper.
     */
    static Object practiceRecords(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        List<JsonObject> reports = new ArrayList<>();
        for (JsonObject r : each("examReports")) {
            if (num(r, "memberId") == num(m, "memberId") && num(r, "errorLibId") == 0 && r.get("commited").getAsBoolean()) {
                reports.add(0, r);
            }
        }
        reports.sort((a, b) -> str(b, "submitTime").compareTo(str(a, "submitTime")));
        JsonArray rows = new JsonArray();
        for (JsonObject r : reports) {
            int paperId = num(r, "paperId");
            JsonObject paper = Store.get().find("examPapers", "paperId", String.valueOf(paperId));
            JsonObject chapter = Store.get().find("examChapters", "nodeId", str(r, "nodeId"));
            int right = 0;
            int wrong = 0;
            for (String id : r.getAsJsonObject("answers").keySet()) {
                int result = num(r.getAsJsonObject("answers").getAsJsonObject(id), "doResult");
                right += result == 1 ? 1 : 0;
                wrong += result == 2 ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("createTime", str(r, "submitTime"));
            row.addProperty("examName", paper != null ? str(paper, "paperName") : chapter != null ? str(chapter, "title") : "");
            row.addProperty("totalCount", scope(num(r, "examLibId"), num(r, "nodeId"), paperId).size());
            row.addProperty("rightCount", right);
            row.addProperty("errorCount", wrong);
            row.addProperty("nodeId", num(r, "nodeId"));
            row.addProperty("paperId", paperId);
            row.addProperty("paperRefId", paper != null && num(paper, "paperType") == 2 ? paperId : 0);
            rows.add(row);
        }
        return Reply.ok(Reply.page(req, rows));
    }

    /**
     * GET MyCourseCommentList / MyExamCommentList ?currPage=&pageSize=: a page of the member's own
     * comments on courses (MyCourseCommentListBean) or papers (MyExamCommentListBean), newest first,
     * also those waiting for review, with the staff reply where there is one.
     */
    static Object myComments(Request req, String objType) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonArray rows = new JsonArray();
        List<JsonObject> all = each("comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i);
            if (num(c, "memberId") != num(m, "memberId") || !str(c, "objType").equals(objType)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", num(c, "id"));
            row.addProperty("memberAccount", str(m, "memberAccount"));
            row.addProperty("commentInfo", str(c, "commentInfo"));
            row.addProperty("createTime", str(c, "createTime"));
            row.addProperty("replyInfo", str(c, "replyInfo"));
            row.addProperty("auditTime", str(c, "replyTime"));
            if (objType.equals("course")) {
                JsonObject course = course(num(c, "objId"));
                row.addProperty("courseId", num(c, "objId"));
                row.addProperty("courseName", course == null ? "" : str(course, "prodName"));
                row.add("teachers", course == null ? new JsonArray() : teachers(course));
            } else {
                JsonObject paper = Store.get().find("examPapers", "paperId", str(c, "objId"));
                row.addProperty("paperId", num(c, "objId"));
                row.addProperty("examContent", paper == null ? "" : str(paper, "paperName"));
            }
            rows.add(row);
        }
        return Reply.ok(Reply.page(req, rows));
    }

    /** GET MyCourseCommentDelete / MyExamCommentDelete ?id=: removes one's own comment that has no reply. */
    static Object deleteComment(Request req, String objType) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonObject c = Store.get().find("comments", "id", req.text("id"));
        if (c == null || num(c, "memberId") != num(m, "memberId") || !str(c, "objType").equals(objType)) {
            return Reply.fail("评论不存在");
        }
        if (!str(c, "replyInfo").isEmpty()) {
            return Reply.fail("已回复的评论不能删除");
        }
        Store.get().list("comments").remove(c);
        return Reply.ok();
    }
}
