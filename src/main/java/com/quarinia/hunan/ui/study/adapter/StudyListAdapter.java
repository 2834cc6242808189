/*
 * Binds the user's courses or question banks into RecyclerView rows, picking the row layout and
 * the click target from the type given to the constructor. For type 3, convert only sets the title
 * on the question-bank layout. For any other type, convert also calls bindCourseView, which fills
 * in progress, last study time, the teacher strip and the validity text. A row click opens
 * PlayActivity for types 1 and 2, opens QuestionBankActivity for type 3, and does nothing for
 * other values. Top and hide choices from the pop-up window reach the caller through the
 * OnPopClickListener set on this adapter, each paired with the product id.
 */
package com.quarinia.hunan.ui.study.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.ui.home.adapter.HomeCourseTeacherAdapter;
import com.quarinia.hunan.ui.study.entity.MyCourseBean;
import com.quarinia.hunan.ui.study.entity.MyStudyCourseBean;
import com.quarinia.hunan.ui.tiku.activity.QuestionBankActivity;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;
import com.quarinia.hunan.widget.SelectAgePopWindow;

import java.text.DecimalFormat;
import java.util.List;

public class StudyListAdapter extends BaseAdapter<MyStudyCourseBean.DataBean.CourseListBean> {
    Context context;
    OnPopClickListener onPopClickListener;

    /**
     * Row mode: 3 selects the question-bank layout and QuestionBankActivity, while 1 and 2 select
     * the course layout and PlayActivity.
     */
    private int type;
    /**
     * Read only by bindTikuView, where false hides the whole record block.
     */
    private boolean isShow; //是否显示个人学习记录
    /**
     * Passed unchanged as the third argument each time this adapter builds a
     * HomeCourseTeacherAdapter.
     */
    private int STUDYLIST = 15; //在列表展示时


    public StudyListAdapter(Context context, List<MyStudyCourseBean.DataBean.CourseListBean> data, int type, boolean isShow) {
        super(data);
        this.context = context;
        this.type = type;
        this.isShow = isShow;
    }

    public OnPopClickListener getOnPopClickListener() {
        return onPopClickListener;
    }

    public void setOnPopClickListener(OnPopClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }

    @Override
    protected int getLayoutId(int position) {
        // The layout choice must match the binding in convert, which skips bindCourseView for type
        // 3 because the question-bank layout is the one used then.
        return type == 3 ? R.layout.item_home_tiku_item : R.layout.item_study_list;
    }

