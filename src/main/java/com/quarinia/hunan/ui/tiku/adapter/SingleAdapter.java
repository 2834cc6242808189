/*
 * Binds one numbered cell per single-choice question in an answer sheet and posts a
 * SelectSubjectEvent with the sort number on tap. When the sheet is submitted, cells show green
 * for right and red for wrong. Before that, the current question is yellow and the others show as
 * answered or blank.
 */
package com.quarinia.hunan.ui.tiku.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.event.SelectSubjectEvent;
import com.quarinia.hunan.ui.home.entity.AnswerSheetBean;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class SingleAdapter extends BaseAdapter<AnswerSheetBean> {
    public SingleAdapter(List<AnswerSheetBean> datas) {
        super(datas);
    }

    /**
     * Uses the same answer-sheet cell layout for every row.
     */
    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_answer_sheet_adapter;
    }

    @Override
    public void convert(BaseRecycleHolder holder, final AnswerSheetBean item, int position) {

        TextView currentTv = holder.getView(R.id.currentTv);
        TextView sheetTitle = holder.getView(R.id.sheet_title);
        // After submission the marker visibility is set only for items coming from the answer
        // sheet. Other items leave it as the holder last had it.
        if (item.isCommited()){
            //判断是否是答题卡过来的
            if (item.isFromAnswer()){
                if (item.isSelect()){
                    currentTv.setVisibility(View.VISIBLE);
                }else {
                    currentTv.setVisibility(View.GONE);
                }

            }
            // Green only for a doResult of 1; any other value, 0 included, is red.
            if (item.getDoResult() == 1){
                sheetTitle.setBackgroundResource(R.drawable.bg_oval_green);
            }else {
                sheetTitle.setBackgroundResource(R.drawable.bg_oval_red);
            }


        }else{
            // Before submission a selected cell is yellow with its marker shown, even when an
            // answer is already stored.
            if (item.isSelect()){
                currentTv.setVisibility(View.VISIBLE);
                sheetTitle.setBackgroundResource(R.drawable.bg_oval_yellow);
                sheetTitle.setTextColor(mContext.getResources().getColor(R.color.bg_gradient_0e_s));

            }else {
                // For unselected cells, a non-empty answer such as "C" gives the answered
                // background, and null or "" gives the blank one. Both hide the marker.
                if (!TextUtils.isEmpty(item.getAnswer())){
                    sheetTitle.setBackgroundResource(R.drawable.bg_answer_select);
                    sheetTitle.setTextColor(mContext.getResources().getColor(R.color.home_news_color));
                }else {
                    sheetTitle.setBackgroundResource(R.drawable.bg_answer_sheet);
                    sheetTitle.setTextColor(mContext.getResources().getColor(R.color.home_news_color));
                }
                currentTv.setVisibility(View.GONE);
            }

        }
        // The captured item decides the event, so tapping cell 4 posts sort number 4.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sortNum = item.getSortNum();
                EventUtil.post(new SelectSubjectEvent(sortNum));
            }
        });
        // The label is the sort number as text, for example "4".
        holder.setText(R.id.sheet_title,item.getSortNum() +"");
    }
}
