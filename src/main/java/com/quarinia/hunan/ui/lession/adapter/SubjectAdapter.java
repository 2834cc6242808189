/*
 * Shows QuestionTypeBean entries as item_popu titles in a RecyclerView and marks one as selected
 * with white text on the pressed background. It uses the same two-stage choice as the lesson
 * category list. While currentPosition is -1, the saved subject id and name from SPUtil decide;
 * otherwise the row at currentPosition wins. This class has no click handling, so the owner sets
 * currentPosition and refreshes the adapter.
 */
package com.quarinia.hunan.ui.lession.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.QuestionTypeBean;
import com.quarinia.hunan.utils.SPUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class SubjectAdapter extends BaseAdapter<QuestionTypeBean.DataBean> {
    /**
     * Public so that the owning screen can set the selected row directly; -1 selects by the saved
     * subject instead.
     */
    public int currentPosition = -1;

    public SubjectAdapter(List<QuestionTypeBean.DataBean> mDatas) {
        super(mDatas);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_popu;
    }

    @Override
    public void convert(BaseRecycleHolder holder, QuestionTypeBean.DataBean model, int position) {
        // The title is set only when the name is non-empty.
        if (!TextUtils.isEmpty(model.getNodeName())) {
            holder.setText(R.id.pop_title, model.getNodeName());
        }

        TextView titleView = holder.getView(R.id.pop_title);
        // With no row chosen, a model is selected only if both its id and its name match SPUtil.
        // For example, saved (7, "English") matches (7, "English") but not (7, "english"), because
        // equals is case-sensitive. A saved id of 0 or an empty saved name leaves the colours
        // untouched.
        if (currentPosition == -1) {
            if (!(SPUtil.getSubjectId() == 0)) {
                if (!TextUtils.isEmpty(SPUtil.getSubjectName())) {
                    int id = SPUtil.getSubjectId();
                    String name = SPUtil.getSubjectName();
                    if (id == model.getNodeId() && name.equals(model.getNodeName())) {
                        titleView.setTextColor(Color.WHITE);
                        titleView.setBackgroundResource(R.drawable.bg_item_popup_press);
                    } else {
                        titleView.setTextColor(Color.BLACK);
                        titleView.setBackgroundResource(R.drawable.bg_gray_e6);
                    }
                }
            }

        } else {
            if (position == currentPosition) {
                titleView.setTextColor(Color.WHITE);
                titleView.setBackgroundResource(R.drawable.bg_item_popup_press);
            } else {
                // Unselected rows in this branch use tips_text_gray, whereas unmatched rows in the
                // saved-subject branch use plain black.
                titleView.setTextColor(mContext.getResources().getColor(R.color.tips_text_gray));
                titleView.setBackgroundResource(R.drawable.bg_gray_e6);
            }
        }
    }

}
