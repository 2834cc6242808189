/*
 * Builds the "my study" panel: the three-argument initHolderView inflates and wires the views,
 * then getContentList reloads it. getContentList sends two requests at the same time, the exam or
 * course list and the last-learned record from getLastStudy. Each callback switches between the
 * list, the empty-state layout and the loading layout, and fills the adapter or the last-learn
 * card. fromType is shared state: getContentList writes it and the getLastStudy callback reads it
 * later to decide whether the card shows. initHolderView must run before getContentList or
 * showNoLogin, because both use the view fields it assigns.
 */
package com.quarinia.hunan.ui.study.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quarinia.hunan.MainActivity;
import com.quarinia.hunan.R;
import com.quarinia.hunan.app.App;
import com.quarinia.hunan.commenmodel.BaseHolder;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.ui.mine.activity.PhoneSmsLoginActivity;
import com.quarinia.hunan.ui.study.CategoryTypeEvent;
import com.quarinia.hunan.ui.study.adapter.StudyListAdapter;
import com.quarinia.hunan.ui.study.adapter.StudyTikuAdapter;
import com.quarinia.hunan.ui.study.entity.LastLearnStudyBean;
import com.quarinia.hunan.ui.study.entity.MyCourseBean;
import com.quarinia.hunan.ui.study.entity.MyStudyCourseBean;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.utils.MathUtil;
import com.quarinia.hunan.utils.NetUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import retrofit2.Call;

/**
 * @Description:我的学习
 */

public class StudyModel extends BaseHolder implements View.OnClickListener {

    /**
     * fromType is overwritten on every getContentList call, so a late last-study response is
     * judged against the most recent type, not the one that started it.
     */
    private String objType;
    private int fromType;

    private TextView noOrderTv;
    private LinearLayout noOrderLayout;

    private TextView screenTv;
    private RecyclerView studyRv;
    private TextView courseNameTv;
    private TextView resourceNameTv;
    private TextView teacherNameTv;
    private TextView learnProgressTv;
    private TextView stateTv;
    private RelativeLayout lastLearnRLayout;
    private RoundedImageView teacher_im;
    /**
     * These are compared with fromType and type. 1 shows stateTv and the last-learn card, 3
     * requests the exam list and hides the filter and state views, and any other value still
     * requests the course list.
     */
    private int MYPACKAGES = 1;//自由学习
    private int MYEXAMS=3;
    private  MainActivity activity;
    private LinearLayout  ll_left;
    private RelativeLayout loginRLayout;
    private TextView loginTv;
    private Context context;
    /**
     * This may be null, and screenTv clicks are forwarded only when it is set.
     */
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The context passed here is used for the loading dialog, the adapters, image loading and
     * starting activities, while inflation uses App.context.
     */
    public StudyModel(Context context, String objType, boolean isScreen, int fromType) {
        super(objType, isScreen, fromType);
        this.context=context;
    }
    @Override
    public void bandData(Object o, Object o1) {

    }

        /**
         * This overload builds nothing and returns null; the view comes from the three-argument
         * overload below.
         */
        @Override
    public View initHolderView(Context context,String objType, boolean isScreen, int fromType) {
        return null;
    }

