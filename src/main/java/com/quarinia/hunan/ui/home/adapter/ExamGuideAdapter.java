/*
 * Binds each exam guide article to a row showing its title, last modified time and browse count.
 */
package com.quarinia.hunan.ui.home.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.ExamGuideBean;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class ExamGuideAdapter extends BaseAdapter<ExamGuideBean.DataBean.DataListBean> {

    public ExamGuideAdapter(List<ExamGuideBean.DataBean.DataListBean> mData) {
        super(mData);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_exam_guide;
    }

    @Override
    public void convert(BaseRecycleHolder holder, ExamGuideBean.DataBean.DataListBean item, int position) {
        TextView nameTv = holder.getView(R.id.nameTv);
        TextView dateTv = holder.getView(R.id.dateTv);
        // Despite its name, remainTv shows the article's browse count.
        TextView remainTv = holder.getView(R.id.remainTv);
        // Empty title or time clears the text, so a recycled row keeps nothing of another article.
        if (!TextUtils.isEmpty(item.getNewsTitle())) {
            nameTv.setText(item.getNewsTitle());
        } else {
            nameTv.setText("");
        }
        if (!TextUtils.isEmpty(item.getModifyTime())) {
            dateTv.setText(item.getModifyTime());
        } else {
            dateTv.setText("");
        }

        // The browse count is turned into text by concatenating it with an empty string. It is
        // written on every bind, so it needs no empty-case branch like the two strings above.
        remainTv.setText(item.getBrowseCount() + "");
    }

}
