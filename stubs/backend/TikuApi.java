// Stands in for the app's backend: the question-bank endpoints (chapter tree, past and mock papers,
// the answer card of a chapter, paper or error book, saving and scoring answers, submit, redo, the
// score report, favourites, the error set, fault reports in questions).
package backend;

import static backend.Store.num;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Seed and state lists are described in tiku.json. A member answers inside a report: one report a
 * member and chapter node, paper, or error book (errorLibId = bank); redo empties it. Choice answers
 * are scored against the key when saved: single and judge right or wrong; multiple and indefinite
 * right when the chosen letters equal the key's (any order), half the score when they are fewer
 * than the key's and all in it, else 0. A short answer scores what the member gives it (0 up to its
 * score; right at full score). Scores and right/wrong are shown once the report is submitted;
 * submitting logs each judged answer and puts the wrong choice answers into the error set. Keys
 * and analyses are sent only for a bank the member has bought (an entry in "purchases"), and only a
 * bought bank can be submitted.
 */
public final class TikuApi {

    private static final String[] TYPE_NAMES = {"", "单选题", "多选题", "判断题", "简答题", "不定项选择题"};

    private TikuApi() {
    }

    public static void register(Routes r) {
        countBanks();
        r.get("product/category/list", TikuApi::subjects);
        r.get("product/exam/category/", TikuApi::chapterTree);
        r.get("product/exam/paper/list", TikuApi::paperList);
        r.get("product/exam/answer/card", TikuApi::answerCard);
        r.get("product/exam/error/card/", TikuApi::errorCard);
        r.post("product/exam/single/do", TikuApi::saveAnswer);
        r.post("product/exam/question/answer/save", TikuApi::saveShortAnswers);
        r.post("product/exam/question/answer/batch/save", TikuApi::saveShortAnswers);
        r.get("product/exam/report/redo", TikuApi::redo);
        r.get("product/exam/report/submit/", TikuApi::submit);
        r.get("product/exam/report/info", TikuApi::report);
        r.get("product/exam/favorite", TikuApi::favorite);
        r.get("product/exam/error/lib/list", TikuApi::errorLibs);
        r.get("product/exam/error/remove/", TikuApi::removeWrong);
        r.post("product/exam/error/save", TikuApi::reportFault);
    }

