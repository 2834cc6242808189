/*
 * Binds recommended course products into rows showing name, price, class count, expiry text and a
 * whole-course or single-subject label. Each row also holds a horizontal nested list of the
 * course's teachers. The nested RecyclerView keeps its adapter across recycling: the first bind
 * creates a HomeCourseTeacherAdapter from the item's teachers, and later binds pass the new item
 * to its resetData.
 */
package com.quarinia.hunan.ui.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.HomeListData;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class HomeTuiJianAdapter extends BaseAdapter<HomeListData.DataBean.RecommendsBean> {

    public HomeTuiJianAdapter(List<HomeListData.DataBean.RecommendsBean> data) {
        super(data);
    }

    /**
     * Passed unchanged to every HomeCourseTeacherAdapter this class creates.
     */
    private int HOMETIKU = 12;
    public Context context;

    @Override
    public void convert(BaseRecycleHolder holder, HomeListData.DataBean.RecommendsBean item, int position) {

        TextView tv_coursePeroids = holder.getView(R.id.courise_part);
        TextView tv_datetime = holder.getView(R.id.courise_time);

        TextView couriseTitle = holder.getView(R.id.courise_title);

        if (!TextUtils.isEmpty(item.getProdName())) {
            couriseTitle.setText(item.getProdName());//名称
        }
        couriseTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        holder.setText(R.id.courise_price, "¥" + item.getSalesPrice());
        tv_coursePeroids.setVisibility(View.VISIBLE);
        tv_datetime.setVisibility(View.VISIBLE);
        int peroids = item.getClassCount();//课时（节）
        tv_coursePeroids.setText("课时: " + peroids + "节");
        tv_datetime.setText("有效期: 至" + item.getExpireDateInfo());//有效期

        TextView downloadTv = holder.getView(R.id.downloadCompleteTv);
        // Package types 1 and 2 pick the label; any other value leaves the label's text as it was.
        if (item.getPackageType() == 1) {
            downloadTv.setText("全科");
        } else if (item.getPackageType() == 2) {
            downloadTv.setText("单科");
        }

        RecyclerView rv = holder.getView(R.id.teacherRv);
        HomeCourseTeacherAdapter teacherAdapter = (HomeCourseTeacherAdapter) rv.getAdapter();
        // A fresh horizontal LinearLayoutManager is attached on every bind, replacing whatever the
        // recycled view held.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);
        // A null adapter means this nested list has not been bound yet. Otherwise the existing
        // adapter is reused and refilled from the item rather than replaced.
        if (teacherAdapter == null) {
            rv.setAdapter(new HomeCourseTeacherAdapter(mContext, item.getTeachers(), HOMETIKU));
        } else {
            teacherAdapter.resetData(item);
        }
    }


    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_lession_home_list;
    }
}
