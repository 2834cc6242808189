// Stands in for the app's backend: the home endpoints (subject tabs and the feed of a subject,
// exam calendar, exam guide and news, search with hot keywords, and the questions and answers).
package backend;

import static backend.Store.num;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * State read: the course area's "categories" (subjects: the level-1 nodes are the home tabs and the
 * question categories), "packages", "courses", "teachers", the bank area's "banks", the order
 * area's "purchases" (through OrderApi.bought); home.json's "homeBanners" {nodeId (0 = every
 * subject), imgUrl}, "examCalendar" {nodeId, examName, examDate "MM-dd", held every year}, "news"
 * {id, moduleId (1 news, 2 exam guide), nodeId, newsTitle, coverImg, modifyTime, browseCount,
 * content (HTML)}.
 * State written:
 * <ul>
 * <li>"searchKeywords": {type (1 courses, 2 questions, 3 teachers), keywords, count}.</li>
 * <li>"qa": questions {id, questionId 0, typeId (a subject), title, content, memberId, createTime,
 * viewCount, viewers}, answers {id, questionId, parentId = questionId, rootAnswerId 0, ...} and
 * replies to an answer {id, questionId, parentId (the answer or a reply), rootAnswerId (the
 * answer), ...}; one id space.</li>
 * <li>"qaLikes": {memberId, objId (any qa entry), likeType "up" | "down"}; "qaCollects": {memberId,
 * questionId}.</li>
 * </ul>
 * Image paths of this server (files/...) are sent as full URLs.
 */
public final class HomeApi {

    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private HomeApi() {
    }

    public static void register(Routes r) {
        r.get("agency/core/home/tab/list", HomeApi::tabs);
        r.get("agency/core/home/list/", HomeApi::feed);
        r.get("product/category/tree", HomeApi::categoryTree);
        r.get("agency/core/exam/calendar", HomeApi::calendar);
        r.get("agency/core/news/guide/list", req -> newsPage(req, 2));
        r.get("agency/core/news/list", req -> newsPage(req, 1));
        r.get("agency/core/news/info", HomeApi::newsInfo);
        r.get("agency/core/search/hot/list", HomeApi::hotKeywords);
        r.post("agency/core/search/save", HomeApi::saveKeyword);
        r.get("agency/core/search/prod/list", HomeApi::searchPackages);
        r.get("agency/core/qa/question/list", req -> questions(req, "latest"));
        r.get("agency/core/qa/answer/list", req -> questions(req, "answered"));
        r.get("agency/core/qa/my/list", req -> questions(req, "mine"));
        r.get("agency/core/qa/search/list", req -> questions(req, "search"));
        r.post("agency/core/qa/save", HomeApi::saveQuestion);
        r.get("agency/core/qa/info", HomeApi::questionInfo);
        r.get("agency/core/qa/answers", HomeApi::answers);
        r.get("agency/core/qa/reply/list", HomeApi::replies);
        r.post("agency/core/qa/reply/save", HomeApi::saveReply);
        r.get("agency/core/qa/reply/like", req -> vote(req, false));
        r.get("agency/core/qa/like", req -> vote(req, true));
        r.get("agency/core/qa/collect", HomeApi::collect);
        r.get("agency/core/qa/delete", HomeApi::delete);
    }

