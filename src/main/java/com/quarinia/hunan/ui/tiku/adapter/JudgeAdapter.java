/*
 * Binds one numbered cell per true/false question in an answer sheet, and posts a
 * SelectSubjectEvent carrying the question's sort number when a cell is tapped. The cell's
 * background shows a right or wrong result once the sheet is submitted. Before that it shows
 * whether the question is the current one, answered or still blank.
 */
package com.quarinia.hunan.ui.tiku.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.event.SelectSubjectEvent;
import com.quarinia.hunan.ui.home.entity.AnswerJudgeBean;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class JudgeAdapter extends BaseAdapter<AnswerJudgeBean> {
    public JudgeAdapter(List<AnswerJudgeBean> datas) {
        super(datas);
    }

    /**
     * The layout is the same shared answer-sheet cell for every position.
     */
    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_answer_sheet_adapter;
    }

    @Override
    public void convert(BaseRecycleHolder holder, final AnswerJudgeBean item, int position) {

        TextView currentTv = holder.getView(R.id.currentTv);
        TextView sheetTitle = holder.getView(R.id.sheet_title);

        // Once submitted, the current-question marker changes only for items flagged as coming
        // from the answer sheet. Otherwise the holder keeps whatever visibility it had.
        if (item.isCommited()){
            //判断是否是答题卡过来的
            if (item.isFromAnswer()){
                if (item.isSelect()){
                    currentTv.setVisibility(View.VISIBLE);
                }else {
                    currentTv.setVisibility(View.GONE);
                }

            }
            // Only a doResult of 1 counts as right (green). Every other value, 0 included, gives
            // red.
            if (item.getDoResult() == 1){
                sheetTitle.setBackgroundResource(R.drawable.bg_oval_green);
            }else {
                sheetTitle.setBackgroundResource(R.drawable.bg_oval_red);
            }
        }else{
            // Not yet submitted: being selected takes priority over having an answer, so the
            // current question is yellow with its marker visible.
            if (item.isSelect()){
                currentTv.setVisibility(View.VISIBLE);
                sheetTitle.setBackgroundResource(R.drawable.bg_oval_yellow);
                sheetTitle.setTextColor(mContext.getResources().getColor(R.color.bg_gradient_0e_s));

            }else {
                // Null or empty answers both count as unanswered. A non-empty answer such as "B"
                // on an unselected cell gives the answered background, and the marker is hidden.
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

        // The listener captures this item, so tapping the fifth cell posts sort number 5 to the
        // event bus.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sortNum = item.getSortNum();
                EventUtil.post(new SelectSubjectEvent(sortNum));
            }
        });
        // The sort number is converted to text by concatenation, so 12 shows as "12".
        holder.setText(R.id.sheet_title,item.getSortNum() +"");
    }
}
