/*
 * Shows teachers as a name plus a round avatar, and lets the owner swap in a new teacher list.
 * Both reset methods point the inherited mData at the given list and redraw every row with
 * notifyDataSetChanged.
 */
package com.quarinia.hunan.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.HomeListData;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

/**
 * @description: 课程老师
 */
public class HomeCourseTeacherAdapter extends BaseAdapter<HomeListData.DataBean.RecommendsBean.TeachersBeanXX> {

    private int HOMETIKU=12;
    private int type;
    private int LESSIONHOME=13;
    private int STUDYLIST =15;
    private Context context;
    /**
     * The context is kept for the image loads in convert.
     */
    public HomeCourseTeacherAdapter(Context context, List<HomeListData.DataBean.RecommendsBean.TeachersBeanXX> list, int type) {
        super(list);
        this.type = type;
        this.context = context;
    }


    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_study_list_date;
    }

    @Override
    public void convert(BaseRecycleHolder holder, HomeListData.DataBean.RecommendsBean.TeachersBeanXX dataBean, int position) {

        // The name is set only when it is non-empty.
        if (!TextUtils.isEmpty(dataBean.getTName())) {
            holder.setText(R.id.techer_name, dataBean.getTName());
        }
        ImageView techerHeaderIv = holder.getView(R.id.teacher_im);
        // A non-empty URL is loaded as a round image through GlideImageLoader.
        if(!TextUtils.isEmpty(dataBean.getHeadImg())){
            GlideImageLoader.displayRound(context, dataBean.getHeadImg(), techerHeaderIv);
        } else {
            // A recycled row must not keep the previous teacher's avatar.
            Glide.with(context).clear(techerHeaderIv);
        }
    }

    /**
     * Takes the teachers of a recommended package. The list is held by reference, so later changes
     * to it show on the next redraw.
     */
    public void resetData(HomeListData.DataBean.RecommendsBean dataBean) {

            mData = dataBean.getTeachers();
            notifyDataSetChanged();
    }

    /**
     * HomeCourseAdapter calls this when a recycled course row gets a new course.
     */
    public void resetDataDates(List<HomeListData.DataBean.RecommendsBean.TeachersBeanXX> list) {
        mData = list;
        notifyDataSetChanged();
    }

}
