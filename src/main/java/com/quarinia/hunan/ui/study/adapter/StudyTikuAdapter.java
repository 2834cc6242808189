/*
 * Binds question-bank products into rows that always use the question-bank layout. convert sets
 * the title and then calls bindTikuView, which fills the optional record block and the three
 * question counts. convert then attaches a row click that opens PlayActivity for type 1 or 2 and
 * QuestionBankActivity for type 3.
 */
package com.quarinia.hunan.ui.study.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.ui.study.entity.MyCourseBean;
import com.quarinia.hunan.ui.tiku.activity.QuestionBankActivity;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 题库页面数据
 */
public class StudyTikuAdapter extends BaseAdapter<MyCourseBean.DataBean> {
    Context context;
    private OnItemClickListener listener;
    /**
     * Chooses only the click target; the layout is the same for every type.
     */
    private int type;
    /**
     * Applies to every row: true shows the progress and last practice block, false hides it.
     */
    private boolean isShow;

    public StudyTikuAdapter(Context context, List<MyCourseBean.DataBean> data, int type, boolean isShow) {
        super(data);
        this.context = context;
        this.type = type;
        this.isShow = isShow;
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.item_home_tiku_item;
    }

    @Override
    public void convert(BaseRecycleHolder holder, MyCourseBean.DataBean item, int position) {
        // A null or empty name leaves the title view as it was.
        if (!TextUtils.isEmpty(item.getProdName())) {
            holder.setText(R.id.lession_titles_tv, item.getProdName());
        }
         bindTikuView(holder, item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    PlayActivity.start(context, item.getProdId(), 0, "", "");
                } else if (type == 2) {
                    PlayActivity.start(context, item.getProdId(), 0, "", "");
                } else if (type == 3) {
                    // Opens the question bank with the product id and the second-level category.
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
            // The span 0 to 5 covers the five-character label "做题进度:", so the percentage keeps the
            // default colour.
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            studyPsTv.setText(spannableStringBuilder);

            if (!TextUtils.isEmpty(bean.getLastLearnTime())) {
                // Bounds must be set before setCompoundDrawables, so the icon is sized to its
                // minimum width and height and placed left of the time with 10 pixels of padding.
                Drawable top = context.getResources().getDrawable(R.mipmap.icon_clock);
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                createTimeTv.setCompoundDrawablePadding(10);
                createTimeTv.setCompoundDrawables(top, null, null, null);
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
        // All three counts are written on every bind, so a bank with 120 exercises shows
        // "章节练习:120题", and a zero count shows "0题".
        holder.setText(R.id.exercisesCountTv, "章节练习" + ":" + bean.getExercisesCount() + "题");
        holder.setText(R.id.realExamCountTv, "历年真题" + ":" + bean.getRealPaperCount() + "题");
        holder.setText(R.id.mockExamTv, "模拟考试" + ":" + bean.getMockPaperCount() + "题");


    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position, String cateName);
    }
}
