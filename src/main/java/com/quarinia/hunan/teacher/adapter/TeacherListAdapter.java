/*
 * Binds teacher list entries to rows that show a head image, the teacher name and a brief info
 * text. Each convert call either sets or clears all three views from the item, so nothing shown
 * depends on what a recycled holder displayed before.
 */
package com.quarinia.hunan.teacher.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarinia.hunan.R;
import com.quarinia.hunan.teacher.entity.TeacherListBean;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class TeacherListAdapter extends BaseAdapter<TeacherListBean.DataBean.DataListBean> {
    private Activity parentThis;

    public TeacherListAdapter(Activity context, List<TeacherListBean.DataBean.DataListBean> list) {
        super(list);
        parentThis = context;
    }


    @Override
    public void convert(BaseRecycleHolder holder, TeacherListBean.DataBean.DataListBean item, int position) {

        // The info text goes into the view with the couriseTitle id, the same id other layouts use
        // for a course title.
        TextView nameTv = holder.getView(R.id.teacherNameTv);
        TextView infoTv = holder.getView(R.id.couriseTitle);
        ImageView imageView = holder.getView(R.id.couriseImg);

        // Image, name and info are cleared when empty, so a recycled row keeps none of the
        // previous teacher's values.
        if (!TextUtils.isEmpty(item.getHeadImg()))
            GlideImageLoader.displayCenterCrop(mContext, item.getHeadImg(), imageView);
        else
            Glide.with(mContext).clear(imageView);


        if (!TextUtils.isEmpty(item.getTName()))
            nameTv.setText(item.getTName());
        else
            nameTv.setText("");

        if (!TextUtils.isEmpty(item.getBriefInfo()))
            infoTv.setText(item.getBriefInfo());
        else
            infoTv.setText("");


    }

    @Override
    protected int getLayoutId(int viewType) {
        // This layout must contain the three ids looked up in convert, since their views are used
        // without a null check.
        return R.layout.item_teacher_list_date;
    }

}
