/*
 * Lists per-question-type results for an exam, one row per type, with the name, a right/total
 * count and, in some modes, the score. examFromType is fixed at construction and decides for every
 * row whether the score is shown.
 */
package com.quarinia.hunan.ui.tiku.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.tiku.entity.ExamScoreBean;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class ScoreExamTypeDateAdapter extends BaseAdapter<ExamScoreBean.DataBean.ExamTypeDataBean> {
    private int examFromType;
    public ScoreExamTypeDateAdapter(List<ExamScoreBean.DataBean.ExamTypeDataBean> datas,int examFromType) {
        super(datas);
        this.examFromType = examFromType;
    }

    /**
     * Each row inflates item_score_examtype.
     */
    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_score_examtype;
    }

    @Override
    public void convert(BaseRecycleHolder holder, ExamScoreBean.DataBean.ExamTypeDataBean item, int position) {

        TextView scoreTv = holder.getView(R.id.scoreTv);
        TextView rightTv = holder.getView(R.id.rightTv);
        // A null or empty type name skips the set call, leaving the label as the layout or an
        // earlier bind left it.
        if (!TextUtils.isEmpty(item.getExamTypeName())){
            holder.setText(R.id.examTypeNameTv,item.getExamTypeName());
        }
        if (examFromType == 1){ // type 1 shows only right/total counts, no score
            rightTv.setVisibility(View.GONE);
            // With 8 right out of 10 the score column reads "8/10".
            scoreTv.setText(item.getRightCount() + "/" + item.getItemCount());

        }else {
            // Other modes move the count to rightTv and show the score number, so 8 of 10 with a
            // score of 16 shows "8/10" and "16".
            rightTv.setText(item.getRightCount() + "/" + item.getItemCount());
            rightTv.setVisibility(View.VISIBLE);
            scoreTv.setText(item.getMyScore() + "");

        }

    }
}
