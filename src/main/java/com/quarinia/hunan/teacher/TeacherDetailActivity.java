/*
 * Shows one teacher's profile and course list. The teacher id arrives as an Intent extra set by
 * start, and onCreate binds the views and then sends two independent Retrofit requests whose
 * callbacks fill the header and the course list in whatever order they return. The info callback
 * loads the head image twice: once rounded into the avatar, and once as a plain bitmap laid over
 * the header background. It fills name, brief info and profession only when each is non-empty. The
 * course callback maps each course record into the lesson-list bean so the shared lesson adapter
 * can render it, and a tap on a row opens playback for that course.
 */
package com.quarinia.hunan.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.teacher.entity.TeacherCourseBean;
import com.quarinia.hunan.teacher.entity.TeacherInfoBean;
import com.quarinia.hunan.ui.lession.adapter.LessionChiderAdapter;
import com.quarinia.hunan.ui.lession.entity.LessionInfoListData;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 名师详情
 */
public class TeacherDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.teacherIv)
    ImageView teacherIv;
    @BindView(R.id.teacherNameTv)
    TextView teacherNameTv;
    @BindView(R.id.teacherBriefInfoTv)
    TextView teacherBriefInfoTv;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.tuijian_recy)
    RecyclerView courseRecy;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.teacherTab1Tv)
    TextView teacherTab1Tv;
    @BindView(R.id.teacherTab2Tv)
    TextView teacherTab2Tv;
    @BindView(R.id.noOrderLayout)
    LinearLayout noOrderLayout;

    /**
     * Read from the Intent in getListDate before either request is built, because both URLs append
     * it.
     */
    private int teacherId;

    /**
     * Callers must use this or put the same "teacherId" key themselves; a missing extra reads back
     * as 0, and both requests are still sent with id 0.
     */
    public static void start(Context context, int teacherId) {
        Intent intent = new Intent(context, TeacherDetailActivity.class);
        intent.putExtra("teacherId", teacherId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);
        // Binding must happen before getListDate, since both callbacks write into the bound views.
        ButterKnife.bind(this);
        getListDate();
    }

    private void getListDate() {
        // Must come before the two calls below, because they read teacherId while building their
        // URLs.
        teacherId = getIntent().getIntExtra("teacherId", 0);
        getTeacherInfo();
        getTeacherCourse();
    }

    private void getTeacherCourse() {
        // The id is appended directly as a path suffix, unlike the info request, which uses a
        // query parameter; e.g. id 42 gives getByTeacherId followed by "42".
        String url = IAdress.getByTeacherId + teacherId;
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().teacherCourse(url).enqueue(new CallbackImple<TeacherCourseBean>() {
            @Override
            public void onSuccess(Call<TeacherCourseBean> call, TeacherCourseBean response) {
                // Each of the two callbacks calls this, so the first response to arrive hides the
                // indicator.
                hideLoadingProgress();
                // Nothing below runs unless isRequestSuccess accepts the code and message; a null
                // data list leaves both the list and the empty view as laid out.
                if (instance.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                    if (response.getData() != null) {
                        // An empty list swaps the recycler for noOrderLayout instead of showing an
                        // empty adapter.
                        if(response.getData().size() > 0){
                            noOrderLayout.setVisibility(View.GONE);
                            courseRecy.setVisibility(View.VISIBLE);
                            List<TeacherCourseBean.DataBean> datas = response.getData();
                            List<LessionInfoListData.DataBean.CoursesBean> courseBeans = new ArrayList<>();
                            // Only four fields are copied per course: course name to product name,
                            // class count, course id to product id, and the record id; other
                            // CoursesBean fields keep their defaults.
                            for (TeacherCourseBean.DataBean data : datas) {
                                LessionInfoListData.DataBean.CoursesBean coursesBean = new LessionInfoListData.DataBean.CoursesBean();
                                coursesBean.setProdName(data.getCourseName());
                                coursesBean.setClassCount(data.getClassCount());
                                coursesBean.setProdId(data.getCourseId());
                                coursesBean.setId(data.getId());
                                courseBeans.add(coursesBean);
                            }
                            // A new adapter and layout manager are built on every successful
                            // response rather than refreshing an existing one.
                            LessionChiderAdapter lessionChiderAdapter = new LessionChiderAdapter(context, courseBeans);
                            LinearLayoutManager manager = new LinearLayoutManager(context);
                            manager.setOrientation(LinearLayoutManager.VERTICAL);
                            courseRecy.setLayoutManager(manager);
                            lessionChiderAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<LessionInfoListData.DataBean.CoursesBean>() {
                                @Override
                                public void onCustomItemClick(LessionInfoListData.DataBean.CoursesBean bean, int position) {
                                    // Passes the course id as the product id and the record id as
                                    // the second argument, with empty strings for the last two.
                                    PlayActivity.start(context, bean.getProdId(), bean.getId(), "", "");
                                }
                            });
                            courseRecy.setAdapter(lessionChiderAdapter);
                        }else{
                            noOrderLayout.setVisibility(View.VISIBLE);
                            courseRecy.setVisibility(View.GONE);
                        }

                    }
                }
            }

            @Override
            public void onError(Call<TeacherCourseBean> call, Throwable t) {

            }
        });
    }

    private void getTeacherInfo() {
        // e.g. teacherId 42 gives teachInfo followed by "?id=42".
        String url = IAdress.teachInfo + "?id=" + teacherId;
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().teacherInfo(url).enqueue(new CallbackImple<TeacherInfoBean>() {
            @Override
            public void onSuccess(Call<TeacherInfoBean> call, TeacherInfoBean response) {
                hideLoadingProgress();
                if (instance.isRequestSuccess(context, response.getCode(), response.getMsg())) {
                    if (response.getData() != null) {
                        TeacherInfoBean.DataBean data = response.getData();
                        String headimg = data.getHeadImg();
                        if (!TextUtils.isEmpty(headimg)) {
                            // The rounded avatar goes through the project's image loader, while
                            // the request below fetches the same URL as a Bitmap for the header
                            // background.
                            GlideImageLoader.displayRound(context, headimg, teacherIv);
                            Glide.with(TeacherDetailActivity.this)
                                    .asBitmap()
                                    .load(headimg)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            // Wraps the decoded bitmap in a drawable so it can
                                            // become backLayout's background, which stretches it
                                            // to the layout's size.
                                            BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                                            backLayout.setBackground(bitmapDrawable);
                                        }
                                    });
                        }
                        // TextUtils.isEmpty treats null and "" alike, so either leaves the view's
                        // layout text in place.
                        if (!TextUtils.isEmpty(data.getTName())) {
                            teacherNameTv.setText(data.getTName());
                        }
                        if (!TextUtils.isEmpty(data.getBriefInfo())) {
                            teacherBriefInfoTv.setText(data.getBriefInfo());
                        }
                        if (!TextUtils.isEmpty(data.getBriefInfo())) {
                            teacherBriefInfoTv.setText(data.getBriefInfo());
                        }
                        // teacherTab1Tv is shown only when a profession exists; teacherTab2Tv is
                        // bound but never changed in this class.
                        if (!TextUtils.isEmpty(data.getProfession())) {
                            teacherTab1Tv.setVisibility(View.VISIBLE);
                            teacherTab1Tv.setText(data.getProfession());
                        }
                    }
                }
            }

            @Override
            public void onError(Call<TeacherInfoBean> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFragmentTrigger(int flag, Bundle args) {

    }

    /**
     * Registered only for backIv, so a tap on it closes the screen.
     */
    @OnClick(R.id.backIv)
    public void onViewClicked(View view) {
        if(view.getId() == R.id.backIv){
            finish();
        }
    }
}
