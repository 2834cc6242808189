/*
 * Binds hot-search keyword items into list rows, showing each keyword beside its rank counted from
 * one. BaseAdapter supplies the row layout through getLayoutId and fills each row through convert.
 * The rank label gets its own background colour at each of the first three positions, and every
 * later position shares a fourth colour.
 */
package com.quarinia.hunan.ui.home.adapter;

import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.SearchHotBean;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class SearchHotAdapter extends BaseAdapter<SearchHotBean.DataBean.DataListBean> {

    public SearchHotAdapter(List<SearchHotBean.DataBean.DataListBean> dataList) {
        super(dataList);
    }

    @Override
    public void convert(BaseRecycleHolder holder, SearchHotBean.DataBean.DataListBean item, int position) {
        TextView sortTv = holder.getView(R.id.sortTv);
        holder.setText(R.id.nameTv, item.getKeywords());
        // Positions are zero-based, so 0, 1 and 2 are the top three ranks; any position from 3
        // onward falls through to the shared colour.
        if (position == 0) {
            sortTv.setBackgroundColor(mContext.getResources().getColor(R.color.home_news_tip_color));
        } else if (position == 1) {
            sortTv.setBackgroundColor(mContext.getResources().getColor(R.color.bg_gradient_0e_s));
        } else if (position == 2) {
            sortTv.setBackgroundColor(mContext.getResources().getColor(R.color.bg_gradient_03_s));
        } else {
            sortTv.setBackgroundColor(mContext.getResources().getColor(R.color.bg_exercise_num_tv));
        }
        // Adding one makes the label one-based, so position 4 shows "5".
        sortTv.setText((position + 1) + "");
    }

    @Override
    protected int getLayoutId(int type) {
        return R.layout.item_search_hot;
    }
}
