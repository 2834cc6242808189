/*
 * Binds the answers on a question's detail page: author avatar and name, HTML content in an
 * expandable text view, time, reply count, and up and down vote counts with icons colored by the
 * current user's vote. Every tap (delete, up, down, comment, show replies) is forwarded to an
 * OnItemClickListener with the item id, and the adapter changes nothing itself. The caller writes
 * results back through setSelectedPosition or setReplyPosition, which update the item in mData and
 * rebind just that row.
 */
package com.quarinia.hunan.ui.home.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.activity.QuestionAnswerDetailActivity;
import com.quarinia.hunan.ui.home.entity.QsDetailCommentListBean;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;
import com.quarinia.hunan.widget.ExpandableTextView;

import java.util.List;

public class QsDetailCommentListAdapter extends BaseAdapter<QsDetailCommentListBean.DataBean> {
    private int mSelectedPosition;
    private OnItemClickListener itemClickListener;
    private boolean isCommiyt = false;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    private QuestionAnswerDetailActivity parentThis;

    public QsDetailCommentListAdapter(QuestionAnswerDetailActivity activity, List<QsDetailCommentListBean.DataBean> data) {
        super(data);
        parentThis = activity;
    }

    /**
     * position is captured by the click handlers, so callbacks receive the index as of this bind.
     */
    @Override
    public void convert(BaseRecycleHolder holder, final QsDetailCommentListBean.DataBean item, final int position) {

        ImageView answerImg = holder.getView(R.id.im_answer);
        ImageView deleteIv = holder.getView(R.id.deleteIv);
        ExpandableTextView answer_title = holder.getView(R.id.expandableView);

        TextView answer_des = holder.getView(R.id.answer_des);//全部回答

        TextView upCountTv = holder.getView(R.id.upCountTv);
        TextView downCountTv = holder.getView(R.id.downCountTv);
        TextView livingTv = holder.getView(R.id.livingTv);

        ImageView upCountIv = holder.getView(R.id.upCountIv);
        ImageView downCountIv = holder.getView(R.id.downCountIv);
        LinearLayout upCountLayout = holder.getView(R.id.upCountLayout);
        LinearLayout downCountLayout = holder.getView(R.id.downCountLayout);

        ImageView commentIv = holder.getView(R.id.iv_wenda_comment);

        // A missing head image falls back to the bundled default user icon, drawn rounded.
        if (!TextUtils.isEmpty(item.getHeadImg())) {
            GlideImageLoader.displayRound(mContext, item.getHeadImg(), answerImg);
        } else {
            GlideImageLoader.displayRound(mContext, mContext.getResources().getDrawable(R.mipmap.icon_user), answerImg);
        }

        if (!TextUtils.isEmpty(item.getCreatorAccount())) {
            holder.setText(R.id.answer_name, item.getCreatorAccount() + "");
        }
        // Content is parsed as HTML before it goes into the expandable view.
        if (!TextUtils.isEmpty(item.getContent())) {
            answer_title.setText(Html.fromHtml(item.getContent()));
        }
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            holder.setText(R.id.answer_time, item.getCreateTime() + "");
        }
        // The reply link is shown only for a positive count; for example, 3 gives a view-3-replies
        // text. A count of 0 hides the link with GONE, so it takes no space and cannot be tapped.
        if (item.getReplyCount() > 0) {
            answer_des.setText("查看" + item.getReplyCount() + "条回复");
            answer_des.setVisibility(View.VISIBLE);
        } else {
            answer_des.setVisibility(View.GONE);
        }
        // There are three vote states. likeType "up" highlights the up count and uses icon_like_up
        // with icon_like_down. Any other non-empty value, such as "down", highlights the down
        // count with icon_like_down_af and icon_like_up_bf. A null or empty value leaves both
        // counts gray with icon_like_down and icon_like_up_bf.
        if (!TextUtils.isEmpty(item.getLikeType())) {
            if ((item.getLikeType()).equals("up")) {
                upCountTv.setTextColor(mContext.getResources().getColor(R.color.home_news_tip_color));
                downCountTv.setTextColor(mContext.getResources().getColor(R.color.tips_text_gray));

                GlideImageLoader.displayFitx(mContext, mContext.getResources().getDrawable(R.drawable.icon_like_down), downCountIv);
                GlideImageLoader.displayFitx(mContext, mContext.getResources().getDrawable(R.drawable.icon_like_up), upCountIv);
            } else {
                upCountTv.setTextColor(mContext.getResources().getColor(R.color.tips_text_gray));
                downCountTv.setTextColor(mContext.getResources().getColor(R.color.home_news_tip_color));

                GlideImageLoader.displayFitx(mContext, mContext.getResources().getDrawable(R.drawable.icon_like_down_af), downCountIv);
                GlideImageLoader.displayFitx(mContext, mContext.getResources().getDrawable(R.drawable.icon_like_up_bf), upCountIv);
            }
        } else {
            upCountTv.setTextColor(mContext.getResources().getColor(R.color.tips_text_gray));
            downCountTv.setTextColor(mContext.getResources().getColor(R.color.tips_text_gray));

            GlideImageLoader.displayFitx(mContext, mContext.getResources().getDrawable(R.drawable.icon_like_down), downCountIv);
            GlideImageLoader.displayFitx(mContext, mContext.getResources().getDrawable(R.drawable.icon_like_up_bf), upCountIv);
        }