    private static List<JsonObject> objects(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.get().list(list)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static int memberId(Request req) {
        JsonObject m = req.member();
        return m == null ? 0 : num(m, "memberId");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A path of this server (files/...) as a full URL; other values as they are. */
    private static String url(Request req, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : "http://" + req.header("Host") + "/" + path;
    }

    /** Whether a product, teacher or bank is filed under a subject (a level-1 node). */
    private static boolean under(JsonObject item, int subject) {
        return num(item, "categoryLevel1") == subject;
    }

    private static JsonObject subject(int nodeId) {
        return Store.get().find("categories", "nodeId", String.valueOf(nodeId));
    }

    /* ---- subjects and the feed ---- */

    /** GET homeTabList: the subjects (HomeTitleBean.data). */
    static Object tabs(Request req) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : objects("categories")) {
            JsonObject row = new JsonObject();
            row.addProperty("nodeId", num(c, "nodeId"));
            row.addProperty("nodeName", str(c, "nodeName"));
            row.addProperty("alias", str(c, "nodeName"));
            row.addProperty("imgUrl", url(req, str(c, "imgUrl")));
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /**
     * GET product/category/tree?objType=course&parentId=: the subjects (parentId 0) or the
     * sub-subjects of one (QuestionTypeBean.data); industryType is the subject a node lies in.
     */
    static Object categoryTree(Request req) {
        int parentId = req.intParam("parentId", 0);
        JsonArray rows = new JsonArray();
        for (JsonObject c : objects("categories")) {
            if (parentId == 0) {
                rows.add(typeRow(c, c));
            } else if (num(c, "nodeId") == parentId) {
                for (JsonElement child : c.getAsJsonArray("children")) {
                    rows.add(typeRow(child.getAsJsonObject(), c));
                }
            }
        }
        return Reply.ok(rows);
    }

    private static JsonObject typeRow(JsonObject node, JsonObject subject) {
        JsonObject row = new JsonObject();
        row.addProperty("nodeId", num(node, "nodeId"));
        row.addProperty("nodeName", str(node, "nodeName"));
        row.addProperty("industryType", num(subject, "nodeId"));
        return row;
    }

    /** {tName, headImg} of the teachers of the courses' chapters, each once. */
    private static JsonArray teacherHeads(Request req, List<JsonObject> courses) {
        List<String> seen = new ArrayList<>();
        JsonArray out = new JsonArray();
        for (JsonObject c : courses) {
            for (JsonElement ch : c.getAsJsonArray("chapters")) {
                for (JsonElement id : ch.getAsJsonObject().getAsJsonArray("teachers")) {
                    JsonObject t = Store.get().find("teachers", "teacherId", id.getAsString());
                    if (t != null && !seen.contains(id.getAsString())) {
                        seen.add(id.getAsString());
                        JsonObject head = new JsonObject();
                        head.addProperty("tName", str(t, "tName"));
                        head.addProperty("headImg", url(req, str(t, "headImg")));
                        out.add(head);
                    }
                }
            }
        }
        return out;
    }

    /**
     * A package as a product row (HomeListData recommends, LessionListBean.DataListBean):
     * classCount counts the videos of its courses; packageType 1 covers a whole subject, 2 one
     * sub-subject.
     */
    private static JsonObject packageRow(Request req, JsonObject pkg, int memberId) {
        List<JsonObject> courses = LessionApi.packageCourses(pkg);
        int classCount = 0;
        for (JsonObject c : courses) {
            classCount += LessionApi.classCount(c);
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", num(pkg, "prodId"));
        row.addProperty("prodId", num(pkg, "prodId"));
        row.addProperty("prodName", str(pkg, "prodName"));
        row.add("salesPrice", pkg.get("salesPrice"));
        row.addProperty("classCount", classCount);
        row.addProperty("expireDateInfo", "至" + str(pkg, "expireDate"));
        row.addProperty("packageType", num(pkg, "categoryLevel2") == 0 ? 1 : 2);
        row.addProperty("bought", memberId != 0 && OrderApi.bought(memberId, num(pkg, "prodId"), 2));
        row.addProperty("categoryLevel2", num(pkg, "categoryLevel2"));
        row.add("teachers", teacherHeads(req, courses));
        return row;
    }

    /** The next date (today or later) of a yearly exam held on "MM-dd". */
    private static LocalDate nextDate(String monthDay) {
        LocalDate today = LocalDate.now();
        LocalDate date = MonthDay.parse("--" + monthDay).atYear(today.getYear());
        return date.isBefore(today) ? date.plusYears(1) : date;
    }

    /** The exams of a subject (all for 0) with their next dates, soonest first. */
    private static List<JsonObject> exams(int nodeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : objects("examCalendar")) {
            if (nodeId == 0 || num(e, "nodeId") == nodeId) {
                LocalDate date = nextDate(str(e, "examDate"));
                JsonObject row = new JsonObject();
                row.addProperty("examName", str(e, "examName"));
                row.addProperty("examDate", date.toString());
                row.addProperty("weekDay", WEEK[date.getDayOfWeek().getValue() - 1]);
                row.addProperty("leftDays", ChronoUnit.DAYS.between(LocalDate.now(), date));
                out.add(row);
            }
        }
        out.sort(Comparator.comparing(o -> str(o, "examDate")));
        return out;
    }

    /** News of a module (1 news, 2 exam guide), of a subject where nodeId is not 0, newest first. */
    private static List<JsonObject> news(int moduleId, int nodeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : objects("news")) {
            if (num(n, "moduleId") == moduleId && (nodeId == 0 || num(n, "nodeId") == nodeId)) {
                out.add(n);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "modifyTime")).thenComparing(o -> num(o, "id")).reversed());
        return out;
    }

