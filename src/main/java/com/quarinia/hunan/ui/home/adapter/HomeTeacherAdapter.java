/*
 * Fills each row of a teacher list on the home screen with the teacher's head image, cropped to
 * fill its view, the name and a short brief text. All rows share one layout, and the data comes
 * from the list passed to the constructor.
 */
package com.quarinia.hunan.ui.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.HomeListData;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class HomeTeacherAdapter extends BaseAdapter<HomeListData.DataBean.TeachersBeanX> {
    public HomeTeacherAdapter(List<HomeListData.DataBean.TeachersBeanX> data) {
        super(data);
    }

    @Override
    public void convert(BaseRecycleHolder holder, HomeListData.DataBean.TeachersBeanX item, int position) {
        TextView teacherNameTv = holder.getView(R.id.teacherNameTv);
        TextView couriseTitle = holder.getView(R.id.couriseTitle);

        ImageView couriseImg = holder.getView(R.id.couriseImg);
        // Each of the three fields is applied only when its string is non-empty, so a null or
        // empty value leaves that view untouched.
        if(!TextUtils.isEmpty(item.getHeadImg())){
            GlideImageLoader.displayCenterCrop(mContext,item.getHeadImg(),couriseImg);
        }

        if(!TextUtils.isEmpty(item.getTName())){
            teacherNameTv.setText(item.getTName());
        }
        if(!TextUtils.isEmpty(item.getBriefInfo())){
            couriseTitle.setText(item.getBriefInfo());
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_home_teacher_item;
    }
}
