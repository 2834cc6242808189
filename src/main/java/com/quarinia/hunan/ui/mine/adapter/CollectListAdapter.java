/*
 * Binds each favorited paper entry into a row of item_collect_list. The paper type picks one of
 * three fixed icons, and the exam type name and content fill the two text views. The context
 * passed in is kept only to resolve those icon drawables and hand them to GlideImageLoader.
 */
package com.quarinia.hunan.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.mine.entity.MyCollectBean;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class CollectListAdapter extends BaseAdapter<MyCollectBean.DataBean.DataListBean> {
    /**
     * Used here instead of the base adapter's mContext, both for looking up the mipmap drawables
     * and as the image loader's context.
     */
    private Context context;

    public CollectListAdapter(List<MyCollectBean.DataBean.DataListBean> dataListBeans, Context context) {
        super(dataListBeans);
        this.context = context;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_collect_list;
    }

    @Override
    public void convert(BaseRecycleHolder holder, final MyCollectBean.DataBean.DataListBean data, int position) {
        TextView examTypeTv = holder.getView(R.id.lession_num_tv);
        TextView titleTv = holder.getView(R.id.lession_titles_tv);
        ImageView iconIv = holder.getView(R.id.ivIcon);
        // Types 0, 1 and 2 each map to their own icon. Any other value loads nothing, so the image
        // view keeps whatever it last showed.
        if (data.getPaperType() == 0) {//章节
            GlideImageLoader.displayFitx(context, context.getResources().getDrawable(R.mipmap.icon_rt_zj), iconIv);
        } else if (data.getPaperType() == 1) {//真题
            GlideImageLoader.displayFitx(context, context.getResources().getDrawable(R.mipmap.icon_rt_zt), iconIv);
        } else if (data.getPaperType() == 2) {//模拟
            GlideImageLoader.displayFitx(context, context.getResources().getDrawable(R.mipmap.icon_rt_mn), iconIv);
        }

        // An empty exam type name or content skips the setText call rather than clearing the view.
        if (!TextUtils.isEmpty(data.getExamTypeName())) {
            examTypeTv.setText(data.getExamTypeName());
        }
        if (!TextUtils.isEmpty(data.getContent())) {
            titleTv.setText(data.getContent());
        }
    }


}
