/*
 * Binds each top-level category as a title with its children in an embedded grid driven by
 * RightAdapter. The grid's adapter is created once per view and refilled with resetData when the
 * view is recycled for another category. Picking a child saves its id, its name and the parent's
 * id through SPUtil, and passes the same three values to OnItemClickListener.close.
 */
package com.quarinia.hunan.ui.lession.adapter;

import android.content.Context;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.lession.entity.LessionSubjctCategoryBean;
import com.quarinia.hunan.utils.SPUtil;
import com.quarinia.hunan.view.ExpandGridView;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class LeftAdapter extends BaseAdapter<LessionSubjctCategoryBean.DataBean> {
    private Context context;
    private int mSelectedPosition;
    private OnItemClickListener itemClickListener;
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public LeftAdapter(List<LessionSubjctCategoryBean.DataBean> data,Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public void convert(BaseRecycleHolder holder, LessionSubjctCategoryBean.DataBean item, int position) {
        holder.setText(R.id.lession_left_name,item.getNodeName());
        ExpandGridView childGridView = holder.getView(R.id.expandableView);
        // The cast holds only if the grid has a RightAdapter or none; a fresh view has none, so
        // one is created for it.
        RightAdapter rightAdapter = (RightAdapter) childGridView.getAdapter();
        if (rightAdapter == null) {
            rightAdapter = new RightAdapter(mContext, item);
            childGridView.setAdapter(rightAdapter);
        } else {
            rightAdapter.resetData(item);
        }
        // Store the chosen subject and notify the listener
        rightAdapter.setLoopViewClickListener(new RightAdapter.LoopViewClickListener() {
            @Override
            public void callback(LessionSubjctCategoryBean.DataBean.ChildrenBean childBean) {
                SPUtil.setSubjectId(childBean.getNodeId());
                SPUtil.setSubjectName(childBean.getNodeName());
                // The parent id is stored and passed as a string, e.g. node 12 becomes "12".
                SPUtil.setSubjectParentId(item.getNodeId()+"");
                if (itemClickListener!=null){
                    itemClickListener.close(childBean.getNodeId(),childBean.getNodeName(),item.getNodeId()+"");
                }
            }
        });
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_lession_left;
    }

    /**
     * mSelectedPosition starts at 0, so the first call clears row 0's flag; both rows are
     * refreshed, although convert in this class does not read isSelected.
     */
    public void setSelectedPosition(int selectedPosition) {

        mData.get(mSelectedPosition).isSelected = false;
        notifyItemChanged(mSelectedPosition);

        mData.get(selectedPosition).isSelected = true;
        notifyItemChanged(selectedPosition);

        mSelectedPosition = selectedPosition;
    }
    public interface OnItemClickListener{
        void close(int id, String name,String parentId);
    }
}
