/*
 * Binds each course row to its product name in bold and a horizontal strip of the course's
 * teachers in a nested RecyclerView. The nested adapter is created the first time a row view is
 * bound. On later binds of that recycled view it is reused, and only its data is replaced.
 */
package com.quarinia.hunan.ui.home.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.HomeListData;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

/**
 * @description: 首页-课程
 */
public class HomeCourseAdapter extends BaseAdapter<HomeListData.DataBean.CoursesBean> {



    public HomeCourseAdapter(List<HomeListData.DataBean.CoursesBean> data) {
        super(data);
    }


    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_lession_home_list;
    }

    @Override
    public void convert(BaseRecycleHolder holder, HomeListData.DataBean.CoursesBean dataBean, int position) {
        TextView titleTv = holder.getView(R.id.courise_title);
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The name is set only when it is non-empty.
        if (!TextUtils.isEmpty(dataBean.getProdName())) {
            titleTv.setText(dataBean.getProdName());
        }
        titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RecyclerView techerRv = holder.getView(R.id.teacherRv);
        // A recycled row view still holds the HomeCourseTeacherAdapter from an earlier bind, so it
        // is fetched here and given the new course's teachers instead of being rebuilt. The layout
        // manager, though, is replaced on every bind.
        HomeCourseTeacherAdapter listDateAdapter = (HomeCourseTeacherAdapter) techerRv.getAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        techerRv.setLayoutManager(linearLayoutManager);
        if (listDateAdapter == null) {
            // First bind of this row view: create the adapter with type 0 over the course's
            // teacher list.
            HomeCourseTeacherAdapter techerAdapter = new HomeCourseTeacherAdapter(mContext,dataBean.getTeachers(),0);
            techerRv.setAdapter(techerAdapter);
        }
        else {
            listDateAdapter.resetDataDates(dataBean.getTeachers());
        }
    }
}
