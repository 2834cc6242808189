/*
 * Shows one course per row with its title and lesson count, e.g. a course with 12 classes shows
 * "课时: 12节".
 */
package com.quarinia.hunan.ui.lession.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.lession.entity.LessionInfoListData;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class LessionChiderAdapter extends BaseAdapter<LessionInfoListData.DataBean.CoursesBean> {
    private Context context;

    public LessionChiderAdapter(Context context, List<LessionInfoListData.DataBean.CoursesBean> data) {
        super(data);
        this.context = context;
    }

    @Override
    public void convert(BaseRecycleHolder holder, LessionInfoListData.DataBean.CoursesBean item, int position) {
        // An empty name clears the title the recycled view held before.
        if (!TextUtils.isEmpty(item.getProdName())){
            holder.setText(R.id.couriseTitle,item.getProdName());
        }else{
            holder.setText(R.id.couriseTitle,"");
        }
        // The count is appended as it is, so a count of 0 shows "课时: 0节".
        holder.setText(R.id.downloadCompleteTv,"课时: "+item.getClassCount()+"节");
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_lession_childern;
    }
}
