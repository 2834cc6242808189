/*
 * Binds each teacher row's name, subject and introduction as text and loads the avatar as a round
 * image through GlideImageLoader. When the item has no image URL, the bundled user icon is shown
 * instead. resetDataDates swaps the whole list and redraws every row.
 */
package com.quarinia.hunan.play.fragment.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.lession.entity.LessionTeacherBean;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

/**
 * The teachers of the course playing: avatar, name, subject and introduction.
 */
public class TeacherListAdapter extends BaseAdapter<LessionTeacherBean.DataBean> {

    public TeacherListAdapter(List<LessionTeacherBean.DataBean> data) {
        super(data);
    }

    @Override
    public void convert(BaseRecycleHolder holder, LessionTeacherBean.DataBean item, int position) {
        holder.setText(R.id.teacher_name, item.getTName());
        holder.setText(R.id.teacher_profession, item.getProfession());
        holder.setText(R.id.teacher_brief, item.getBriefInfo());
        ImageView headIv = holder.getView(R.id.teacher_head);
        // TextUtils.isEmpty is true for both null and "", so either case shows the local icon
        // instead of a network load.
        if (!TextUtils.isEmpty(item.getHeadImg())) {
            GlideImageLoader.displayRound(mContext, item.getHeadImg(), headIv);
        } else {
            GlideImageLoader.displayRound(mContext, mContext.getDrawable(R.mipmap.icon_user), headIv);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_course_teacher;
    }

    /**
     * Shows another course's teachers in place of the current ones.
     */
    public void resetDataDates(List<LessionTeacherBean.DataBean> data) {
        // The caller's list is taken by reference, and notifyDataSetChanged rebinds all rows
        // because old and new positions don't correspond.
        mData = data;
        notifyDataSetChanged();
    }
}
