/*
 * Shows one row per AnswerSheetBean in the single-select item layout. Each row holds a nested grid
 * driven by a SingleAdapter that gets a one-element list of that row's bean, plus a title filled
 * from the bean's exam type name.
 */
package com.quarinia.hunan.ui.home.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.AnswerSheetBean;
import com.quarinia.hunan.ui.tiku.adapter.SingleAdapter;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.Collections;
import java.util.List;

public class AnswerSheetAdapter extends BaseAdapter<AnswerSheetBean> {

    /**
     * Holds the same list reference that the constructor also hands to the superclass.
     */
    private List<AnswerSheetBean> mData;

    public AnswerSheetAdapter(List<AnswerSheetBean> list) {
        super(list);
        this.mData = list;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_single_select;
    }

    @Override
    public void convert(BaseRecycleHolder holder, AnswerSheetBean item, int position) {
        RecyclerView single_recycler = holder.getView(R.id.single_recycler);
        // A new 6-column GridLayoutManager and a new adapter are made on every bind, so a recycled
        // row shows only the bean it is bound to now.
        single_recycler.setLayoutManager(new GridLayoutManager(mContext, 6));
        // Each row's inner grid is built from this row's item, not from the whole list.
        SingleAdapter singleAdapter = new SingleAdapter(Collections.singletonList(item));
        single_recycler.setAdapter(singleAdapter);
        TextView examTypeNameTv = holder.getView(R.id.examTypeNameTv);
        if (!TextUtils.isEmpty(item.getExamTypeName())) {
            examTypeNameTv.setText(item.getExamTypeName());
        }
    }
}
