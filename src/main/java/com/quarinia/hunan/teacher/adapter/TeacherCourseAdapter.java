/*
 * Binds each teacher course item to a row of the home recommendation layout, showing its name,
 * class count and cover, and opens the player for that course when the row is tapped. The activity
 * given to the constructor is kept for loading images and starting the player.
 */
package com.quarinia.hunan.teacher.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.teacher.entity.TeacherCourseBean;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class TeacherCourseAdapter extends BaseAdapter<TeacherCourseBean.DataBean> {
    private Activity parentThis;

    public TeacherCourseAdapter(Activity context, List<TeacherCourseBean.DataBean> list) {
        super(list);
        parentThis = context;
    }


    @Override
    public void convert(BaseRecycleHolder holder, TeacherCourseBean.DataBean item, int position) {

        if (!TextUtils.isEmpty(item.getCourseName()))
            holder.setText(R.id.couriseTitle, item.getCourseName());

        TextView priceTv = holder.getView(R.id.courisePrice);
        // The shared layout has a price view that these rows always hide.
        priceTv.setVisibility(View.GONE);

        // The class count is always written inside the fixed label text, even when it is zero.
        holder.setText(R.id.couriseBuyNum, "课时:" + item.getClassCount() + "节");


        ImageView imageView = holder.getView(R.id.couriseImg);

        if (!TextUtils.isEmpty(item.getCoverImg()))
            GlideImageLoader.displayFitx(parentThis, item.getCoverImg(), imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the course id comes from the item; the other three player arguments are
                // fixed.
                PlayActivity.start(parentThis, item.getCourseId(), 0, "", "");
            }
        });
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_home_tuijian_item;
    }

}