    @Override
    public void convert(BaseRecycleHolder holder, MyStudyCourseBean.DataBean.CourseListBean item, int position) {
        // TextUtils.isEmpty is true for null as well as "", so a missing name leaves the view's
        // current text untouched.
        if (!TextUtils.isEmpty(item.getProdName())) {
            holder.setText(R.id.lession_titles_tv, item.getProdName());
        }
        if (type != 3) { //3:为题库
            bindCourseView(holder, item, position);
        }
        // A new listener is attached on every bind, so it always captures this position's item; a
        // type outside 1 to 3 makes the click do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    PlayActivity.start(context, item.getProdId(), 0, "", "");
                } else if (type == 2) {
                    PlayActivity.start(context, item.getProdId(), 0, "", "");
                } else if (type == 3) {
                    // Sends the product id and the item's second-level category to the question
                    // bank screen.
                    QuestionBankActivity.start(context, item.getProdId(),0,item.getCategoryLevel2());
                }
            }
        });
    }


    //题库数据样式
    private void bindTikuView(BaseRecycleHolder holder, MyCourseBean.DataBean bean, int position) {
        RelativeLayout myTikuRLayout = holder.getView(R.id.myTikuRLayout);
        if (isShow) {
            myTikuRLayout.setVisibility(View.VISIBLE);
            TextView studyPsTv = holder.getView(R.id.studyPsTv); //做题进度
            TextView createTimeTv = holder.getView(R.id.createTimeTv); //做题时间
            //做题进度
            String str = "做题进度:" + new DecimalFormat("0%").format(bean.getLearnProgress());
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.bg_exercise_num_tv));
            // Characters 0 to 5 are exactly the five-character label "做题进度:", so only the label is
            // coloured, not the percentage.
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            studyPsTv.setText(spannableStringBuilder);

            // A non-empty time is shown as is. With no time and zero progress, a placeholder is
            // shown. With no time and non-zero progress, the text view keeps whatever it already
            // held.
            if (!TextUtils.isEmpty(bean.getLastLearnTime())) {
                createTimeTv.setText(bean.getLastLearnTime());
            } else if (bean.getLearnProgress() == 0) {
                createTimeTv.setText("暂无做题记录");
            }
        } else {
            myTikuRLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getProdName())) {
            holder.setText(R.id.tiku_title, bean.getProdName());
        }
        // The counts are always written, so a zero count shows as "章节练习:0题".
        holder.setText(R.id.exercisesCountTv, "章节练习" + ":" + bean.getExercisesCount() + "题");
        holder.setText(R.id.realExamCountTv, "历年真题" + ":" + bean.getRealPaperCount() + "题");
        holder.setText(R.id.mockExamTv, "模拟考试" + ":" + bean.getMockPaperCount() + "题");


    }
    /***
     *  课程数据样式
     * @param holder
     * @param bean
     * @param position
     */
    private void bindCourseView(BaseRecycleHolder holder, MyStudyCourseBean.DataBean.CourseListBean bean, int position) {
        TextView topTv = holder.getView(R.id.topTv);
        LinearLayout topLayout = holder.getView(R.id.topLayout);
        TextView studyProgressTv = holder.getView(R.id.studyProgressTv);
        TextView createTimeTv = holder.getView(R.id.createTimeTv);

        //学习进度
        String str = "进度:" + new DecimalFormat("0%").format(bean.getLearnProgress());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.home_news_tip_color));
        spannableStringBuilder.setSpan(foregroundColorSpan, 3, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        studyProgressTv.setText(spannableStringBuilder);

        //最后学习时间
        if (!TextUtils.isEmpty(bean.getLastLearnTime())) {
            createTimeTv.setText(bean.getLastLearnTime());
        } else if (bean.getLearnProgress() == 0) {
            createTimeTv.setText("暂无学习记录");
        }
        //老师简介
        RecyclerView teacherRv = holder.getView(R.id.teacherRv);
        // Reuses the teacher adapter already attached to this row by swapping its data, and builds
        // a new one only on a row's first bind.
        HomeCourseTeacherAdapter adapter = (HomeCourseTeacherAdapter) teacherRv.getAdapter();
        // A new horizontal layout manager replaces the old one on every bind.
        LinearLayoutManager linearLManager = new LinearLayoutManager(mContext);
        linearLManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teacherRv.setLayoutManager(linearLManager);
        if (adapter == null) {
            teacherRv.setAdapter(new HomeCourseTeacherAdapter(context, bean.getTeachers(), STUDYLIST));
        } else {
            adapter.resetDataDates(bean.getTeachers());
        }
        // The validity line is written only when the text is non-empty; otherwise the view keeps
        // its previous content.
        if (!TextUtils.isEmpty(bean.getExpireDateInfo())) {
            holder.setText(R.id.validPeriodTv, "有效期: 至" + bean.getExpireDateInfo());
        }

    }

    /**
     * Shows a SelectAgePopWindow anchored at v with the given state, and relays its two callbacks
     * to this adapter's listener with prodId added. If no listener is set, the choice is dropped.
     */
    private void selectState(View v, int state, final int prodId) {
        SelectAgePopWindow mSelectAgePopWindow = new SelectAgePopWindow(context, state);
        mSelectAgePopWindow.showPopupWindow(v);
        mSelectAgePopWindow.setOnPopClickListener(new SelectAgePopWindow.OnPopClickListener() {
            @Override
            public void onTopCourse(int setTop) {
                if (onPopClickListener != null) {
                    onPopClickListener.onTopCourse(setTop, prodId);
                }
            }

            @Override
            public void onHideCourse(boolean isHidden) {
                // Maps hidden to 0 and not hidden to 1, and forwards that number as the first
                // argument of onHideCourse.
                int setTop = isHidden == true ? 0 : 1;
                if (onPopClickListener != null) {
                    onPopClickListener.onHideCourse(setTop, prodId);
                }
            }
        });
    }


    /**
     * Both callbacks carry the product id of the row whose pop-up was used; the int passed to
     * onHideCourse is the 0 or 1 mapping from selectState.
     */
    public interface OnPopClickListener {
        void onTopCourse(int setTop, int prodId);

        void onHideCourse(int setTop, int prodId);
    }
}
