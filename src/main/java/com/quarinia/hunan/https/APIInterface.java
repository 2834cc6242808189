/*
 * Retrofit service interface listing the app's HTTP endpoints: login and SMS codes, orders and
 * cart, exams and answer sheets, Q&A, courses and video, teachers, news and version checks.
 * Methods with a fixed path in @POST send a RequestBody, and Retrofit resolves the path against
 * the base URL of the Retrofit instance that builds this interface. Methods with a bare @GET take
 * their address through @Url, so callers build the full path and query string themselves, and a
 * relative value is also resolved against that base URL. Each method returns a Call whose body
 * type is produced by the converter configured on that Retrofit instance. Several unrelated
 * actions share ResentPswData as their result type. The two @Streaming download methods return a
 * raw ResponseBody that is read as a stream instead of buffered in memory. download also sends its
 * first argument as the Range header, for example "bytes=1024-" to fetch a file from byte 1024
 * onward after 1024 bytes are already saved.
 */
package com.quarinia.hunan.https;

import com.quarinia.hunan.teacher.entity.TeacherCourseBean;
import com.quarinia.hunan.teacher.entity.TeacherInfoBean;
import com.quarinia.hunan.teacher.entity.TeacherListBean;
import com.quarinia.hunan.ui.home.entity.ExamCalendarBean;
import com.quarinia.hunan.ui.home.entity.ExamGuideBean;
import com.quarinia.hunan.ui.home.entity.ExamPagersBean;
import com.quarinia.hunan.ui.home.entity.HomeAnswerBean;
import com.quarinia.hunan.ui.home.entity.HomeListData;
import com.quarinia.hunan.ui.home.entity.HomeTitleBean;
import com.quarinia.hunan.ui.home.entity.NewsBannerBean;
import com.quarinia.hunan.ui.home.entity.NewsDescData;
import com.quarinia.hunan.ui.home.entity.NewsListData;
import com.quarinia.hunan.ui.home.entity.NewsRecommendBean;
import com.quarinia.hunan.ui.home.entity.QsDetailCommentListBean;
import com.quarinia.hunan.ui.home.entity.QuestionDetailInfoBean;
import com.quarinia.hunan.ui.home.entity.QuestionReplyBean;
import com.quarinia.hunan.ui.home.entity.QuestionReplyListBean;
import com.quarinia.hunan.ui.home.entity.QuestionTypeBean;
import com.quarinia.hunan.ui.home.entity.QuestionUpAndDownBean;
import com.quarinia.hunan.ui.home.entity.SearchHotBean;
import com.quarinia.hunan.ui.home.entity.ShoppingOrderInfoBean;
import com.quarinia.hunan.ui.home.entity.ShoppingSaveBean;
import com.quarinia.hunan.ui.home.entity.UpdateVersionBean;
import com.quarinia.hunan.ui.lession.entity.AnswerDetailBean;
import com.quarinia.hunan.ui.lession.entity.CategoryLevelTwoBean;
import com.quarinia.hunan.ui.lession.entity.LessionInfoData;
import com.quarinia.hunan.ui.lession.entity.LessionInfoListData;
import com.quarinia.hunan.ui.lession.entity.LessionListBean;
import com.quarinia.hunan.ui.lession.entity.LessionPlayBean;
import com.quarinia.hunan.ui.lession.entity.LessionSubjctCategoryBean;
import com.quarinia.hunan.ui.lession.entity.LessionTeacherBean;
import com.quarinia.hunan.ui.lession.entity.ShoppingListBean;
import com.quarinia.hunan.ui.mine.entity.DoExceriseBean;
import com.quarinia.hunan.ui.mine.entity.DownloadInfoBean;
import com.quarinia.hunan.ui.mine.entity.ErrorSetListBean;
import com.quarinia.hunan.ui.mine.entity.ImCodeData;
import com.quarinia.hunan.ui.mine.entity.LoginData;
import com.quarinia.hunan.ui.mine.entity.MemberInfoBean;
import com.quarinia.hunan.ui.mine.entity.MyCollectBean;
import com.quarinia.hunan.ui.mine.entity.MyCourseCommentListBean;
import com.quarinia.hunan.ui.mine.entity.MyExamCommentListBean;
import com.quarinia.hunan.ui.mine.entity.MyOrderListBean;
import com.quarinia.hunan.ui.mine.entity.MyStudyHistoryListBean;
import com.quarinia.hunan.ui.mine.entity.ResentPswData;
import com.quarinia.hunan.ui.mine.entity.UserCodeData;
import com.quarinia.hunan.ui.mine.entity.UserInfoData;
import com.quarinia.hunan.ui.mine.entity.VideoSourceBean;
import com.quarinia.hunan.ui.study.entity.LastLearnStudyBean;
import com.quarinia.hunan.ui.study.entity.MyCourseBean;
import com.quarinia.hunan.ui.study.entity.MyStudyCourseBean;
import com.quarinia.hunan.ui.tiku.entity.AnswerCardBean;
import com.quarinia.hunan.ui.tiku.entity.ExamDateDetailBean;
import com.quarinia.hunan.ui.tiku.entity.ExamScoreBean;
import com.quarinia.hunan.ui.tiku.entity.ExercisesCategoryBean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