    @Override
    public View initHolderView(String objType,boolean isScreen, int fromType) {
        this.objType = objType;
        this.fromType = fromType;
        View homeView = LayoutInflater.from(App.context).inflate(R.layout.model_study, null);
        ButterKnife.bind(this, homeView);
        studyRv = homeView.findViewById(R.id.studyRv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.context);
        lastLearnRLayout = homeView.findViewById(R.id.lastLearnRLayout);
        lastLearnRLayout.setOnClickListener(this);
        RelativeLayout closeIvRLayout = homeView.findViewById(R.id.closeIvRLayout);
        ImageView closeIv = homeView.findViewById(R.id.closeIv);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        studyRv.setLayoutManager(linearLayoutManager);
        noOrderLayout = homeView.findViewById(R.id.noOrderLayout);
        loginRLayout = homeView.findViewById(R.id.loginRLayout);
        noOrderTv = homeView.findViewById(R.id.noOrderTv);
        screenTv=homeView.findViewById(R.id.screenTv);
        courseNameTv = homeView.findViewById(R.id.courseNameTv);
        resourceNameTv = homeView.findViewById(R.id.resourceNameTv);
        teacher_im = homeView.findViewById(R.id.teacher_im);
        teacherNameTv = homeView.findViewById(R.id.teacherNameTv);
        learnProgressTv = homeView.findViewById(R.id.learnProgressTv);
        stateTv = homeView.findViewById(R.id.stateTv);
        loginTv=homeView.findViewById(R.id.loginTv);
        // Closing only hides the card. The next getContentList with type 1 and a non-null
        // last-study record makes it visible again.
        closeIvRLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastLearnRLayout.setVisibility(View.GONE);
            }
        });
        // Every filter click reports onCheck(true); the listener never receives false from here.
        screenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.onCheck(true);
                }
            }
        });
        return homeView;
    }

    /**
     * 加载课程
     */
    public void getContentList(String url, int type, boolean isScreen) {
        // Before any response arrives, the list and the empty layout are hidden and loginRLayout
        // is shown. Type 3 then goes to myCourse and MyTikuDate, and every other type goes to
        // myCourseDate and MyCourseDate.
        this.fromType = type;
         // This call follows the assignment above because its callback reads fromType.
         getLastStudy();
        showLoadingProgress(context);
        // Type 1 makes stateTv visible and type 3 hides screenTv and stateTv; any other type
        // leaves both as the previous call left them.
        if (fromType==MYPACKAGES){
            stateTv.setVisibility(View.VISIBLE);
        }else if (fromType==MYEXAMS){
            screenTv.setVisibility(View.GONE);
            stateTv.setVisibility(View.GONE);
        }
        noOrderLayout.setVisibility(View.GONE);
        loginRLayout.setVisibility(View.VISIBLE);
        studyRv.setVisibility(View.GONE);
        final HttpUtil instance = HttpUtil.getInstance();
        if (type==MYEXAMS){
            instance.getApiInterface().myCourse(url).enqueue(new CallbackImple<MyCourseBean>() {
                @Override
                public void onError(Call<MyCourseBean> call, Throwable t) {
                    // On failure only the loading indicator is closed, so the list and the empty
                    // layout both stay hidden from the reset above.
                    hideLoadingProgress();
                    t.printStackTrace();
                }
                @Override
                public void onSuccess(Call<MyCourseBean> call, MyCourseBean bean) {
                    MyTikuDate( bean, instance, type, isScreen);
                }
            });

        }else{
            instance.getApiInterface().myCourseDate(url).enqueue(new CallbackImple<MyStudyCourseBean>() {
                @Override
                public void onError(Call<MyStudyCourseBean> call, Throwable t) {
                    hideLoadingProgress();
                    t.printStackTrace();
                }
                @Override
                public void onSuccess(Call<MyStudyCourseBean> call, MyStudyCourseBean bean) {
                    // The adapter is set first. A CategoryTypeEvent is posted only when nodeList
                    // is non-empty, so subscribers get no event for a null or empty node list.
                    MyCourseDate( bean, instance, type, isScreen);
                    if (bean != null) {
                        if (bean.getData() != null) {
                            if (bean.getData().getNodeList() != null && bean.getData().getNodeList().size() > 0) {
                                EventUtil.post(new CategoryTypeEvent(bean.getData().getNodeList()));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The screen changes only when isRequestSuccess accepts the code; otherwise it keeps the reset
     * state. A non-empty data list gets a new StudyTikuAdapter, and a null or empty one shows
     * no_exam_tips with loginTv hidden.
     */
    private void MyTikuDate(MyCourseBean bean, HttpUtil instance, int type, boolean isScreen) {
        hideLoadingProgress();
        if (instance.isRequestSuccess(App.context, bean.getCode(), bean.getMsg())) {
            if (bean.getData() != null&&bean.getData().size()>0) {
                noOrderLayout.setVisibility(View.GONE);
                studyRv.setVisibility(View.VISIBLE);
                //全部的课程
                StudyTikuAdapter typeAdapter = new StudyTikuAdapter(context, bean.getData(), type, isScreen);
                studyRv.setAdapter(typeAdapter);
            }else{
                loginTv.setVisibility(View.GONE);
                noOrderLayout.setVisibility(View.VISIBLE);
                noOrderTv.setText(R.string.no_exam_tips);
                studyRv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Like MyTikuDate but for courses. A non-empty course list also shows the filter button, and a
     * null data object, null list or empty list hides it and shows no_course_tips.
     */
    private void MyCourseDate(MyStudyCourseBean bean, HttpUtil instance, int type, boolean isScreen) {
        hideLoadingProgress();
        if (instance.isRequestSuccess(App.context, bean.getCode(), bean.getMsg())) {
            if (bean.getData() != null&&bean.getData().getCourseList()!=null&&bean.getData().getCourseList().size()>0) {
                noOrderLayout.setVisibility(View.GONE);
                studyRv.setVisibility(View.VISIBLE);
                screenTv.setVisibility(View.VISIBLE);
                //全部的课程
                StudyListAdapter typeAdapter = new StudyListAdapter(context, bean.getData().getCourseList(), type, isScreen);
                studyRv.setAdapter(typeAdapter);
            }else{
                loginTv.setVisibility(View.GONE);
                screenTv.setVisibility(View.GONE);
                noOrderLayout.setVisibility(View.VISIBLE);
                noOrderTv.setText(R.string.no_course_tips);
                studyRv.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Replaces the loading layout with the login prompt. showType 0 sets the course message and 1
     * the question-bank message; any other value keeps whatever text noOrderTv already had. Each
     * call installs a fresh click listener on loginTv.
     */
    public void showNoLogin(int showType) {
        loginRLayout.setVisibility(View.GONE);
        noOrderLayout.setVisibility(View.VISIBLE);
        loginTv.setVisibility(View.VISIBLE);
        if (showType==0){
            noOrderTv.setText("登录后才能学习课程!");
        }else if (showType==1){
            noOrderTv.setText("登录后才能学习题库!");
        }
        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen opens only when getNetWorkStart returns 0 or 2; any other value
                // makes the tap do nothing.
                int netType = NetUtil.getNetWorkStart(context);
                if (netType == 0) {
                    PhoneSmsLoginActivity.start(context);
                }else if (netType == 2) {
                    PhoneSmsLoginActivity.start(context);
                }
            }
        });
    }


    /**
     * 上次观看视频所属课程的ID
     */
    private int courseId;

    /**
     * Fetches the last-learned record. Errors are only printed, so the card keeps its previous
     * state.
     */
    private void getLastStudy() {
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().lastLearnStudy(IAdress.lastLearnStudy).enqueue(new CallbackImple<LastLearnStudyBean>() {
            @Override
            public void onError(Call<LastLearnStudyBean> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onSuccess(Call<LastLearnStudyBean> call, LastLearnStudyBean bean) {
                // The main list callbacks also close the loading indicator, so whichever response
                // arrives first closes it.
                hideLoadingProgress();
                if (instance.isRequestSuccess(App.context, bean.getCode(), bean.getMsg())) {
                    // Only type 1 fills the card and only type 3 hides it; for other types the
                    // card is left unchanged.
                    if (fromType==MYPACKAGES) {
                        if (bean.getData() != null) {
                            LastLearnStudyBean.DataBean dataBean = bean.getData();
                            lastLearnRLayout.setVisibility(View.VISIBLE);
                            // Each text is written only when non-empty, so an empty field leaves
                            // the text from an earlier load in place.
                            if (!TextUtils.isEmpty(dataBean.getCourseName())) {
                                courseNameTv.setText(dataBean.getCourseName());
                            }
                            if (!TextUtils.isEmpty(dataBean.getResourceName())) {
                                resourceNameTv.setText(dataBean.getResourceName());
                            }
                            if (!TextUtils.isEmpty(dataBean.getHeadImg())) {
                                GlideImageLoader.displayRound(context, dataBean.getHeadImg(), teacher_im);
                            }
                            if (!TextUtils.isEmpty(dataBean.getTeacherName())) {
                                teacherNameTv.setText(dataBean.getTeacherName());
                            }
                            // Stored for the card's click handler; it stays 0 until a record has
                            // been loaded.
                            courseId = dataBean.getCourseId();
                            //换算时间转换成百分比
                            int rate = MathUtil.divRoundInteger(dataBean.getVideoCurrentTime(), dataBean.getVideoDuration());
                            // The rounded value from the current position and duration is shown
                            // with a percent sign, so a result of 25 reads "已观看  25%".
                            String progress = "已观看  " + rate + "%";
                            learnProgressTv.setText(progress);
                        }
                    }else if (fromType==MYEXAMS) {
                        lastLearnRLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onCheck(boolean check);
    }

    @Override
    public void onClick(View v) {
        // Only the last-learn card is handled. It opens PlayActivity for the stored courseId with
        // 0 and two empty strings as the remaining arguments.
        switch (v.getId()) {
            case R.id.lastLearnRLayout:
                PlayActivity.start(context, courseId, 0, "", "");
                break;
        }
    }
}
