/*
 * Binds a course list row with its title, its price after "¥", its lesson count, its validity text
 * and a horizontal list of the course's teachers. The nested teacher list reuses the
 * HomeCourseTeacherAdapter already on a recycled view and refills it with resetDataDates; it
 * creates a new adapter only when the view has none.
 */
package com.quarinia.hunan.ui.lession.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.adapter.HomeCourseTeacherAdapter;
import com.quarinia.hunan.ui.lession.AddShopCarModel;
import com.quarinia.hunan.ui.lession.entity.LessionListBean;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class LessionHomeAdapter extends BaseAdapter<LessionListBean.DataBean.DataListBean> {
    public Context context;
    /**
     * Passed to HomeCourseTeacherAdapter as its third constructor argument.
     */
    private int LESSIONHOME = 13;

    public LessionHomeAdapter(List<LessionListBean.DataBean.DataListBean> data, AddShopCarModel presenter) {
        super(data);
    }

    @Override
    public void convert(BaseRecycleHolder holder, LessionListBean.DataBean.DataListBean item, int position) {
        holder.setText(R.id.courise_title, item.getProdName());
        holder.setText(R.id.courise_price, "¥" + item.getSalesPrice());
        holder.setText(R.id.courise_part, "课时: " + item.getClassCount() + "节");
        holder.setText(R.id.courise_time, "有效期"+item.getExpireDateInfo());
        RecyclerView teacherRv = holder.getView(R.id.teacherRv);
        HomeCourseTeacherAdapter courseTeacherAdapter = (HomeCourseTeacherAdapter) teacherRv.getAdapter();
        // A new horizontal LinearLayoutManager is set on every bind, replacing the one from the
        // row's previous bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teacherRv.setLayoutManager(linearLayoutManager);
        if (courseTeacherAdapter == null) {
            // The adapter is built with this first item's teachers; later binds of the same view
            // swap in their own lists through resetDataDates.
            courseTeacherAdapter = new HomeCourseTeacherAdapter(mContext, item.getTeachers(), LESSIONHOME);
            teacherRv.setAdapter(courseTeacherAdapter);
        } else {
            courseTeacherAdapter.resetDataDates(item.getTeachers());
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_lession_home_list;
    }
}
