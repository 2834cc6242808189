package com.quarinia.hunan.play.fragment.adapter;

import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.lession.entity.CategoryLevelTwoBean;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

/**
 * The player's course list (level-two nodes by name); the selected course is drawn white with red
 * text, the others gray.
 */
public class CourseSelectAdapter extends BaseAdapter<CategoryLevelTwoBean.DataBean> {
    /**
     * Starts at 0, so the first row is drawn selected before any call to setSelectedPosition.
     */
    private int mSelectedPosition;

    public CourseSelectAdapter(List<CategoryLevelTwoBean.DataBean> data) {
        super(data);
    }

    @Override
    public void convert(BaseRecycleHolder holder, CategoryLevelTwoBean.DataBean item, int position) {
        TextView nameTv = holder.getView(R.id.course_name);
        nameTv.setText(item.getNodePath());
        // Both branches set the background and the text colour. Rows are recycled, so without both
        // a reused row could keep the selected look.
        if (position == mSelectedPosition) {
            holder.itemView.setBackgroundResource(R.color.white);
            nameTv.setTextColor(mContext.getColor(R.color.bred));
        } else {
            holder.itemView.setBackgroundResource(R.color.bg_gray);
            nameTv.setTextColor(mContext.getColor(R.color.home_news_color));
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_course_select;
    }

    /**
     * Moves the selection and rebinds the old and the new row.
     */
    public void setSelectedPosition(int selectedPosition) {
        int old = mSelectedPosition;
        mSelectedPosition = selectedPosition;
        // The old row is rebound so it loses its highlight. When old equals the new position, that
        // row is simply rebound twice.
        notifyItemChanged(old);
        notifyItemChanged(selectedPosition);
    }
}
