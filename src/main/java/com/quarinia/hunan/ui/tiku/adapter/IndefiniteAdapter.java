/*
 * Binds one numbered cell per indefinite-choice question in an answer sheet and posts a
 * SelectSubjectEvent with the question's sort number when a cell is tapped. After submission a
 * cell's colour shows whether the answer was right or wrong. Before submission it shows the
 * current question, an answered one or an unanswered one.
 */
package com.quarinia.hunan.ui.tiku.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.event.SelectSubjectEvent;
import com.quarinia.hunan.ui.home.entity.AnswerIndeiniteBean;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class IndefiniteAdapter extends BaseAdapter<AnswerIndeiniteBean> {
    public IndefiniteAdapter(List<AnswerIndeiniteBean> datas) {
        super(datas);
    }

    /**
     * Every cell uses the same answer-sheet layout whatever the view type.
     */
    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_answer_sheet_adapter;
    }

    @Override
    public void convert(BaseRecycleHolder holder, final AnswerIndeiniteBean item, int position) {

        TextView currentTv = holder.getView(R.id.currentTv);
        TextView sheetTitle = holder.getView(R.id.sheet_title);
        // Submitted branch: the current-question marker is touched only for items that come from
        // the answer sheet. For other items its visibility stays as it was last set on this
        // holder.
        if (item.isCommited()){
            //判断是否是答题卡过来的
            if (item.isFromAnswer()){
                if (item.isSelect()){
                    currentTv.setVisibility(View.VISIBLE);
                }else {
                    currentTv.setVisibility(View.GONE);
                }

            }
            // A doResult of exactly 1 turns the cell green; 0 or any other value turns it red.
            if (item.getDoResult() == 1){
                sheetTitle.setBackgroundResource(R.drawable.bg_oval_green);
            }else {
                sheetTitle.setBackgroundResource(R.drawable.bg_oval_red);
            }


        }else{
            // Before submission the selected cell wins over the answer state: it is yellow with
            // the marker shown, even if it already has an answer.
            if (item.isSelect()){
                currentTv.setVisibility(View.VISIBLE);
                sheetTitle.setBackgroundResource(R.drawable.bg_oval_yellow);
                sheetTitle.setTextColor(mContext.getResources().getColor(R.color.bg_gradient_0e_s));

            }else {
                // TextUtils.isEmpty treats null and "" alike, so either one gives the unanswered
                // background. For example, an answer of "AC" on an unselected cell gives
                // bg_answer_select.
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
        // The item is captured at bind time, so a tap reports the sort number of the item bound
        // last, such as 7 for the seventh cell.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sortNum = item.getSortNum();
                EventUtil.post(new SelectSubjectEvent(sortNum));
            }
        });
        // The number label is written after the styling, so sortNum 7 shows as "7" on whichever
        // background was picked above.
        holder.setText(R.id.sheet_title,item.getSortNum() +"");
    }
}
