/*
 * Lists wrong-answer sets, one row per exam library, showing the library name and a formatted
 * error count whose digits are tinted with the bred color. Tapping a row opens DoExerciseActivity
 * for that library with source type 4 and an empty paper id.
 */
package com.quarinia.hunan.ui.mine.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.mine.entity.ErrorSetListBean;
import com.quarinia.hunan.ui.tiku.activity.DoExerciseActivity;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class ErrorSetAdapter extends BaseAdapter<ErrorSetListBean.DataBean> {


    public ErrorSetAdapter(List<ErrorSetListBean.DataBean> dataListBeans) {
        super(dataListBeans);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_error_set;
    }

    @Override
    public void convert(BaseRecycleHolder holder, final ErrorSetListBean.DataBean data, int position) {
        TextView tv_title = holder.getView(R.id.tiku_title);
        if (!TextUtils.isEmpty(data.getExamLibName())) {
            tv_title.setText(data.getExamLibName());
        }
        TextView tv_count = holder.getView(R.id.exercisesCountTv);
        // The number of digits in the count sets the length of the colored span. For 15 errors the
        // length is 2, so characters 2 up to 4 of the formatted text are colored. That range
        // covers the count when the error_set_count format places it after two leading characters.
        int strlength = String.valueOf(data.getErrorCount()).length();
        String info = String.format(mContext.getString(R.string.error_set_count), data.getErrorCount());
        //改变字符串颜色
        SpannableString spannableString = new SpannableString(info);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.bred)), 2, 2 + strlength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_count.setText(spannableString);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoExerciseActivity.start(mContext, data.getExamLibId() + "", "", 4,
                        2, 0, false, 0);
            }
        });
    }
}
