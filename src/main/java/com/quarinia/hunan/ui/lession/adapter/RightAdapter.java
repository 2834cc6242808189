/*
 * Binds the child nodes of one category bean into a list of item_popu titles and highlights one of
 * them in red. Before any click, currentPosition is -1 and the highlight comes from the subject id
 * and name saved in SPUtil. After a click, the stored position decides instead. Each click goes to
 * an optional LoopViewClickListener, and resetData swaps in another category's children. Clicking
 * records the position but does not call notifyDataSetChanged, so the new highlight shows only
 * when the list is next refreshed.
 */
package com.quarinia.hunan.ui.lession.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.IAdapter;
import com.quarinia.hunan.base.ViewHolder;
import com.quarinia.hunan.ui.lession.entity.LessionSubjctCategoryBean;
import com.quarinia.hunan.utils.SPUtil;

public class RightAdapter extends IAdapter<LessionSubjctCategoryBean.DataBean.ChildrenBean> {
    private LoopViewClickListener mLoopViewClickListener;
    /**
     * -1 means no row has been clicked yet, which makes getView match rows against the saved
     * subject instead of by position.
     */
    private int currentPosition = -1;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private int parentId;
    /**
     * Kept together with mDatas; resetData replaces both at once.
     */
    private LessionSubjctCategoryBean.DataBean storeBean;

    public RightAdapter(Context context, LessionSubjctCategoryBean.DataBean storeBean) {
        // The category's children list becomes the backing data, so a null storeBean fails here
        // with a NullPointerException.
        super(context, storeBean.getChildren(), R.layout.item_popu);
        this.context = context;
        this.storeBean = storeBean;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setLoopViewClickListener(LoopViewClickListener loopViewClickListener) {
        this.mLoopViewClickListener = loopViewClickListener;
    }

    /**
     * Records the position only and does not redraw; callers that need the highlight to move must
     * refresh the list.
     */
    public void setCurrentPostion(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    protected void getView(final ViewHolder holder, final LessionSubjctCategoryBean.DataBean.ChildrenBean entity, final int position, View item, boolean isScrolling, int visibleItemCount, ViewGroup parent) {
        final TextView titleView = holder.getView(R.id.pop_title);
        titleView.setText(entity.getNodeName());
        // Saved-subject branch: a row turns red only when both its id and its name equal the saved
        // ones. For example, saved (12, "Math") highlights node (12, "Math"), while node (12,
        // "Physics") gets the white stroke. When the saved id is 0 or the saved name is empty, no
        // colours are set at all.
        if (currentPosition == -1) {
            if (!(SPUtil.getSubjectId() == 0)) {
                if (!TextUtils.isEmpty(SPUtil.getSubjectName())) {
                    int id = SPUtil.getSubjectId();
                    String name = SPUtil.getSubjectName();
                    if (id == entity.getNodeId() && name.equals(entity.getNodeName())) {
                        titleView.setTextColor(context.getResources().getColor(R.color.bred));
                        titleView.setBackgroundResource(R.drawable.bg_item_select_red);
                    } else {
                        titleView.setTextColor(context.getResources().getColor(R.color.home_news_color));
                        titleView.setBackgroundResource(R.drawable.bg_item_white_stroke);
                    }
                }
            }

        } else {
            // Once a row has been clicked, only the row at that position is red and every other
            // row gets the white stroke.
            if (position == currentPosition) {
                titleView.setTextColor(context.getResources().getColor(R.color.bred));
                titleView.setBackgroundResource(R.drawable.bg_item_select_red);
            } else {
                titleView.setTextColor(context.getResources().getColor(R.color.home_news_color));
                titleView.setBackgroundResource(R.drawable.bg_item_white_stroke);
            }
        }

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is recorded before the listener runs, so a listener that refreshes
                // the list already sees this row as selected.
                setCurrentPostion(position);
                if (mLoopViewClickListener != null)
                    mLoopViewClickListener.callback(entity);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Receives the clicked child entity, not its position.
     */
    public interface LoopViewClickListener {
        void callback(LessionSubjctCategoryBean.DataBean.ChildrenBean entity);
    }

    /**
     * currentPosition is not reset here, so a position clicked in the previous list stays
     * highlighted at the same index in the new one.
     */
    public void resetData(LessionSubjctCategoryBean.DataBean storeBean) {
        this.storeBean = storeBean;
        mDatas = storeBean.getChildren();
        notifyDataSetChanged();
    }
}
