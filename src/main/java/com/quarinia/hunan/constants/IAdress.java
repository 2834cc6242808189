package com.quarinia.hunan.constants;

/**
 * Server addresses. HOST is the one setting for the backend's base URL (system property
 * "hunan.server", loopback by default) and ends in "/"; Retrofit resolves the relative POST paths of
 * APIInterface against it. Every constant below is HOST plus a path, so each is an absolute URL
 * (OkGo has no base URL). Constants that callers extend with a bare value end in the query key or
 * "/" that value belongs to.
 */
public class IAdress {

    /**
     * Read once when the class loads. It must end in "/" because Retrofit rejects a base URL
     * without it. The constants below are built during class initialisation, so assigning HOST
     * later changes none of them, and HttpUtil reads HOST only once, when it creates its one
     * instance.
     */
    public static String HOST = System.getProperty("hunan.server", "http://127.0.0.1:8180/");

    /** APK offered by the update check. */
    public static final String APK_URL = HOST + "files/app.apk";

    /** Account */
    public static final String imcode = HOST + "agency/core/captcha/image";
    public static final String memberInfo = HOST + "agency/core/member/info";
    public static final String logOut = HOST + "agency/core/member/logout";
    public static final String userInfo = HOST + "agency/core/member/account/info";
    public static final String getCode = HOST + "agency/core/member/pwd/code";
    public static final String UpdateVersion = HOST + "agency/core/app/version";

    /** Orders and cart */
    public static final String MyOrderList = HOST + "agency/core/member/order/list";
    public static final String OrderCancel = HOST + "agency/core/member/order/cancel";
    public static final String OrderDelete = HOST + "agency/core/member/order/delete";
    public static final String orderRebuy = HOST + "agency/core/member/order/rebuy";
    public static final String createOrderShopCar = HOST + "agency/core/order/create";
    /** Details of one order (PayActivity); gets the order id appended. */
    public static final String shopCarInfo = HOST + "agency/core/order/info?orderId=";
    public static final String saveShopCar = HOST + "agency/core/cart/save";
    public static final String shopCarList = HOST + "agency/core/cart/list";
    public static final String deleteShopCar = HOST + "agency/core/cart/delete";

    /** Comments and questions */
    public static final String MyCourseCommentList = HOST + "product/comment/course/my/list";
    public static final String MyCourseCommentDelete = HOST + "product/comment/course/delete";
    public static final String MyExamCommentList = HOST + "product/comment/exam/my/list";
    public static final String MyExamCommentDelete = HOST + "product/comment/exam/delete";
    public static final String MyQuestionAndAnswer = HOST + "agency/core/qa/my/list";
    public static final String MyQuestionReply = HOST + "agency/core/qa/reply/my/list";
    public static final String MyQuestionDelete = HOST + "agency/core/qa/delete";
    public static final String lastPostmanAnswer = HOST + "agency/core/qa/answer/list";
    public static final String lastPostmanQuestion = HOST + "agency/core/qa/question/list";

    /** Question banks */
    public static final String answerCardList = HOST + "product/exam/answer/card";
    /**
     * Constants ending in "/" take one more path segment, such as an id, appended directly.
     */
    public static final String answerErrorCardList = HOST + "product/exam/error/card/";
    public static final String examRedo = HOST + "product/exam/report/redo";
    public static final String examSubmit = HOST + "product/exam/report/submit/";
    /** Score report of one answer record (ScoreReportsActivity); gets the report id appended. */
    public static final String examReport = HOST + "product/exam/report/info?reportId=";
    public static final String examFavorite = HOST + "product/exam/favorite";
    public static final String examList = HOST + "product/exam/paper/list";
    public static final String exercisesCategory = HOST + "product/exam/category/";
    public static final String MyErrorSetList = HOST + "product/exam/error/lib/list";
    public static final String MyWrongQuestionRemove = HOST + "product/exam/error/remove/";
    public static final String myExams = HOST + "agency/core/member/exam/list";

