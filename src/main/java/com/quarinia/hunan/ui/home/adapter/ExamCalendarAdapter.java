/*
 * Lists exams as calendar rows showing name, date, weekday and days left. The first two rows are
 * drawn in red with a red background and icon, and every later row uses the normal colours on a
 * white background.
 */
package com.quarinia.hunan.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.ExamCalendarBean;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class ExamCalendarAdapter extends BaseAdapter<ExamCalendarBean.DataBean> {
    /**
     * This is the context passed in by the host, and it is used for every resource lookup here
     * instead of the inherited mContext.
     */
    private Context context;

    public ExamCalendarAdapter(List<ExamCalendarBean.DataBean> mData, Context context) {
        super(mData);
        this.context = context;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_exam_calendar;
    }

    @Override
    public void convert(BaseRecycleHolder holder, ExamCalendarBean.DataBean item, int position) {
        TextView nameTv = holder.getView(R.id.nameTv);
        TextView dateTv = holder.getView(R.id.dateTv);
        TextView weekTv = holder.getView(R.id.weekTv);
        TextView remainTv = holder.getView(R.id.remainTv);
        TextView remainDateTv = holder.getView(R.id.remainDateTv);
        RelativeLayout examCalendarLayout = holder.getView(R.id.examCalendarRLayout);
        ImageView icon = holder.getView(R.id.icon);


        if (!TextUtils.isEmpty(item.getExamName())) {
            nameTv.setText(item.getExamName());
        }
        if (!TextUtils.isEmpty(item.getExamDate())) {
            dateTv.setText(item.getExamDate());
        }
        if (!TextUtils.isEmpty(item.getWeekDay())) {
            weekTv.setText(item.getWeekDay());
        }
        // getLeftDays is shown as text by concatenation, for example 30 gives "30". remainTv keeps
        // its text from the layout and only changes colour.
        remainDateTv.setText(item.getLeftDays() + "");

        // Styling depends on the position alone, not on the bean: positions 0 and 1 get the red
        // set, and position 2 onward the default set. Each branch sets the colours of all five
        // texts, the background and the icon, so a recycled row never keeps the other branch's
        // look.
        if (position == 0 || position == 1) {
            remainDateTv.setTextColor(context.getResources().getColor(R.color.bred));
            remainTv.setTextColor(context.getResources().getColor(R.color.bred));
            nameTv.setTextColor(context.getResources().getColor(R.color.bred));
            dateTv.setTextColor(context.getResources().getColor(R.color.bred));
            weekTv.setTextColor(context.getResources().getColor(R.color.bred));
            examCalendarLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_red_exam_calendar));
            GlideImageLoader.displayFitx(context, context.getResources().getDrawable(R.drawable.red_calendar), icon);
        } else {
            // Non-red rows mix two colours: bg_exercise_num_tv for the count, date and weekday,
            // and home_news_color for the name and the remainTv label.
            GlideImageLoader.displayFitx(context, context.getResources().getDrawable(R.mipmap.black_calendar), icon);
            remainDateTv.setTextColor(context.getResources().getColor(R.color.bg_exercise_num_tv));
            remainTv.setTextColor(context.getResources().getColor(R.color.home_news_color));
            nameTv.setTextColor(context.getResources().getColor(R.color.home_news_color));

            examCalendarLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_white_exam_calendar));
            dateTv.setTextColor(context.getResources().getColor(R.color.bg_exercise_num_tv));
            weekTv.setTextColor(context.getResources().getColor(R.color.bg_exercise_num_tv));
        }


    }

}