//apis
public interface APIInterface {

    /**网络框架请求**/

    //文件下载
    @GET
    @Streaming
    Call<ResponseBody> download(@Header("RANGE") String start,
                                @Url String url);
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);


    //登录
    @POST("agency/core/member/login")
    public Call<LoginData> login(@Body RequestBody body);

    //会员登录
    @POST("agency/core/member/mobile/login")
    public Call<LoginData> phoneSmsLogin(@Body RequestBody body);

    //手机号码+验证码 登录
    @POST("agency/core/member/mobile/oauth/login")
    public Call<LoginData> phoneLogin(@Body RequestBody body);

    //重置密码
    @POST("agency/core/member/pwd/reset")
    public Call<ResentPswData> resetPassword(@Body RequestBody body);

    //会员登出
    @GET
    public Call<ResentPswData> loginOut(@Url String url);

    //退出登录
    @GET
    public Call<UserInfoData> signOut(@Url String url);

    //获取图形验证码
    @GET
    public Call<UserCodeData> getVerCode(@Url String url);

    //发送短信
    @POST("agency/core/captcha/sms")
    public Call<ResentPswData> vCodeSms(@Body RequestBody body);

    //获取个人信息
    @GET
    public Call<MemberInfoBean> getMemberInfo(@Url String url);

    //设置密保 昵称
    @POST("agency/core/member/update")
    public Call<ResentPswData> changeMemberInfo(@Body RequestBody body);

    //获取订单列表
    @GET
    public Call<MyOrderListBean> getOrderList(@Url String url);

    //获取订单详情
    @GET
    public Call<ShoppingOrderInfoBean> getShopCarInfo(@Url String url);

    //取消订单
    @GET
    public Call<ResentPswData> OrderCancel(@Url String url);

    //删除订单
    @GET
    public Call<ResentPswData> OrderDelete(@Url String url);

    //再次购买
    @GET
    public Call<ResentPswData> OrderReBuy(@Url String url);

    //点击购买-加入购物车
    @GET
    public Call<ShoppingSaveBean> saveShopCar(@Url String url);

    //创建订单
    @GET
    public Call<ShoppingSaveBean> createOrderShopCar(@Url String url);

    //app制作订单
    @POST("agency/core/member/pay/app/save")
    public Call<ResentPswData> aliPayDate(@Body RequestBody body);

    //评论
    @POST("product/comment/save")
    public Call<ResentPswData> comitContent(@Body RequestBody body);

    //获取下载信息
    @GET
    public Call<DownloadInfoBean> downloadInfo(@Url String url);


    /**搜索**/
    //获取关键字-热门搜索
    @GET
    public Call<SearchHotBean> getSearchHotList(@Url String url);
    //保存关键字
    @POST("agency/core/search/save")
    public Call<ResentPswData> keywordSave(@Body RequestBody body);


    /**功课大厅**/
    //功课体系-考试分类获取 -试卷列表
    @GET
    public Call<ExamPagersBean> getExamList(@Url String url);

    //功课体系-试卷内容
    @GET
    public Call<QuestionTypeBean> getQuestionTypeList(@Url String url);

    //获取试卷列表
    @GET
    public Call<ExercisesCategoryBean> getExamCategory(@Url String url);

    //试卷收藏/取消
    @GET
    public Call<ResentPswData> examFavorite(@Url String url);

    //问答保存
    @POST("agency/core/qa/save")
    public Call<ResentPswData> questionSave(@Body RequestBody body);

    //答题卡结果
    @GET
    public Call<AnswerCardBean> getAnswerCardList(@Url String url);

    //试卷交卷
    @GET
    public Call<AnswerCardBean> examSubmit(@Url String url);

    //交卷重做
    @GET
    public Call<AnswerCardBean> examRedo(@Url String url);

    //考试报告
    @GET
    public Call<ExamScoreBean> getExamReport(@Url String url);

    /**考试日历**/

    //考试日历
    @GET
    public Call<ExamCalendarBean> ExamCalendarList(@Url String url);
    //考试指南
    @GET
    public Call<ExamGuideBean> ExamGuideList(@Url String url);

    /**随时答疑**/

    //最近一次提问的老师
    @GET
    public Call<HomeAnswerBean> getLastQuestion(@Url String url);
    //热门答疑
    @GET
    public Call<HomeAnswerBean> QuestionSearchList(@Url String url);
    //回复
    @POST("agency/core/qa/reply/save")
    public Call<QuestionReplyBean> QuestionReply(@Body RequestBody body);

    /**问答详情**/
    //问答-评论列表
    @GET
    public Call<QsDetailCommentListBean> QuestionDetailList(@Url String url);

    //问答-评论回复列表
    @GET
    public Call<QuestionReplyListBean> QuestionReplyList(@Url String url);

    //问答-评论点赞
    @GET
    public Call<QuestionUpAndDownBean> QuestionUpAndDown(@Url String url);

    //问答-评论收藏
    @GET
    public Call<ResentPswData> QuestionCollect(@Url String url);

    //问答-问答详情
    @GET
    public Call<QuestionDetailInfoBean> QuestionDetailInfo(@Url String url);

    //点赞/取消
    @GET
    public Call<ResentPswData> upDownLikes(@Url String url);

    /**错题集**/
    //错题集列表
    @GET
    public Call<ErrorSetListBean> getErrorSetList(@Url String url);

    //错题集-批量保存
    @POST("product/exam/error/save")
    public Call<ResentPswData> errorSave(@Body RequestBody body);

    //错题集-删除
    @GET
    public Call<ResentPswData> WrongQuestionDelete(@Url String url);

    //批量做题-批量做题列表
    @GET
    public Call<DoExceriseBean> getDoExerciseList(@Url String url);

    //动态生成列表-批量做题
    @POST("product/exam/question/answer/batch/save")
    public Call<ResentPswData> easyAnswerCommit(@Body RequestBody body);

    //单题做题保存
    @POST("product/exam/question/answer/save")
    public Call<ResentPswData> singleEasyAnswerCommit(@Body RequestBody body);

    //专项考试做题
    @POST("product/exam/single/do")
    public Call<ResentPswData> singleExamCommit(@Body RequestBody body);

    //我的-我的收藏题数量
    @GET
    public Call<MyCollectBean> getCollectList(@Url String url);

    //功课体系-考试分类-获取二级目录和分类列表
    @GET
    public Call<CategoryLevelTwoBean> getCategoryLevelTwo(@Url String url);

    //我的视频- 推荐视频
    @GET
    public Call<LessionListBean> getLessionList(@Url String url);

    //学习主题
    @GET
    public Call<LessionSubjctCategoryBean> getLessionSubjectCategoryList(@Url String url);

    //我的视频-历史列表
    @GET
    public  Call<MyStudyHistoryListBean> getMyStudyHistoryList(@Url String url);

    //视频观看记录
    @POST("product/video/log/save")
    public Call<ResentPswData> getVideoProgress(@Body RequestBody body);

    //视频观看-批量保存时长
    @POST("product/video/log/batch/save")
    public Call<ResentPswData> productVideoLogBatchSave(@Body RequestBody body);

    //获取师资详情
    @GET
    public Call<LessionTeacherBean> getLessionTeacher(@Url String url);

    //视频播放地址
    @GET
    public Call<VideoSourceBean> getVideoSourceDate(@Url String url);

    //获取免费试听、通用、配套、AB 等视频地址
    @GET
    public Call<LessionPlayBean> getLessionPayDate(@Url String url);

    //获取课程详情
    @GET
    public Call<LessionInfoData> getLessionDesc(@Url String url);

    //专属课程-详情信息至三级目录内容
    @GET
    public Call<LessionInfoListData> getLessionListDesc(@Url String url);

    //专业答疑配套-某科目某章节的测验列表
    @GET
    public Call<AnswerDetailBean> getLessionContentList(@Url String url);

    //课程分类-查询所有专业科目下的课程及考查分类
    @GET
    public Call<LessionSubjctCategoryBean> learnSubject(@Url String url);

    /**我的课程**/
    //获取我的课程
    @GET
    public Call<MyCourseBean> myCourse(@Url String url);

    //获取我的课程-考查的天数
    @GET
    public Call<MyStudyCourseBean> myCourseDate(@Url String url);

    //获取老师列表
    @GET
    public Call<TeacherListBean> teacherList(@Url String url);

    //获取老师详情
    @GET
    public Call<TeacherInfoBean> teacherInfo(@Url String url);

    //获取老师课程列表
    @GET
    public Call<TeacherCourseBean> teacherCourse(@Url String url);

    //老师考试数据
    @GET
    public Call<ExamDateDetailBean> getExamDate(@Url String url);

    /**购物车**/
    //获取购物车数据
    @GET
    public Call<ShoppingListBean> getShopCarList(@Url String url);
    //版本更新
    @GET
    public Call<UpdateVersionBean> updateVersion(@Url String url);

    /**个人中心**/
    //我的课程评论列表
    @GET
    public Call<MyCourseCommentListBean> MyCourseCommentList(@Url String url);

    //删除我的课程评论
    @GET
    public Call<ResentPswData> MyCourseCommentDelete(@Url String url);

    //我的考试评论列表
    @GET
    public Call<MyExamCommentListBean> MyExamCommentList(@Url String url);

    //云信登录获取
    @GET
    public Call<ImCodeData> getImCode(@Url String url);

    //购物车勾选产品
    @POST("agency/core/cart/prod/check")
    public Call<ResentPswData> shopCarCheck(@Body RequestBody body);

    //加入购物车
    @POST("agency/core/cart/add")
    public Call<ResentPswData> addShopCar(@Body RequestBody body);

    //设置学习科目
    @POST("agency/core/member/learn/set")
    public Call<ResentPswData> memberLearnSet(@Body RequestBody body);

    //获取我的学习相关
    @GET
    public Call<LastLearnStudyBean> lastLearnStudy(@Url String url);

    /**首页**/
    //获取首页课程分类
    @GET
    public Call<HomeTitleBean> getHomeTabList(@Url String url);
    //首页公开课列表
    @GET
    public Call<HomeListData> getHomeList(@Url String url);
    //新闻政策 首页banner
    @GET
    Call<NewsBannerBean> NewsBannerBean(@Url String url);
    //新闻政策 推荐
    @GET
    Call<NewsRecommendBean> NewsRecommendInfo(@Url String url);
    //新闻政策 列表
    @GET
    Call<NewsListData> NewsPageInfo(@Url String url);
    //新闻政策 详情
    @GET
    Call<NewsDescData> NewsDescDataInfo(@Url String url);
}
