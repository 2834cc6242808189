/*
 * Lists question-type nodes by name and highlights the row at currentPosition with white text on
 * the pressed background. Every other row gets black text on the normal background.
 * setCurrentPostion only stores the index, so rows change look only when convert runs for them
 * again.
 */
package com.quarinia.hunan.ui.home.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.QuestionTypeBean;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class SelectLessionAdapter extends BaseAdapter<QuestionTypeBean.DataBean> {

    public SelectLessionAdapter(List<QuestionTypeBean.DataBean> dataList) {
        super(dataList);
    }

    /**
     * Starts at 0, so the first row is highlighted before any selection is set. Because the field
     * is public, callers can also change it without going through the setter.
     */
    public int currentPosition = 0;

    public void setCurrentPostion(int position) {
        currentPosition = position;
    }

    @Override
    public void convert(BaseRecycleHolder holder, QuestionTypeBean.DataBean item, int position) {
        holder.setText(R.id.pop_title, item.getNodeName());
        TextView textView = holder.getView(R.id.pop_title);
        // Both branches set the text colour and the background so that a recycled row view never
        // keeps the highlight it had at an earlier position.
        if (position == currentPosition) {
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.bg_item_popup_press);
        } else {
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundResource(R.drawable.bg_item_pop);
        }
    }


    @Override
    protected int getLayoutId(int type) {
        return R.layout.item_popu;
    }
}
