/*
 * Lists the child nodes of a category as titles and colors one of them red as the current choice.
 * Until setCurrentPostion gives a position, the red row is the one whose id and name both match
 * the subject saved in SPUtil. After that, the row at currentPosition is red and all others get
 * the plain stroked style. Parent id and source type are only stored here for callers to read
 * back.
 */
package com.quarinia.hunan.ui.lession.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.lession.entity.LessionSubjctCategoryBean;
import com.quarinia.hunan.utils.SPUtil;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class GradeAdapter extends BaseAdapter<LessionSubjctCategoryBean.DataBean.ChildrenBean> {

    private int parentId;
    private String fromType;
    private int flag = 0;
    /**
     * -1 means no position has been chosen yet, which makes convert match against the saved
     * subject instead.
     */
    private int currentPosition = -1;
    private LessionSubjctCategoryBean.DataBean storeBean;
    private boolean select = false;

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public GradeAdapter(Context context, List<LessionSubjctCategoryBean.DataBean.ChildrenBean> datas) {
        super(datas);
        storeBean = storeBean;
    }

    /**
     * Only stores the position; the caller must refresh the list for the rows to restyle.
     */
    public void setCurrentPostion(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public void convert(BaseRecycleHolder holder, LessionSubjctCategoryBean.DataBean.ChildrenBean item, int position) {
        TextView titleTV = holder.getView(R.id.pop_title);
        titleTV.setText(item.getNodeName());
        if (currentPosition == -1) {
            // When no subject is saved (id 0 or an empty name), neither style is applied, so a
            // recycled view keeps its previous colors.
            if (SPUtil.getSubjectId()!=0 && !TextUtils.isEmpty(SPUtil.getSubjectName())){
                int subjectId = SPUtil.getSubjectId();
                String subjectName = SPUtil.getSubjectName();
                if (subjectId == item.getNodeId() && subjectName.equals(item.getNodeName())){
                    titleTV.setTextColor(mContext.getResources().getColor(R.color.bred));
                    titleTV.setBackgroundResource(R.drawable.bg_item_select_red);
                }else {
                    titleTV.setTextColor(mContext.getResources().getColor(R.color.home_news_color));
                    titleTV.setBackgroundResource(R.drawable.bg_item_white_stroke);
                }
            }
        } else {
            if (position == currentPosition) {

                titleTV.setTextColor(mContext.getResources().getColor(R.color.bred));
                titleTV.setBackgroundResource(R.drawable.bg_item_select_red);
            } else {
                titleTV.setTextColor(mContext.getResources().getColor(R.color.home_news_color));
                titleTV.setBackgroundResource(R.drawable.bg_item_white_stroke);
            }
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_grade;
    }

}
