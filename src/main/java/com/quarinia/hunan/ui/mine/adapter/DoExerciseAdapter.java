/*
 * Shows the user's past practice records, one row per record, with its time, name, question
 * counts, an accuracy percentage and a label for where the practice came from. While binding, the
 * adapter works out a source code from the record's node and paper ids. That code is captured in
 * the row's click handler, which reopens the practice through DoExerciseActivity.
 */
package com.quarinia.hunan.ui.mine.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.mine.entity.DoExceriseBean;
import com.quarinia.hunan.ui.tiku.activity.DoExerciseActivity;
import com.quarinia.hunan.utils.MathUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class DoExerciseAdapter extends BaseAdapter<DoExceriseBean.DataBean.DataListBean> {

    //代表 练习来源  1:章节练习 2：题库真题 3：题库模拟
    private int examFromType = 0;


    public DoExerciseAdapter(List<DoExceriseBean.DataBean.DataListBean> dataListBeans) {
        super(dataListBeans);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_mydoexercise_list;
    }

    @Override
    public void convert(BaseRecycleHolder holder, final DoExceriseBean.DataBean.DataListBean data, int position) {

        if (!TextUtils.isEmpty(data.getCreateTime())) {
            holder.setText(R.id.createTimeTv, data.getCreateTime());
        }
        if (!TextUtils.isEmpty(data.getExamName())) {
            holder.setText(R.id.lession_titles_tv, data.getExamName());
        }

        //题量 正确 错误
        holder.setText(R.id.totalNumberTv, "题量: "+data.getTotalCount() + "题");
        holder.setText(R.id.trueNumberTv, "正确:  "+data.getRightCount() + "题");
        holder.setText(R.id.errorNumberTv, "错误: "+data.getErrorCount() + "题");

        //正确率
        TextView exercisesCountTv = holder.getView(R.id.exercisesCountTv);
        // The percentage comes from MathUtil.divRoundInteger with the right count over the total
        // count, followed by a percent sign.
        String txt = "正确率:" + MathUtil.divRoundInteger(data.getRightCount(), data.getTotalCount()) + "%";

        SpannableStringBuilder style = new SpannableStringBuilder(txt);
        // The span from 0 to 4 colors only the four-character label in front of the number, so the
        // value itself keeps the default color.
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.bg_exercise_num_tv)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        exercisesCountTv.setText(style);


        //练习类别 类型  标题
        if (data.getNodeId() > 0) {
            holder.setText(R.id.tv_lession, "章节练习");
            examFromType = 1;
        }
        if (data.getPaperId() > 0) {
            if (data.getPaperRefId() == 0) {
                examFromType = 2;
                holder.setText(R.id.tv_lession, "历年真题");
            } else if (data.getPaperRefId() > 0) {
                examFromType = 3;
                holder.setText(R.id.tv_lession, "模拟练习");
            }
        }

        //记录当前条目的练习来源
        final int fromType = examFromType;
        // fromType fixes the value for this row's listener because examFromType is a field shared
        // by every row and is overwritten on the next bind. A record whose ids match none of the
        // cases above keeps the value left by the previously bound row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoExerciseActivity.start(mContext, data.getNodeId() + "", data.getPaperId() + "", fromType,
                        2, 0, false, 0);
            }
        });

    }
}
