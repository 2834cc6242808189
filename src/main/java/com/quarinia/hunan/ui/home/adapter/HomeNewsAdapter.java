/*
 * Binds each news item into a row of the home news list: title, modification time, a
 * rounded-corner cover image loaded through GlideImageLoader, and the browse count. The list is
 * handed to the base adapter at construction, and every row uses the same layout.
 */
package com.quarinia.hunan.ui.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.NewsListData;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class HomeNewsAdapter extends BaseAdapter<NewsListData.DataBean.DataListBean> {
    public HomeNewsAdapter(List<NewsListData.DataBean.DataListBean> data) {
        super(data);
    }

    @Override
    public void convert(BaseRecycleHolder holder, NewsListData.DataBean.DataListBean item, int position) {
        // Title, time and cover are written only when non-empty. The browse count is always
        // written, turned into text by string concatenation.
        if(!TextUtils.isEmpty(item.getNewsTitle())){
            holder.setText(R.id.news_titles,item.getNewsTitle());
        }
        if(!TextUtils.isEmpty(item.getModifyTime())){
            holder.setText(R.id.news_time,item.getModifyTime());
        }
        ImageView imageView = holder.getView(R.id.news_img);
        if(!TextUtils.isEmpty(item.getCoverImg())){
            GlideImageLoader.displayRoundedCorners(mContext,item.getCoverImg(),imageView);
        }
        holder.setText(R.id.browseCountTv,item.getBrowseCount()+"");
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_home_news_item;
    }
}
