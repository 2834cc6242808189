/*
 * Binds the teachers attached to a course comment into rows of name plus rounded avatar. The
 * comment list uses it as the inner adapter of a horizontal list, and resetDataDates lets that
 * outer row reuse one instance for new data.
 */
package com.quarinia.hunan.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.mine.entity.MyCourseCommentListBean;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MyCommentTeachersAdapter extends BaseAdapter<MyCourseCommentListBean.DataBean.DataListBean.TeachersBean> {
    private Context context;

    public MyCommentTeachersAdapter(List<MyCourseCommentListBean.DataBean.DataListBean.TeachersBean> dataListBeans, Context context) {
        super(dataListBeans);
        this.context = context;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_mycomment_teachers;
    }

    @Override
    public void convert(BaseRecycleHolder holder, MyCourseCommentListBean.DataBean.DataListBean.TeachersBean data, int position) {
        if (!TextUtils.isEmpty(data.getTName())) {
            holder.setText(R.id.techer_name, data.getTName());
        }
        RoundedImageView teacherIv = holder.getView(R.id.teacherRIv);
        // An empty head image URL skips loading, so the avatar keeps whatever the view last
        // showed.
        if (!TextUtils.isEmpty(data.getHeadImg())) {
            GlideImageLoader.displayRoundedFixCorners(context, data.getHeadImg(), teacherIv);
        }
    }

    /**
     * Replaces the backing list reference with the given one and redraws every row, so a reused
     * nested list can show another comment's teachers.
     */
    public void resetDataDates(List<MyCourseCommentListBean.DataBean.DataListBean.TeachersBean> tDataListBeans) {
        this.mData = tDataListBeans;
        notifyDataSetChanged();
    }
}