        // Only answers flagged isMy get the delete icon and livingTv; for other answers both are
        // GONE.
        if (item.isMy()) {
            livingTv.setVisibility(View.VISIBLE);
            deleteIv.setVisibility(View.VISIBLE);
            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.delete(item.getId());
                    }
                }
            });
        } else {
            deleteIv.setVisibility(View.GONE);
            livingTv.setVisibility(View.GONE);
        }
        // Counts are always rewritten from the item, so numbers stored by setSelectedPosition
        // appear when the row rebinds.
        upCountTv.setText(item.getUpCount() + "");
        downCountTv.setText(item.getDownCount() + "");
        // Up and down taps only report the request, with the type string and the answer id. Counts
        // and icons change only after setSelectedPosition is called with the result.
        upCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onUpDownClick(position, "up", item.getId());
                }
            }
        });
        downCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onUpDownClick(position, "down", item.getId());
                }
            }
        });

        // The comment icon reports position and id; the reply link passes the whole item so the
        // listener can show its replies.
        commentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.comment(position, item.getId());
                }
            }
        });
        answer_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.showDetail(position, item);
                }
            }
        });
    }

    /**
     * Stores a vote result for one row and calls notifyItemChanged, which reruns convert for it.
     * Example: setSelectedPosition(2, "up", 5, 1) redraws row 2 with the up count highlighted and
     * showing 5. position must be a valid index into mData.
     */
    public void setSelectedPosition(int position, String likeType, int upCount, int downCount) {
        isCommiyt = true;
        mData.get(position).setLikeType(likeType);
        mData.get(position).setUpCount(upCount);
        mData.get(position).setDownCount(downCount);
        notifyItemChanged(position);
        mSelectedPosition = position;
    }

    /**
     * Follows the same pattern for the reply count. If a reply raises the count from 0 to 1, the
     * row rebinds and the reply link becomes visible.
     */
    public void setReplyPosition(int position, int replyCount) {
        isCommiyt = true;
        mData.get(position).setReplyCount(replyCount);
        notifyItemChanged(position);
        mSelectedPosition = position;
    }
    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_qs_detail_list;
    }

    /**
     * Every callback carries the answer id from the bound item. The position is the bind-time
     * index, which the caller can pass to the setters above.
     */
    public interface OnItemClickListener {
        void delete(int id); //删除
        void onUpDownClick(int position, String upType, int commentId);//点击赞踩
        void comment(int position, int commentId);//点击评论
        void showDetail(int position, QsDetailCommentListBean.DataBean item);
    }
}
