/*
 * Draws the answer-sheet grid. Each cell shows a question's sort number and is coloured by whether
 * the paper is committed, how the question was graded, whether it is the current question and
 * whether it has an answer. Every style is read from the bean. Tapping a cell posts a
 * SelectSubjectEvent with that sort number through EventUtil, so listeners can move to that
 * question.
 */
package com.quarinia.hunan.ui.tiku.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.event.SelectSubjectEvent;
import com.quarinia.hunan.ui.home.entity.AnswerAnalysisBean;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class AnalysisAdapter extends BaseAdapter<AnswerAnalysisBean> {
    public AnalysisAdapter(List<AnswerAnalysisBean> dates) {
        super(dates);
    }

    @Override
    public void convert(BaseRecycleHolder holder, AnswerAnalysisBean item, int position) {
        TextView currentTv = holder.getView(R.id.currentTv);
        TextView sheetTitle = holder.getView(R.id.sheet_title);
        // After commit, doResult 1 gives a green cell and any other value a red one. The
        // current-question marker is only touched for questions that come from the answer flow.
        if (item.isCommited()) {
            if (item.isFromAnswer()) {//做过的题目需要标出当前题目
                if (item.isSelect())
                    currentTv.setVisibility(View.VISIBLE);
                else
                    currentTv.setVisibility(View.GONE);
            }
            if (item.getDoResult() == 1) {
                sheetTitle.setBackgroundResource(R.drawable.bg_oval_green);
            } else {
                sheetTitle.setBackgroundResource(R.drawable.bg_oval_red);
            }

        } else {
            // Before commit, the current question is yellow. Other questions use the answered
            // style when getAnswer is non-empty, and the blank sheet style otherwise.
            if (item.isSelect()) {
                currentTv.setVisibility(View.VISIBLE);
                sheetTitle.setBackgroundResource(R.drawable.bg_oval_yellow);
                sheetTitle.setTextColor(mContext.getResources().getColor(R.color.bg_gradient_0e_s));
            } else {
                if (!TextUtils.isEmpty(item.getAnswer())) {
                    sheetTitle.setBackgroundResource(R.drawable.bg_answer_select);
                    sheetTitle.setTextColor(mContext.getResources().getColor(R.color.home_news_color));

                } else {
                    sheetTitle.setBackgroundResource(R.drawable.bg_answer_sheet);
                    sheetTitle.setTextColor(mContext.getResources().getColor(R.color.home_news_color));
                }
                currentTv.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a cell showing 7, this posts SelectSubjectEvent(7). The cell text is set
                // from the same sortNum below.
                int sortNum = item.getSortNum();
                EventUtil.post(new SelectSubjectEvent(sortNum));
            }
        });
        holder.setText(R.id.sheet_title, item.getSortNum() + "");
    }




    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_answer_sheet_adapter;
    }
}