    /** Courses */
    public static final String lessionList = HOST + "product/prod/list?currPage=";
    public static final String PackageCategory = HOST + "product/category/package/list";
    public static final String CourseCategory = HOST + "product/category/list";
    public static final String lessionCategory = HOST + "product/category/tree";
    /**
     * Ends in "?prodId=", so the product id goes straight after it.
     */
    public static final String CategoryLevelTwo = HOST + "product/course/category/two?prodId=";
    public static final String lessionCoursePlay = HOST + "product/course/play/";
    public static final String lessionResoursePlay = HOST + "product/course/resource/play";
    public static final String LessionTeacher = HOST + "product/course/teacher/";
    /** Header and courses of a course package (LessionPackageActivity); get the package id appended. */
    public static final String lessionDesc = HOST + "product/package/info?prodId=";
    public static final String lessionListDesc = HOST + "product/package/course/list?prodId=";
    public static final String getDownloadInfo = HOST + "agency/core/oss/download/info";
    public static final String myLesionList = HOST + "agency/core/member/course/list";
    /**
     * Ends in "?category1=", so the category value goes straight after it.
     */
    public static final String myPackages = HOST + "agency/core/member/package/list?category1=";
    public static final String lastLearnStudy = HOST + "agency/core/member/learn/last";
    /** Mine lists (paged): favourite questions, practice records, watch history. */
    public static final String MyCollectList = HOST + "agency/core/member/favorite/list";
    public static final String MyDoExerciseList = HOST + "agency/core/member/exercise/list";
    public static final String MyStudyHistoryList = HOST + "agency/core/member/learn/history";

    /** Home */
    public static final String homeTabList = HOST + "agency/core/home/tab/list";
    public static final String homeList = HOST + "agency/core/home/list/";
    public static final String ExamCalendar = HOST + "agency/core/exam/calendar";
    /**
     * Ends in "?currPage=", so the page number goes straight after it.
     */
    public static final String ExamGudide = HOST + "agency/core/news/guide/list?currPage=";
    /** News of a subject (NewsActivity); gets the page number appended. */
    public static final String newsList = HOST + "agency/core/news/list?currPage=";
    /** One article (NewsDescActivity); gets the article id appended. */
    public static final String newsInfo = HOST + "agency/core/news/info?id=";

    /** Search (SearchActivity) */
    public static final String searchHotList = HOST + "agency/core/search/hot/list";
    /** Course packages found by a keyword; gets the page number appended. */
    public static final String searchLessionList = HOST + "agency/core/search/prod/list?currPage=";
    public static final String questionSearchList = HOST + "agency/core/qa/search/list";

    /** Question detail (QuestionAnswerDetailActivity) */
    public static final String questionInfo = HOST + "agency/core/qa/info?id=";
    /** Answers of a question; gets the question id appended. */
    public static final String questionAnswers = HOST + "agency/core/qa/answers?id=";
    /** Replies of an answer, paged; gets ?id=&currPage=&pageSize= appended. */
    public static final String questionReplyList = HOST + "agency/core/qa/reply/list";
    /** Vote on an answer or reply; gets ?id=&likeType= appended. */
    public static final String questionReplyLike = HOST + "agency/core/qa/reply/like";
    /** Vote on a question; gets ?id=&likeType= appended. */
    public static final String questionLike = HOST + "agency/core/qa/like";
    /** Collects a question or takes it out of the collection; gets the question id appended. */
    public static final String questionCollect = HOST + "agency/core/qa/collect?id=";

    /** Teachers */
    public static final String teachList = HOST + "product/teacher/list";
    public static final String teachInfo = HOST + "product/teacher/info";
    public static final String getByTeacherId = HOST + "product/teacher/course/";

    /** Comments of a course or exam (ContentModel); gets ?objType=&objId=&currPage=&pageSize= appended. */
    public static final String lessionContentList = HOST + "product/comment/list";
    /** Up/down vote on a comment (ContentModel); gets ?id=&likeType= appended. */
    public static final String upDownLikes = HOST + "product/comment/like";
}
