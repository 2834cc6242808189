/*
 * Binds each purchased course or topic into a card with its class count, name, expiry, type icon
 * and a horizontal list of teachers. Expired items are dimmed and badged. Expiry is decided by
 * passing today's date and the item's expiry string to TimeUtil.compare_date. The result is also
 * written back into the bean's hidden flag.
 */
package com.quarinia.hunan.ui.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.study.entity.MyCourseBean;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.utils.TimeUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyLessionAdapter extends BaseAdapter<MyCourseBean.DataBean> {
    public MyLessionAdapter(List<MyCourseBean.DataBean> list) {
        super(list);
    }

    @Override
    public void convert(BaseRecycleHolder holder, MyCourseBean.DataBean bean, int position) {

        ImageView overTimeIv = holder.getView(R.id.overTimeIv);
        ImageView prodTypeIv = holder.getView(R.id.prodTypeIv);

        // Set unconditionally, so a count of 0 shows as "课时: 0节".
        holder.setText(R.id.classCountTv,"课时: "+bean.getClassCount()+"节");
        if(!TextUtils.isEmpty(bean.getProdName())){
            holder.setText(R.id.lession_titles_tv,bean.getProdName());
        }
        if (!TextUtils.isEmpty(bean.getExpireDateInfo())) {
            holder.setText(R.id.validPeriodTv, "有效期: 至" + bean.getExpireDateInfo());
        }
        // Today is formatted with the yyyy-MM-dd pattern before it is compared with the expiry
        // string.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = formatter.format(new Date(System.currentTimeMillis()));
        int compare_date = TimeUtil.compare_date(currentDate,bean.getExpireDateInfo());
        // Type 2 gets the subject icon and type 1 the course icon; other types leave the icon view
        // as it was.
        if(bean.getProdType()==2){
            //专题
            GlideImageLoader.displayDrawableWh(mContext,mContext.getResources().getDrawable(R.mipmap.ic_lesion_subject),prodTypeIv);
        }else if(bean.getProdType() == 1){
            //课程
            GlideImageLoader.displayDrawableWh(mContext,mContext.getResources().getDrawable(R.mipmap.ic_lesion_course),prodTypeIv);
        }
        RecyclerView teacherRv = holder.getView(R.id.teacherRv);
        // A recycled row already carries a teacher adapter, so it is refilled in place instead of
        // replaced.
        MyLessionTeacherAdapter teacherAdapter = (MyLessionTeacherAdapter) teacherRv.getAdapter();
        // A fresh horizontal layout manager is attached on each bind.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teacherRv.setLayoutManager(mLayoutManager);
        if(teacherAdapter ==null){
            teacherRv.setAdapter(new MyLessionTeacherAdapter(bean.getTeachers()));
        }else {
            teacherAdapter.resetDataDates(bean.getTeachers());
        }

        if (!TextUtils.isEmpty(bean.getExpireDateInfo())) {
            holder.setText(R.id.validPeriodTv, "有效期: 至" + bean.getExpireDateInfo());
        }
        // Only the results -1 and 1 are handled; any other value changes neither the alpha, the
        // badge nor the hidden flag.
        if (compare_date == -1) {
            //当前时间在到期时间之前
            overTimeIv.setVisibility(View.GONE);
            // The bean is modified, so the list data itself records whether the item counts as
            // expired.
            bean.setHidden(false);
            holder.itemView.setAlpha(1);
        }else if(compare_date==1){
            //当前时间在到期时间之后
            //隐藏
            bean.setHidden(true);
            // Half alpha plus the overdue badge marks an expired item.
            holder.itemView.setAlpha(0.5f);
            overTimeIv.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.item_my_lession;
    }
}
