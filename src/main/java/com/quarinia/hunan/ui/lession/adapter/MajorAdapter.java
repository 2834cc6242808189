/*
 * Shows a list of PopuBean entries as item_popu rows, each displaying its entry's title in
 * pop_title; no click handling is attached here.
 */
package com.quarinia.hunan.ui.lession.adapter;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.lession.entity.PopuBean;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class MajorAdapter extends BaseAdapter<PopuBean> {


    public MajorAdapter(List<PopuBean> list) {
        super(list);

    }

    @Override
    public void convert(BaseRecycleHolder holder, PopuBean item, int position) {
        holder.setText(R.id.pop_title,item.getTitle());


    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_popu;
    }
}
