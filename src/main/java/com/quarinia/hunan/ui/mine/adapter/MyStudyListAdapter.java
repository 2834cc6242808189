/*
 * Binds each watch-history entry into a row with its view time, course and resource names,
 * teacher, duration and learning progress. Tapping a row starts PlayActivity for that entry's
 * course id.
 */
package com.quarinia.hunan.ui.mine.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.ui.mine.entity.MyStudyHistoryListBean;
import com.quarinia.hunan.utils.MathUtil;
import com.quarinia.hunan.utils.TimeUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class MyStudyListAdapter extends BaseAdapter<MyStudyHistoryListBean.DataBean.DataListBean> {
    public MyStudyListAdapter(List<MyStudyHistoryListBean.DataBean.DataListBean> list) {
        super(list);
    }

    @Override
    public void convert(BaseRecycleHolder holder, MyStudyHistoryListBean.DataBean.DataListBean item, int position) {

        if (!TextUtils.isEmpty(item.getCreateTime())){
            // The check is on createTime, while the text shown is lastUpdateTime.
            holder.setText(R.id.createTimeTv,"观看时间:  "+item.getLastUpdateTime());
        }
        if (!TextUtils.isEmpty(item.getCourseName())){
            holder.setText(R.id.lession_titles_tv,item.getCourseName());
        }
        if (!TextUtils.isEmpty(item.getTeacherName())){
            holder.setText(R.id.teacherNameTv,"讲师:"+item.getTeacherName());
        }

        if (!TextUtils.isEmpty(item.getResourceName())){
            holder.setText(R.id.courseNameTv,item.getResourceName());
        }
        // Duration is set unconditionally and formatted by TimeUtil.secondToTime.
        holder.setText(R.id.courseTimeTv,"时长"+ TimeUtil.secondToTime(item.getVideoDuration()));

        TextView exercisesCountTv = holder.getView(R.id.exercisesCountTv);
        // The percentage comes from MathUtil.divRoundInteger applied to current playback time and
        // total duration.
        String rateStr = "学习进度:"+ MathUtil.divRoundInteger(item.getVideoCurrentTime(),item.getVideoDuration())+"%";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(rateStr);
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.bg_exercise_num_tv));
        // Span 0 to 4 colors exactly the four-character label "学习进度"; the colon and the number
        // keep the default color.
        spannableStringBuilder.setSpan(span,0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        exercisesCountTv.setText(spannableStringBuilder);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the course id varies; the remaining arguments are fixed.
                PlayActivity.start(mContext,item.getCourseId(),0,"","");
            }
        });

    }


    @Override
    protected int getLayoutId(int position) {
        return R.layout.item_mystudy_list;
    }
}
