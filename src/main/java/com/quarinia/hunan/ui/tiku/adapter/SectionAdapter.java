/*
 * Binds each exam paper in a list to a row showing its name, question count, pass mark, total
 * score and time limit, each with a Chinese label.
 */
package com.quarinia.hunan.ui.tiku.adapter;

import android.text.TextUtils;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.ExamPagersBean;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class SectionAdapter extends BaseAdapter<ExamPagersBean.DataBean.DataListBean> {
    public SectionAdapter(List<ExamPagersBean.DataBean.DataListBean> datas) {
        super(datas);
    }


    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_exam_papers_adapter;
    }

    @Override
    public void convert(BaseRecycleHolder holder, ExamPagersBean.DataBean.DataListBean dataBean, int position) {

        // A null or empty paper name skips the set call, so the title keeps its earlier text.
        if (!TextUtils.isEmpty(dataBean.getPaperName())){
            holder.setText(R.id.tv_exam_titles,dataBean.getPaperName());
        }
        // Values are joined to labels for question count, pass mark, total score in points and
        // minutes. For example, an exam time of 90 becomes "考时:90分钟" and a total score of 100
        // becomes "总分:100分".
        holder.setText(R.id.tv_exam_num,"题量:"+  dataBean.getExamItemCount());
        holder.setText(R.id.passScoreTv,"及格:"+ dataBean.getPassScore());
        holder.setText(R.id.tv_exam_sort,"总分:"+ dataBean.getTotalScore() +"分");
        holder.setText(R.id.tv_exam_time,"考时:"+ dataBean.getExamTime() + "分钟");
    }




}