    /** A news row (NewsListData/ExamGuideBean dataList, HomeListData news). */
    private static JsonObject newsRow(Request req, JsonObject n) {
        JsonObject subject = subject(num(n, "nodeId"));
        JsonObject row = new JsonObject();
        row.addProperty("id", num(n, "id"));
        row.addProperty("newsTitle", str(n, "newsTitle"));
        row.addProperty("modifyTime", str(n, "modifyTime"));
        row.addProperty("coverImg", url(req, str(n, "coverImg")));
        row.addProperty("browseCount", num(n, "browseCount"));
        row.addProperty("categoryPath", subject == null ? "" : str(subject, "nodeName"));
        row.addProperty("categoryName1", subject == null ? "" : str(subject, "nodeName"));
        return row;
    }

    /**
     * GET homeList + nodeId: the feed of a subject (HomeListData.data): banners, recommended
     * packages, courses, banks, teachers, the three newest news and the next exam.
     */
    static Object feed(Request req) {
        int nodeId;
        try {
            nodeId = Integer.parseInt(req.rest());
        } catch (NumberFormatException e) {
            return Reply.fail("科目不存在");
        }
        int memberId = memberId(req);
        JsonObject data = new JsonObject();
        JsonArray banners = new JsonArray();
        for (JsonObject b : objects("homeBanners")) {
            if (num(b, "nodeId") == 0 || num(b, "nodeId") == nodeId) {
                JsonObject row = new JsonObject();
                row.addProperty("imgUrl", url(req, str(b, "imgUrl")));
                banners.add(row);
            }
        }
        data.add("banners", banners);
        JsonArray recommends = new JsonArray();
        for (JsonObject p : objects("packages")) {
            if (under(p, nodeId)) {
                JsonObject row = packageRow(req, p, memberId);
                // The home row writes "有效期: 至" before the date itself.
                row.addProperty("expireDateInfo", str(p, "expireDate"));
                recommends.add(row);
            }
        }
        data.add("recommends", recommends);
        JsonArray courses = new JsonArray();
        for (JsonObject c : objects("courses")) {
            if (under(c, nodeId)) {
                List<JsonObject> one = new ArrayList<>();
                one.add(c);
                JsonObject row = new JsonObject();
                row.addProperty("prodId", num(c, "prodId"));
                row.addProperty("prodName", str(c, "prodName"));
                row.add("teachers", teacherHeads(req, one));
                courses.add(row);
            }
        }
        data.add("courses", courses);
        JsonArray exams = new JsonArray();
        for (JsonObject b : objects("banks")) {
            if (under(b, nodeId)) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"id", "prodId", "prodName", "categoryLevel2", "exercisesCount", "realPaperCount", "mockPaperCount", "salesPrice"}) {
                    if (b.has(f)) {
                        row.add(f, b.get(f));
                    }
                }
                row.addProperty("bought", memberId != 0 && OrderApi.bought(memberId, num(b, "prodId"), 4));
                exams.add(row);
            }
        }
        data.add("exams", exams);
        JsonArray teachers = new JsonArray();
        for (JsonObject t : objects("teachers")) {
            if (under(t, nodeId)) {
                JsonObject row = new JsonObject();
                row.addProperty("teacherId", num(t, "teacherId"));
                row.addProperty("headImg", url(req, str(t, "headImg")));
                row.addProperty("tName", str(t, "tName"));
                row.addProperty("briefInfo", str(t, "briefInfo"));
                teachers.add(row);
            }
        }
        data.add("teachers", teachers);
        JsonArray news = new JsonArray();
        for (JsonObject n : news(1, nodeId)) {
            if (news.size() < 3) {
                news.add(newsRow(req, n));
            }
        }
        data.add("news", news);
        List<JsonObject> next = exams(nodeId);
        if (!next.isEmpty()) {
            JsonObject calendar = new JsonObject();
            calendar.addProperty("examName", str(next.get(0), "examName"));
            calendar.addProperty("leftDays", num(next.get(0), "leftDays"));
            data.add("calendar", calendar);
        }
        return Reply.ok(data);
    }

    /* ---- exam calendar, guide and news ---- */

    /** GET ExamCalendar: every exam with its next date, soonest first (ExamCalendarBean.data). */
    static Object calendar(Request req) {
        return Reply.ok(exams(0));
    }

    /** GET ExamGudide / newsList ?currPage=&pageSize=&nodeId=: one page of articles, newest first. */
    static Object newsPage(Request req, int moduleId) {
        JsonArray rows = new JsonArray();
        for (JsonObject n : news(moduleId, req.intParam("nodeId", 0))) {
            rows.add(newsRow(req, n));
        }
        return Reply.ok(Reply.page(req, rows));
    }

    /** GET newsInfo + id: one article (NewsDescData.data); each call counts a view. */
    static Object newsInfo(Request req) {
        JsonObject n = Store.get().find("news", "id", req.text("id"));
        if (n == null) {
            return Reply.fail("资讯不存在");
        }
        n.addProperty("browseCount", num(n, "browseCount") + 1);
        JsonObject row = newsRow(req, n);
        row.addProperty("content", str(n, "content"));
        return Reply.ok(row);
    }

    /* ---- search ---- */

    /** GET searchHotList?type=&currPage=&pageSize=: the most searched keywords of a type. */
    static Object hotKeywords(Request req) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject k : objects("searchKeywords")) {
            if (num(k, "type") == req.intParam("type", 1)) {
                hits.add(k);
            }
        }
        hits.sort(Comparator.comparing((JsonObject o) -> num(o, "count")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject k : hits) {
            JsonObject row = new JsonObject();
            row.addProperty("keywords", str(k, "keywords"));
            rows.add(row);
        }
        return Reply.ok(Reply.page(req, rows));
    }

    /** POST keywordSave {keywords, type}: counts one search of the keyword. */
    static Object saveKeyword(Request req) {
        String keywords = req.text("keywords");
        int type = req.intParam("type", 0);
        if (keywords.isEmpty() || type < 1 || type > 3) {
            return Reply.fail("请输入关键字");
        }
        for (JsonObject k : objects("searchKeywords")) {
            if (num(k, "type") == type && str(k, "keywords").equals(keywords)) {
                k.addProperty("count", num(k, "count") + 1);
                return Reply.ok();
            }
        }
        JsonObject k = new JsonObject();
        k.addProperty("type", type);
        k.addProperty("keywords", keywords);
        k.addProperty("count", 1);
        Store.get().list("searchKeywords").add(k);
        return Reply.ok();
    }

    /**
     * GET searchLessionList?currPage=&pageSize=&keywords=: the packages whose name, or the name of
     * a course in them, holds the keyword (LessionListBean.data).
     */
    static Object searchPackages(Request req) {
        String keywords = req.text("keywords");
        if (keywords.isEmpty()) {
            return Reply.fail("请输入关键字");
        }
        int memberId = memberId(req);
        JsonArray rows = new JsonArray();
        for (JsonObject p : objects("packages")) {
            boolean hit = str(p, "prodName").contains(keywords);
            for (JsonObject c : LessionApi.packageCourses(p)) {
                hit |= str(c, "prodName").contains(keywords);
            }
            if (hit) {
                rows.add(packageRow(req, p, memberId));
            }
        }
        return Reply.ok(Reply.page(req, rows));
    }

    /* ---- questions and answers ---- */

    private static JsonObject post(int id) {
        return Store.get().find("qa", "id", String.valueOf(id));
    }

    private static boolean isQuestion(JsonObject p) {
        return num(p, "questionId") == 0;
    }

    /** The answers of a question, oldest first. */
    private static List<JsonObject> answersOf(int questionId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : objects("qa")) {
            if (num(p, "questionId") == questionId && num(p, "rootAnswerId") == 0) {
                out.add(p);
            }
        }
        return out;
    }

    /** The replies under an answer, oldest first. */
    private static List<JsonObject> repliesOf(int answerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : objects("qa")) {
            if (num(p, "rootAnswerId") == answerId) {
                out.add(p);
            }
        }
        return out;
    }

    private static JsonObject likeOf(int memberId, int objId) {
        for (JsonObject l : objects("qaLikes")) {
            if (num(l, "memberId") == memberId && num(l, "objId") == objId) {
                return l;
            }
        }
        return null;
    }

    private static int likeCount(int objId, String likeType) {
        int n = 0;
        for (JsonObject l : objects("qaLikes")) {
            if (num(l, "objId") == objId && str(l, "likeType").equals(likeType)) {
                n++;
            }
        }
        return n;
    }

    /** The author's account and head image, the counts and the asking member's vote and "my". */
    private static void addPostFields(Request req, JsonObject row, JsonObject p, int memberId) {
        JsonObject author = Store.get().find("members", "memberId", str(p, "memberId"));
        JsonObject like = likeOf(memberId, num(p, "id"));
        row.addProperty("id", num(p, "id"));
        row.addProperty("creatorAccount", author == null ? "" : str(author, "memberAccount"));
        row.addProperty("headImg", author == null ? "" : url(req, str(author, "headImg")));
        row.addProperty("content", str(p, "content"));
        row.addProperty("createTime", str(p, "createTime"));
        row.addProperty("upCount", likeCount(num(p, "id"), "up"));
        row.addProperty("downCount", likeCount(num(p, "id"), "down"));
        row.addProperty("likeType", like == null ? "" : str(like, "likeType"));
        row.addProperty("my", memberId != 0 && num(p, "memberId") == memberId);
    }

    /**
     * GET lastPostmanQuestion / lastPostmanAnswer / MyQuestionAndAnswer / questionSearchList
     * ?currPage=&pageSize=&typeId=&keywords=: one page of questions (HomeAnswerBean.data) of a
     * subject (all for typeId 0): "latest" newest asked first, "answered" only answered ones by
     * their newest answer, "mine" the member's own, "search" those whose title or text holds the
     * keywords. children holds the newest answer.
     */
    static Object questions(Request req, String kind) {
        int memberId = memberId(req);
        if (kind.equals("mine") && memberId == 0) {
            return Reply.notSignedIn();
        }
        String keywords = req.text("keywords");
        if (kind.equals("search") && keywords.isEmpty()) {
            return Reply.fail("请输入关键字");
        }
        int typeId = req.intParam("typeId", 0);
        List<JsonObject[]> hits = new ArrayList<>();
        for (JsonObject q : objects("qa")) {
            if (!isQuestion(q) || (typeId != 0 && num(q, "typeId") != typeId)
                    || (kind.equals("mine") && num(q, "memberId") != memberId)
                    || (kind.equals("search") && !str(q, "title").contains(keywords) && !str(q, "content").contains(keywords))) {
                continue;
            }
            List<JsonObject> answers = answersOf(num(q, "id"));
            JsonObject last = answers.isEmpty() ? null : answers.get(answers.size() - 1);
            if (kind.equals("answered") && last == null) {
                continue;
            }
            hits.add(new JsonObject[]{q, last});
        }
        Comparator<JsonObject[]> order = kind.equals("answered")
                ? Comparator.comparing((JsonObject[] h) -> num(h[1], "id"))
                : Comparator.comparing((JsonObject[] h) -> num(h[0], "id"));
        hits.sort(order.reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject[] h : hits) {
            JsonObject subject = subject(num(h[0], "typeId"));
            JsonObject row = new JsonObject();
            addPostFields(req, row, h[0], memberId);
            row.addProperty("title", str(h[0], "title"));
            row.addProperty("typeName", subject == null ? "" : str(subject, "nodeName"));
            row.addProperty("replyCount", answersOf(num(h[0], "id")).size());
            JsonArray children = new JsonArray();
            if (h[1] != null) {
                JsonObject child = new JsonObject();
                child.addProperty("id", num(h[1], "id"));
                child.addProperty("content", str(h[1], "content"));
                children.add(child);
            }
            row.add("children", children);
            rows.add(row);
        }
        return Reply.ok(Reply.page(req, rows));
    }

    /**
     * POST questionSave {typeId, title, content, imgCode}: a signed-in member asks a question of a
     * subject; imgCode is the session's image captcha, used up by a post that goes through.
     */
    static Object saveQuestion(Request req) {
        int memberId = memberId(req);
        if (memberId == 0) {
            return Reply.notSignedIn();
        }
        Store s = Store.get();
        String session = req.session(false);
        if (!s.checkCaptcha(session, req.text("imgCode"))) {
            return Reply.fail("图形验证码错误");
        }
        int typeId = req.intParam("typeId", 0);
        if (subject(typeId) == null) {
            return Reply.fail("请选择分类");
        }
        if (req.text("title").isEmpty() || req.text("content").isEmpty()) {
            return Reply.fail("请输入标题和内容");
        }
        s.dropCaptcha(session);
        JsonObject q = new JsonObject();
        q.addProperty("id", s.nextId("qa", "id"));
        q.addProperty("questionId", 0);
        q.addProperty("typeId", typeId);
        q.addProperty("title", req.text("title"));
        q.addProperty("content", req.text("content"));
        q.addProperty("memberId", memberId);
        q.addProperty("createTime", now());
        q.addProperty("viewCount", 0);
        q.add("viewers", new JsonArray());
        s.list("qa").add(q);
        return Reply.ok();
    }

    /**
     * GET questionInfo + id: the question (QuestionDetailInfoBean.data). The first look of each
     * member (or, signed out, each session) counts a view.
     */
    static Object questionInfo(Request req) {
        JsonObject q = post(req.intParam("id", 0));
        if (q == null || !isQuestion(q)) {
            return Reply.fail("问题不存在");
        }
        int memberId = memberId(req);
        String viewer = memberId != 0 ? "m" + memberId : "s" + req.session(true);
        JsonArray viewers = q.getAsJsonArray("viewers");
        if (!viewers.contains(new JsonPrimitive(viewer))) {
            viewers.add(viewer);
            q.addProperty("viewCount", num(q, "viewCount") + 1);
        }
        JsonObject subject = subject(num(q, "typeId"));
        JsonObject row = new JsonObject();
        addPostFields(req, row, q, memberId);
        row.addProperty("title", str(q, "title"));
        row.addProperty("typeName", subject == null ? "" : str(subject, "nodeName"));
        row.addProperty("viewCount", num(q, "viewCount"));
        boolean collected = false;
        for (JsonObject c : objects("qaCollects")) {
            collected |= num(c, "memberId") == memberId && num(c, "questionId") == num(q, "id");
        }
        row.addProperty("collected", memberId != 0 && collected);
        return Reply.ok(row);
    }

    /** GET questionAnswers + id: the answers of a question (QsDetailCommentListBean.data). */
    static Object answers(Request req) {
        int memberId = memberId(req);
        JsonArray rows = new JsonArray();
        for (JsonObject a : answersOf(req.intParam("id", 0))) {
            JsonObject row = new JsonObject();
            addPostFields(req, row, a, memberId);
            row.addProperty("replyCount", repliesOf(num(a, "id")).size());
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /**
     * GET questionReplyList?id=&currPage=&pageSize=: one page of the replies under an answer
     * (QuestionReplyListBean.data); parentAccount is the author of what a reply answers.
     */
    static Object replies(Request req) {
        int memberId = memberId(req);
        JsonArray rows = new JsonArray();
        for (JsonObject p : repliesOf(req.intParam("id", 0))) {
            JsonObject parent = post(num(p, "parentId"));
            JsonObject parentAuthor = parent == null ? null : Store.get().find("members", "memberId", str(parent, "memberId"));
            JsonObject row = new JsonObject();
            addPostFields(req, row, p, memberId);
            row.addProperty("parentId", num(p, "parentId"));
            row.addProperty("rootAnswerId", num(p, "rootAnswerId"));
            row.addProperty("parentAccount", parentAuthor == null ? "" : str(parentAuthor, "memberAccount"));
            rows.add(row);
        }
        return Reply.ok(Reply.page(req, rows));
    }

    /**
     * POST QuestionReply {questionId, parentId, content}: a signed-in member answers the question
     * (parentId = the question) or replies to an answer or a reply under it. replyCount is the
     * question's answers, or the replies under the answer replied to.
     */
    static Object saveReply(Request req) {
        int memberId = memberId(req);
        if (memberId == 0) {
            return Reply.notSignedIn();
        }
        int questionId = req.intParam("questionId", 0);
        JsonObject parent = post(req.intParam("parentId", 0));
        if (parent == null || (isQuestion(parent) ? num(parent, "id") : num(parent, "questionId")) != questionId) {
            return Reply.fail("回复的内容不存在");
        }
        if (req.text("content").isEmpty()) {
            return Reply.fail("评论内容不能为空");
        }
        int root = isQuestion(parent) ? 0 : num(parent, "rootAnswerId") != 0 ? num(parent, "rootAnswerId") : num(parent, "id");
        JsonObject p = new JsonObject();
        p.addProperty("id", Store.get().nextId("qa", "id"));
        p.addProperty("questionId", questionId);
        p.addProperty("parentId", num(parent, "id"));
        p.addProperty("rootAnswerId", root);
        p.addProperty("content", req.text("content"));
        p.addProperty("memberId", memberId);
        p.addProperty("createTime", now());
        Store.get().list("qa").add(p);
        JsonObject data = new JsonObject();
        data.addProperty("replyCount", root == 0 ? answersOf(questionId).size() : repliesOf(root).size());
        return Reply.ok(data);
    }

    /**
     * GET questionReplyLike / questionLike ?id=&likeType=up|down: a signed-in member's vote on an
     * answer or reply (QuestionUpAndDownBean.data {likeType, upCount, downCount}) or on a question
     * (ResentPswData.data = likeType). The same vote again withdraws it, the other one replaces it.
     */
    static Object vote(Request req, boolean onQuestion) {
        int memberId = memberId(req);
        if (memberId == 0) {
            return Reply.notSignedIn();
        }
        JsonObject p = post(req.intParam("id", 0));
        String type = req.text("likeType");
        if (p == null || isQuestion(p) != onQuestion) {
            return Reply.fail("内容不存在");
        }
        if (!type.equals("up") && !type.equals("down")) {
            return Reply.fail("操作不正确");
        }
        JsonObject like = likeOf(memberId, num(p, "id"));
        if (like == null) {
            like = new JsonObject();
            like.addProperty("memberId", memberId);
            like.addProperty("objId", num(p, "id"));
            like.addProperty("likeType", type);
            Store.get().list("qaLikes").add(like);
        } else if (str(like, "likeType").equals(type)) {
            Store.get().list("qaLikes").remove(like);
            type = "";
        } else {
            like.addProperty("likeType", type);
        }
        JsonObject data = new JsonObject();
        data.addProperty("likeType", type);
        data.addProperty("upCount", likeCount(num(p, "id"), "up"));
        data.addProperty("downCount", likeCount(num(p, "id"), "down"));
        return onQuestion ? Reply.ok(type) : Reply.ok(data);
    }

    /** GET questionCollect + id: a signed-in member collects a question, or takes it back out. */
    static Object collect(Request req) {
        int memberId = memberId(req);
        if (memberId == 0) {
            return Reply.notSignedIn();
        }
        JsonObject q = post(req.intParam("id", 0));
        if (q == null || !isQuestion(q)) {
            return Reply.fail("问题不存在");
        }
        for (JsonObject c : objects("qaCollects")) {
            if (num(c, "memberId") == memberId && num(c, "questionId") == num(q, "id")) {
                Store.get().list("qaCollects").remove(c);
                return okWithMsg("已取消收藏");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("memberId", memberId);
        c.addProperty("questionId", num(q, "id"));
        Store.get().list("qaCollects").add(c);
        return okWithMsg("收藏成功");
    }

    private static JsonObject okWithMsg(String msg) {
        JsonObject o = Reply.ok();
        o.addProperty("msg", msg);
        return o;
    }

    /**
     * GET MyQuestionDelete?id=: a member deletes an own question (with its answers and replies),
     * answer (with its replies) or reply.
     */
    static Object delete(Request req) {
        int memberId = memberId(req);
        if (memberId == 0) {
            return Reply.notSignedIn();
        }
        JsonObject p = post(req.intParam("id", 0));
        if (p == null || num(p, "memberId") != memberId) {
            return Reply.fail("只能删除自己发布的内容");
        }
        int id = num(p, "id");
        Iterator<JsonElement> it = Store.get().list("qa").iterator();
        while (it.hasNext()) {
            JsonObject o = it.next().getAsJsonObject();
            if (num(o, "id") == id || num(o, "questionId") == id || num(o, "rootAnswerId") == id) {
                it.remove();
            }
        }
        return Reply.ok();
    }
}
