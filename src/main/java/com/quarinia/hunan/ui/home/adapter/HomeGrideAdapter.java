/*
 * Binds each home grid entry to an icon and a title. The icon is loaded at 58 by 58 from the
 * bean's image URL when there is one; otherwise it comes from a drawable resource id the bean
 * carries. The alias is set as the title only when it is non-empty.
 */
package com.quarinia.hunan.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.HomeTitleBean;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class HomeGrideAdapter extends BaseAdapter<HomeTitleBean.DataBean> {

    private Context context;

    public HomeGrideAdapter(Context context, List<HomeTitleBean.DataBean> data) {
        super(data);
        this.context = context;
    }


    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_home_gride_item;
    }

    @Override
    public void convert(BaseRecycleHolder holder, HomeTitleBean.DataBean dataBean, int position) {
        ImageView imageView = holder.getView(R.id.gride_img);
        if(!TextUtils.isEmpty(dataBean.getImgUrl())){
            GlideImageLoader.displayResourceWh(context,dataBean.getImgUrl(),imageView,58,58);
        }
        else{
            // With no URL, getDrawable resolves the bean's resource id, so the bean must carry a
            // valid drawable id or Resources.NotFoundException is thrown.
            GlideImageLoader.displayFitx(context, context.getResources().getDrawable(dataBean.getDrawable()),imageView);
        }
        if (!TextUtils.isEmpty(dataBean.getAlias())) {
            holder.setText(R.id.gride_title, dataBean.getAlias());
        }
    }

}
