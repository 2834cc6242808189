/*
 * Lists questions, each with its first answer, for both a general listing and the user's own
 * questions. Tapping a row opens QuestionAnswerDetailActivity for that question's id. Two flags
 * shape the binding: fromType set to -1 switches the time label and makes delete send the first
 * answer's id, and fromMyQuestion shows a delete control whose clicks go to an
 * OnItemClickListener. Set fromType before rows are bound, because its setter does not refresh the
 * list; setFromMyQuestion does refresh every row.
 */
package com.quarinia.hunan.ui.home.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.activity.QuestionAnswerDetailActivity;
import com.quarinia.hunan.ui.home.entity.HomeAnswerBean;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class HomeQuestionAnswerAdapter extends BaseAdapter<HomeAnswerBean.DataBean.DataListBean> {
    private int mSelectedPosition;
    /**
     * Only the value -1 is tested; every other value behaves the same.
     */
    private int fromType;
    private boolean fromMyQuestion = false;
    private OnItemClickListener itemClickListener;

    public void setFromType(int type) {
        this.fromType = type;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setFromMyQuestion(boolean fromMyQuestion) {
        this.fromMyQuestion = fromMyQuestion;
        // Rebinding all rows is what makes the delete control appear or hide on rows already on
        // screen.
        notifyDataSetChanged();
    }

    public HomeQuestionAnswerAdapter(List<HomeAnswerBean.DataBean.DataListBean> data) {
        super(data);
    }

    @Override
    public void convert(BaseRecycleHolder holder, final HomeAnswerBean.DataBean.DataListBean item, int position) {
        TextView question_title = holder.getView(R.id.tv_question_title);
        TextView tv_answer_title = holder.getView(R.id.tv_answer_title);

        TextView deleteTv = holder.getView(R.id.deleteTv);

        question_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (!TextUtils.isEmpty(item.getTitle())) {
            question_title.setText(item.getTitle() + "");
        }

        if (!TextUtils.isEmpty(item.getCreatorAccount())) {
            holder.setText(R.id.user_name, item.getCreatorAccount() + "");
        }
        // The reply count is always shown, embedded in a fixed Chinese phrase.
        holder.setText(R.id.answer_nub, "全部" + item.getReplyCount() + "个回答");

        if (!TextUtils.isEmpty(item.getTypeName())) {
            holder.setText(R.id.answer_tips, item.getTypeName());
        }
        // Only the first child's content is shown, parsed as HTML. The checks guard against a null
        // or empty child list and empty content.
        if (item.getChildren() != null && item.getChildren().size() > 0 && !TextUtils.isEmpty(item.getChildren().get(0).getContent())) {
            tv_answer_title.setText(Html.fromHtml(item.getChildren().get(0).getContent()));
        }
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            // With fromType -1 the time is labelled as an answer time; otherwise it is labelled as
            // a question time.
            if (fromType == -1) {
                holder.setText(R.id.answer_time, "回答时间" + item.getCreateTime());
            } else {
                holder.setText(R.id.answer_time, "提问时间" + item.getCreateTime());
            }
        }

        ImageView imgUser = holder.getView(R.id.img_user);
        // Without a head image URL, the bundled default user icon is drawn, still rounded.
        if (!TextUtils.isEmpty(item.getHeadImg())) {
            GlideImageLoader.displayRound(mContext, item.getHeadImg(), imgUser);
        } else {
            GlideImageLoader.displayRound(mContext, mContext.getResources().getDrawable(R.mipmap.icon_user), imgUser);
        }
        TextView livingTv = holder.getView(R.id.livingTv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionAnswerDetailActivity.start(mContext, item.getId());
            }
        });
        if (fromMyQuestion) {
            deleteTv.setVisibility(View.VISIBLE);
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        if (fromType == -1) {
                            // With fromType -1 the delete target is the first child's id, not the
                            // row's; a row without children has no answer to delete.
                            if (item.getChildren() != null && item.getChildren().size() > 0) {
                                itemClickListener.delete(item.getChildren().get(0).getId());
                            }
                        } else {
                            itemClickListener.delete(item.getId());
                        }

                    }
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the control's space, so the row layout does not
            // shift between modes.
            deleteTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_home_question_answe_itemr;
    }

    /**
     * Receives only the id to delete; removing the row and refreshing are left to the implementer.
     */
    public interface OnItemClickListener {
        void delete(int id); //删除
    }
}