    private static double dbl(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Iterable<JsonObject> each(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.get().list(list)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /* ---- banks, chapters, papers, questions ---- */

    /** Fills each bank's exercisesCount, realPaperCount and mockPaperCount (questions) from the seed. */
    private static void countBanks() {
        for (JsonObject bank : each("banks")) {
            int lib = num(bank, "prodId");
            int chapter = 0;
            int real = 0;
            int mock = 0;
            for (JsonObject q : each("examQuestions")) {
                if (num(q, "examLibId") != lib) {
                    continue;
                }
                JsonObject paper = Store.get().find("examPapers", "paperId", str(q, "paperId"));
                if (paper == null) {
                    chapter++;
                } else if (num(paper, "paperType") == 1) {
                    real++;
                } else {
                    mock++;
                }
            }
            bank.addProperty("exercisesCount", chapter);
            bank.addProperty("realPaperCount", real);
            bank.addProperty("mockPaperCount", mock);
        }
    }

    /** Whether the member bought the bank (prodType 4) with a confirmed payment. */
    static boolean bought(int memberId, int examLibId) {
        return OrderApi.bought(memberId, examLibId, 4);
    }

    private static JsonObject question(int id) {
        return Store.get().find("examQuestions", "id", String.valueOf(id));
    }

    /** Whether chapter node lies in the subtree of root (or is root). */
    private static boolean under(int node, int root) {
        for (int n = node, guard = 0; n != 0 && guard < 10; guard++) {
            if (n == root) {
                return true;
            }
            JsonObject c = Store.get().find("examChapters", "nodeId", String.valueOf(n));
            n = c == null ? 0 : num(c, "parentId");
        }
        return false;
    }

    /** Questions of a report's scope, in card order: by type (1..5), then as seeded. */
    private static List<JsonObject> scope(JsonObject report) {
        List<JsonObject> out = new ArrayList<>();
        int memberId = num(report, "memberId");
        for (int type = 1; type <= 5; type++) {
            for (JsonObject q : each("examQuestions")) {
                if (num(q, "examType") != type) {
                    continue;
                }
                boolean in;
                if (num(report, "errorLibId") != 0) {
                    in = wrongEntry(memberId, num(q, "id")) != null && num(q, "examLibId") == num(report, "errorLibId");
                } else if (num(report, "paperId") != 0) {
                    in = num(q, "paperId") == num(report, "paperId");
                } else {
                    in = num(q, "nodeId") != 0 && under(num(q, "nodeId"), num(report, "nodeId"));
                }
                if (in) {
                    out.add(q);
                }
            }
        }
        return out;
    }

    /** GET CourseCategory?objType=package: the bank tab's subject picker, lession.json's "categories". */
    static Object subjects(Request req) {
        return Reply.ok(Store.get().list("categories").deepCopy());
    }

    /** GET exercisesCategory + prodId: ExercisesCategoryBean.data.children, three levels. */
    static Object chapterTree(Request req) {
        int lib;
        try {
            lib = Integer.parseInt(req.rest());
        } catch (NumberFormatException e) {
            return Reply.fail("题库不存在");
        }
        JsonObject m = req.member();
        JsonArray top = new JsonArray();
        for (JsonObject c1 : each("examChapters")) {
            if (num(c1, "examLibId") != lib || num(c1, "parentId") != 0) {
                continue;
            }
            JsonArray level2 = new JsonArray();
            for (JsonObject c2 : each("examChapters")) {
                if (num(c2, "parentId") != num(c1, "nodeId")) {
                    continue;
                }
                JsonArray level3 = new JsonArray();
                for (JsonObject c3 : each("examChapters")) {
                    if (num(c3, "parentId") == num(c2, "nodeId")) {
                        JsonObject n3 = new JsonObject();
                        n3.addProperty("nodeId", num(c3, "nodeId"));
                        n3.addProperty("parentId", num(c2, "nodeId"));
                        n3.addProperty("importance", num(c3, "importance"));
                        n3.addProperty("title", str(c3, "title"));
                        level3.add(n3);
                    }
                }
                int count = 0;
                int done = 0;
                int right = 0;
                for (JsonObject q : each("examQuestions")) {
                    if (num(q, "nodeId") == 0 || !under(num(q, "nodeId"), num(c2, "nodeId"))) {
                        continue;
                    }
                    count++;
                    for (JsonObject log : each("examAnswerLog")) {
                        if (m != null && num(log, "memberId") == num(m, "memberId") && num(log, "examItemId") == num(q, "id")) {
                            done++;
                            right += log.get("right").getAsBoolean() ? 1 : 0;
                        }
                    }
                }
                JsonObject n2 = new JsonObject();
                n2.addProperty("nodeId", num(c2, "nodeId"));
                n2.addProperty("parentId", num(c1, "nodeId"));
                n2.addProperty("totalCount", count);
                n2.addProperty("accuracy", done == 0 ? 0 : (double) right / done);
                n2.addProperty("title", str(c2, "title"));
                n2.add("children", level3);
                level2.add(n2);
            }
            JsonObject n1 = new JsonObject();
            n1.addProperty("nodeId", num(c1, "nodeId"));
            n1.addProperty("title", str(c1, "title"));
            n1.add("children", level2);
            top.add(n1);
        }
        JsonObject data = new JsonObject();
        data.add("children", top);
        return Reply.ok(data);
    }

    /** GET examList?currPage&pageSize&paperType&examLibId: ExamPagersBean.data, a page of papers. */
    static Object paperList(Request req) {
        int lib = req.intParam("examLibId", 0);
        int type = req.intParam("paperType", 0);
        JsonArray rows = new JsonArray();
        for (JsonObject p : each("examPapers")) {
            if (num(p, "examLibId") != lib || num(p, "paperType") != type) {
                continue;
            }
            int count = 0;
            double total = 0;
            for (JsonObject q : each("examQuestions")) {
                if (num(q, "paperId") == num(p, "paperId")) {
                    count++;
                    total += dbl(q, "score");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("paperId", num(p, "paperId"));
            row.addProperty("paperName", str(p, "paperName"));
            row.addProperty("examItemCount", count);
            row.addProperty("passScore", num(p, "passScore"));
            row.addProperty("totalScore", (int) Math.round(total));
            row.addProperty("examTime", num(p, "examTime"));
            rows.add(row);
        }
        return Reply.ok(Reply.page(req, rows));
    }

    /* ---- reports ---- */

    /** The member's report for a scope (one of nodeId, paperId, errorLibId non-zero), made if missing. */
    private static JsonObject reportFor(int memberId, int lib, int nodeId, int paperId, int errorLibId) {
        for (JsonObject r : each("examReports")) {
            if (num(r, "memberId") == memberId && num(r, "nodeId") == nodeId && num(r, "paperId") == paperId
                    && num(r, "errorLibId") == errorLibId) {
                return r;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("reportId", Store.get().nextId("examReports", "reportId"));
        r.addProperty("memberId", memberId);
        r.addProperty("examLibId", lib);
        r.addProperty("nodeId", nodeId);
        r.addProperty("paperId", paperId);
        r.addProperty("errorLibId", errorLibId);
        // An error book is first shown as reviewed, with the last wrong answers, until it is redone.
        r.addProperty("commited", errorLibId != 0);
        if (errorLibId != 0) {
            r.addProperty("review", true);
        }
        r.addProperty("createTime", now());
        r.add("answers", new JsonObject());
        Store.get().list("examReports").add(r);
        return r;
    }

    private static JsonObject ownReport(JsonObject member, int reportId) {
        JsonObject r = Store.get().find("examReports", "reportId", String.valueOf(reportId));
        return r != null && member != null && num(r, "memberId") == num(member, "memberId") ? r : null;
    }

    /**
     * The member's answer to a question in a report, or null. An error book not yet redone shows the
     * wrong answer kept in the error set.
     */
    private static JsonObject answerOf(JsonObject report, JsonObject q) {
        JsonElement a = report.getAsJsonObject("answers").get(str(q, "id"));
        if (a != null) {
            return a.getAsJsonObject();
        }
        if (report.has("review")) {
            JsonObject wrong = wrongEntry(num(report, "memberId"), num(q, "id"));
            if (wrong != null) {
                JsonObject w = new JsonObject();
                w.addProperty("answer", str(wrong, "answer"));
                w.addProperty("doResult", 2);
                w.addProperty("score", 0);
                return w;
            }
        }
        return null;
    }

    private static TreeSet<Character> letters(String s) {
        TreeSet<Character> set = new TreeSet<>();
        for (char c : s.toUpperCase().toCharArray()) {
            if (Character.isLetter(c)) {
                set.add(c);
            }
        }
        return set;
    }

    /** Scores a choice answer against the key: {doResult, score}; see the class comment. */
    static double[] grade(JsonObject q, String answer) {
        TreeSet<Character> mine = letters(answer);
        TreeSet<Character> key = letters(str(q, "answer"));
        double full = dbl(q, "score");
        if (!mine.isEmpty() && mine.equals(key)) {
            return new double[]{1, full};
        }
        int type = num(q, "examType");
        if ((type == 2 || type == 5) && !mine.isEmpty() && key.containsAll(mine)) {
            return new double[]{2, full / 2};
        }
        return new double[]{2, 0};
    }

    /** One card item: the question, the member's answer, and (bought) key and analysis. */
    private static JsonObject item(JsonObject q, int sortNum, JsonObject report, JsonObject member, boolean enabled) {
        JsonObject a = report == null ? null : answerOf(report, q);
        boolean commited = report != null && report.get("commited").getAsBoolean();
        int qid = num(q, "id");
        JsonObject item = new JsonObject();
        item.addProperty("sortNum", sortNum);
        item.addProperty("id", qid);
        item.addProperty("examType", num(q, "examType"));
        item.addProperty("examTypeName", TYPE_NAMES[num(q, "examType")]);
        item.addProperty("content", str(q, "content"));
        item.add("options", q.has("options") ? q.get("options").deepCopy() : new JsonArray());
        if (enabled) {
            item.addProperty("answer", str(q, "answer"));
            item.addProperty("analysis", str(q, "analysis"));
        }
        if (a != null && !str(a, "answer").isEmpty()) {
            item.addProperty("myAnswer", str(a, "answer"));
        }
        item.addProperty("fav", member != null && favourite(num(member, "memberId"), qid) != null);
        item.addProperty("enabled", enabled);
        item.addProperty("score", dbl(q, "score"));
        item.addProperty("myscore", a == null ? 0 : (int) Math.round(dbl(a, "score")));
        int done = 0;
        int right = 0;
        for (JsonObject log : each("examAnswerLog")) {
            if (member != null && num(log, "memberId") == num(member, "memberId") && num(log, "examItemId") == qid) {
                done++;
                right += log.get("right").getAsBoolean() ? 1 : 0;
            }
        }
        item.addProperty("doCount", done);
        item.addProperty("accuracy", done == 0 ? 0 : (double) right / done);
        item.addProperty("doResult", commited && a != null ? num(a, "doResult") : 0);
        if (num(q, "examType") == 4) {
            JsonArray subs = new JsonArray();
            JsonObject given = a != null && a.has("questions") ? a.getAsJsonObject("questions") : new JsonObject();
            for (JsonElement e : q.getAsJsonArray("questions")) {
                JsonObject sub = e.getAsJsonObject().deepCopy();
                if (given.has(str(sub, "index"))) {
                    sub.addProperty("answer", given.get(str(sub, "index")).getAsString());
                }
                subs.add(sub);
            }
            item.add("questions", subs);
        }
        return item;
    }

    /** AnswerCardBean.data for a report (or, without a member, for the questions alone). */
    private static JsonObject card(List<JsonObject> questions, JsonObject report, JsonObject member, int lib, boolean wrongOnly) {
        boolean isBought = member != null && bought(num(member, "memberId"), lib);
        JsonArray cards = new JsonArray();
        JsonArray items = null;
        int lastType = -1;
        int sortNum = 0;
        for (JsonObject q : questions) {
            sortNum++;
            JsonObject item = item(q, sortNum, report, member, isBought);
            if (wrongOnly && num(item, "doResult") == 1) {
                continue;
            }
            if (num(q, "examType") != lastType) {
                lastType = num(q, "examType");
                items = new JsonArray();
                JsonObject c = new JsonObject();
                c.add("items", items);
                cards.add(c);
            }
            items.add(item);
        }
        JsonObject progress = new JsonObject();
        progress.addProperty("totalCount", questions.size());
        JsonObject data = new JsonObject();
        data.add("progress", progress);
        data.addProperty("pId", lib);
        data.addProperty("bought", isBought);
        data.addProperty("commited", report != null && report.get("commited").getAsBoolean());
        data.addProperty("reportId", report == null ? 0 : num(report, "reportId"));
        data.add("answerCards", cards);
        return data;
    }

    /**
     * GET answerCardList?nodeId=&paperId=[&showError=1]: the card of a chapter node or a paper in the
     * member's report (a guest gets the questions only); showError=1 on a submitted report leaves out
     * the right ones.
     */
    static Object answerCard(Request req) {
        int nodeId = req.intParam("nodeId", 0);
        int paperId = req.intParam("paperId", 0);
        int lib;
        List<JsonObject> questions = new ArrayList<>();
        if (paperId != 0) {
            JsonObject paper = Store.get().find("examPapers", "paperId", String.valueOf(paperId));
            if (paper == null) {
                return Reply.fail("试卷不存在");
            }
            lib = num(paper, "examLibId");
            nodeId = 0;
        } else {
            JsonObject node = Store.get().find("examChapters", "nodeId", String.valueOf(nodeId));
            if (node == null) {
                return Reply.fail("章节不存在");
            }
            lib = num(node, "examLibId");
        }
        JsonObject m = req.member();
        JsonObject report = m == null ? null : reportFor(num(m, "memberId"), lib, nodeId, paperId, 0);
        if (report == null) {
            JsonObject probe = new JsonObject();
            probe.addProperty("nodeId", nodeId);
            probe.addProperty("paperId", paperId);
            questions = scope(probe);
        } else {
            questions = scope(report);
        }
        boolean wrongOnly = req.intParam("showError", 0) == 1 && report != null && report.get("commited").getAsBoolean();
        return Reply.ok(card(questions, report, m, lib, wrongOnly));
    }

    /** GET answerErrorCardList + bank: the member's wrong questions of a bank, in their error-book report. */
    static Object errorCard(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        int lib;
        try {
            lib = Integer.parseInt(req.rest());
        } catch (NumberFormatException e) {
            return Reply.fail("错题集不存在");
        }
        JsonObject report = reportFor(num(m, "memberId"), lib, 0, 0, lib);
        return Reply.ok(card(scope(report), report, m, lib, false));
    }

    /**
     * POST product/exam/single/do {examItemId, reportId, answer | score}: with an answer, a choice
     * answer scored against the key; without, the member's own score for a short answer.
     */
    static Object saveAnswer(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonObject report = ownReport(m, req.intParam("reportId", 0));
        if (report == null) {
            return Reply.fail("答题记录不存在");
        }
        if (report.get("commited").getAsBoolean()) {
            return Reply.fail("试卷已提交");
        }
        JsonObject q = question(req.intParam("examItemId", 0));
        if (q == null || !scope(report).contains(q)) {
            return Reply.fail("试题不存在");
        }
        JsonObject answers = report.getAsJsonObject("answers");
        JsonObject a = answers.has(str(q, "id")) ? answers.getAsJsonObject(str(q, "id")) : new JsonObject();
        String answer = req.text("answer");
        if (num(q, "examType") != 4) {
            if (answer.isEmpty()) {
                return Reply.fail("请选择答案");
            }
            double[] g = grade(q, answer);
            a.addProperty("answer", answer);
            a.addProperty("doResult", (int) g[0]);
            a.addProperty("score", g[1]);
        } else {
            double full = dbl(q, "score");
            double score;
            try {
                score = Double.parseDouble(req.text("score"));
            } catch (NumberFormatException e) {
                return Reply.fail("请填写得分");
            }
            if (score < 0 || score > full) {
                return Reply.fail("得分应在0到" + (int) full + "分之间");
            }
            a.addProperty("score", score);
            a.addProperty("scored", true);
            a.addProperty("doResult", score >= full ? 1 : 2);
        }
        answers.add(str(q, "id"), a);
        return Reply.ok();
    }

    /** POST short-answer save / batch save: [{reportId, examItemId, qIndex, answer}] per sub-question. */
    static Object saveShortAnswers(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonArray list = new JsonArray();
        if (req.body() != null && req.body().isJsonArray()) {
            list = req.body().getAsJsonArray();
        } else if (req.body() != null && req.body().isJsonObject()) {
            list.add(req.body());
        }
        if (list.size() == 0) {
            return Reply.fail("请至少回答一题");
        }
        for (JsonElement e : list) {
            JsonObject row = e.getAsJsonObject();
            JsonObject report = ownReport(m, num(row, "reportId"));
            JsonObject q = question(num(row, "examItemId"));
            if (report == null || q == null || num(q, "examType") != 4 || !scope(report).contains(q)) {
                return Reply.fail("试题不存在");
            }
            if (report.get("commited").getAsBoolean()) {
                return Reply.fail("试卷已提交");
            }
            JsonObject answers = report.getAsJsonObject("answers");
            if (!answers.has(str(q, "id"))) {
                answers.add(str(q, "id"), new JsonObject());
            }
            JsonObject a = answers.getAsJsonObject(str(q, "id"));
            if (!a.has("questions")) {
                a.add("questions", new JsonObject());
            }
            if (!str(row, "answer").isEmpty()) {
                a.getAsJsonObject("questions").addProperty(String.valueOf(num(row, "qIndex")), str(row, "answer"));
            }
        }
        return Reply.ok();
    }

    /** GET examRedo?reportId=: the report is emptied and open for answering again. */
    static Object redo(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonObject report = ownReport(m, req.intParam("reportId", 0));
        if (report == null) {
            return Reply.fail("答题记录不存在");
        }
        report.add("answers", new JsonObject());
        report.addProperty("commited", false);
        report.remove("review");
        report.remove("submitTime");
        return Reply.ok();
    }

    /**
     * GET examSubmit + reportId: hands the report in (a bought bank only; a second submit changes
     * nothing): each judged answer is logged, wrong ones go into the error set.
     */
    static Object submit(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        int reportId;
        try {
            reportId = Integer.parseInt(req.rest());
        } catch (NumberFormatException e) {
            reportId = 0;
        }
        JsonObject report = ownReport(m, reportId);
        if (report == null) {
            return Reply.fail("答题记录不存在");
        }
        int memberId = num(m, "memberId");
        if (!bought(memberId, num(report, "examLibId"))) {
            return Reply.fail("请先购买题库");
        }
        if (report.get("commited").getAsBoolean()) {
            return Reply.ok();
        }
        for (JsonObject q : scope(report)) {
            JsonObject a = answerOf(report, q);
            int result = a == null ? 0 : num(a, "doResult");
            if (result == 0) {
                continue;
            }
            JsonObject log = new JsonObject();
            log.addProperty("memberId", memberId);
            log.addProperty("examItemId", num(q, "id"));
            log.addProperty("right", result == 1);
            log.addProperty("time", now());
            Store.get().list("examAnswerLog").add(log);
            if (result == 2 && num(q, "examType") != 4) {
                JsonObject wrong = wrongEntry(memberId, num(q, "id"));
                if (wrong == null) {
                    wrong = new JsonObject();
                    wrong.addProperty("memberId", memberId);
                    wrong.addProperty("examItemId", num(q, "id"));
                    wrong.addProperty("examLibId", num(q, "examLibId"));
                    Store.get().list("examErrors").add(wrong);
                }
                wrong.addProperty("answer", str(a, "answer"));
                wrong.addProperty("time", now());
            }
        }
        report.addProperty("commited", true);
        report.addProperty("submitTime", now());
        return Reply.ok();
    }

    /**
     * GET examReport + reportId: ExamScoreBean.data {examTypeData: per question type {examTypeName,
     * rightCount, itemCount, myScore}, examTime (the paper's minutes, 0 otherwise)}.
     */
    static Object report(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonObject report = ownReport(m, req.intParam("reportId", 0));
        if (report == null) {
            return Reply.fail("答题记录不存在");
        }
        boolean commited = report.get("commited").getAsBoolean();
        JsonArray rows = new JsonArray();
        for (int type = 1; type <= 5; type++) {
            int items = 0;
            int right = 0;
            double score = 0;
            for (JsonObject q : scope(report)) {
                if (num(q, "examType") != type) {
                    continue;
                }
                items++;
                JsonObject a = answerOf(report, q);
                if (commited && a != null) {
                    right += num(a, "doResult") == 1 ? 1 : 0;
                    score += dbl(a, "score");
                }
            }
            if (items > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("examTypeName", TYPE_NAMES[type]);
                row.addProperty("rightCount", right);
                row.addProperty("itemCount", items);
                row.addProperty("myScore", score);
                rows.add(row);
            }
        }
        JsonObject paper = Store.get().find("examPapers", "paperId", String.valueOf(num(report, "paperId")));
        JsonObject data = new JsonObject();
        data.add("examTypeData", rows);
        data.addProperty("examTime", paper == null ? 0 : num(paper, "examTime"));
        return Reply.ok(data);
    }

    /* ---- favourites, error set, faults ---- */

    private static JsonObject favourite(int memberId, int examItemId) {
        for (JsonObject f : each("examFavorites")) {
            if (num(f, "memberId") == memberId && num(f, "examItemId") == examItemId) {
                return f;
            }
        }
        return null;
    }

    /** GET examFavorite?examItemId=&paperType=: adds the question to the member's favourites, or takes it out. */
    static Object favorite(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonObject q = question(req.intParam("examItemId", 0));
        if (q == null) {
            return Reply.fail("试题不存在");
        }
        JsonObject f = favourite(num(m, "memberId"), num(q, "id"));
        if (f != null) {
            Store.get().list("examFavorites").remove(f);
            JsonObject o = Reply.ok();
            o.addProperty("msg", "取消成功");
            return o;
        }
        f = new JsonObject();
        f.addProperty("memberId", num(m, "memberId"));
        f.addProperty("examItemId", num(q, "id"));
        f.addProperty("paperType", req.intParam("paperType", 0));
        f.addProperty("time", now());
        Store.get().list("examFavorites").add(f);
        JsonObject o = Reply.ok();
        o.addProperty("msg", "收藏成功");
        return o;
    }

    private static JsonObject wrongEntry(int memberId, int examItemId) {
        for (JsonObject w : each("examErrors")) {
            if (num(w, "memberId") == memberId && num(w, "examItemId") == examItemId) {
                return w;
            }
        }
        return null;
    }

    /** GET MyErrorSetList: ErrorSetListBean.data, one row a bank with wrong questions. */
    static Object errorLibs(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        Map<Integer, JsonObject> libs = new LinkedHashMap<>();
        for (JsonObject w : each("examErrors")) {
            if (num(w, "memberId") != num(m, "memberId")) {
                continue;
            }
            int lib = num(w, "examLibId");
            JsonObject row = libs.get(lib);
            if (row == null) {
                JsonObject bank = Store.get().find("banks", "prodId", String.valueOf(lib));
                row = new JsonObject();
                row.addProperty("examLibId", lib);
                row.addProperty("examLibName", bank == null ? "" : str(bank, "prodName"));
                row.addProperty("errorCount", 0);
                libs.put(lib, row);
            }
            row.addProperty("errorCount", num(row, "errorCount") + 1);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject row : libs.values()) {
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /** GET MyWrongQuestionRemove + examItemId: the question leaves the member's error set. */
    static Object removeWrong(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        int id;
        try {
            id = Integer.parseInt(req.rest());
        } catch (NumberFormatException e) {
            id = 0;
        }
        JsonObject w = wrongEntry(num(m, "memberId"), id);
        if (w == null) {
            return Reply.fail("该题不在错题集中");
        }
        Store.get().list("examErrors").remove(w);
        for (JsonObject r : each("examReports")) {
            if (num(r, "memberId") == num(m, "memberId") && num(r, "errorLibId") != 0) {
                r.getAsJsonObject("answers").remove(String.valueOf(id));
            }
        }
        return Reply.ok();
    }

    /** POST product/exam/error/save {examItemId, content}: a member reports a fault in a question. */
    static Object reportFault(Request req) {
        JsonObject m = req.member();
        if (m == null) {
            return Reply.notSignedIn();
        }
        JsonObject q = question(req.intParam("examItemId", 0));
        if (q == null) {
            return Reply.fail("试题不存在");
        }
        String content = req.text("content");
        if (content.isEmpty()) {
            return Reply.fail("请填写纠错内容");
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", Store.get().nextId("examFaults", "id"));
        f.addProperty("memberId", num(m, "memberId"));
        f.addProperty("examItemId", num(q, "id"));
        f.addProperty("content", content);
        f.addProperty("time", now());
        Store.get().list("examFaults").add(f);
        return Reply.ok();
    }
}
