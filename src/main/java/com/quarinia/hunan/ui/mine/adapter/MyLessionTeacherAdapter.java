/*
 * Shows each teacher of a course as a name and a round avatar in the nested horizontal list of
 * MyLessionAdapter. resetDataDates lets a recycled parent row swap in a new teacher list without
 * building a new adapter.
 */
package com.quarinia.hunan.ui.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.HomeListData;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class MyLessionTeacherAdapter extends BaseAdapter<HomeListData.DataBean.RecommendsBean.TeachersBeanXX> {


    public MyLessionTeacherAdapter(List<HomeListData.DataBean.RecommendsBean.TeachersBeanXX> list) {
        super(list);
    }

    @Override
    public void convert(BaseRecycleHolder holder, HomeListData.DataBean.RecommendsBean.TeachersBeanXX teacher, int position) {

        // An empty name or image URL leaves that view untouched.
        if(!TextUtils.isEmpty(teacher.getTName())){
            holder.setText(R.id.techer_name,teacher.getTName());
        }
        ImageView teacherImg = holder.getView(R.id.teacher_im);
        if (!TextUtils.isEmpty(teacher.getHeadImg())){
            GlideImageLoader.displayRound(mContext,teacher.getHeadImg(),teacherImg);
        }


    }

    /**
     * Replaces the inherited mData list and redraws every teacher row.
     */
    public void resetDataDates(List<HomeListData.DataBean.RecommendsBean.TeachersBeanXX>mData){
        this.mData = mData;
        notifyDataSetChanged();
    }


    @Override
    protected int getLayoutId(int position) {
        // Every teacher row uses the same layout.
        return R.layout.item_mylession_teacher;
    }

}
