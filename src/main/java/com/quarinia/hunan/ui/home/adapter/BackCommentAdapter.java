/*
 * Binds each reply to a question as a row with avatar, author, time, text and up/down vote counts,
 * and forwards taps to an OnItemClickListener set by the host. The bean's likeType picks which
 * vote is highlighted. isMy decides whether the delete control or the reply control is offered.
 * parentId compared with rootAnswerId decides whether the text is shown as is or prefixed with the
 * account being answered. setSelectedPosition writes new vote data into a row's bean and rebinds
 * only that row.
 */
package com.quarinia.hunan.ui.home.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.entity.QuestionReplyListBean;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;
import com.quarinia.hunan.widget.ExpandableTextView;

import java.util.List;

public class BackCommentAdapter extends BaseAdapter<QuestionReplyListBean.DataBean.DataListBean> {
    /**
     * Holds the last row updated through setSelectedPosition.
     */
    private int mSelectedPosition;
    /**
     * Null until setItemClickListener is called. Every click handler checks it, so taps before
     * then do nothing.
     */
    private OnItemClickListener itemClickListener;
    private boolean isCommiyt = false;

    public BackCommentAdapter(List<QuestionReplyListBean.DataBean.DataListBean> mData) {
        super(mData);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_back_comment_list;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void convert(BaseRecycleHolder holder, QuestionReplyListBean.DataBean.DataListBean item, int position) {
        ImageView deleteIv = holder.getView(R.id.deleteIv);
        ImageView answerImage = holder.getView(R.id.im_answer);
        ExpandableTextView expandableView = holder.getView(R.id.expandableView);
        TextView answerDes = holder.getView(R.id.answer_des);
        TextView upCountTv = holder.getView(R.id.upCountTv);
        TextView downCountTv = holder.getView(R.id.downCountTv);
        TextView livingTv = holder.getView(R.id.livingTv);
        ImageView upCountIv = holder.getView(R.id.upCountIv);
        ImageView downCountIv = holder.getView(R.id.downCountIv);
        LinearLayout upCountLayout = holder.getView(R.id.upCountLayout);
        LinearLayout downCountLayout = holder.getView(R.id.downCountLayout);
        ImageView iv_wenda_comment = holder.getView(R.id.iv_wenda_comment);
        // There are three vote states: "up" highlights the up count and icon, any other non-empty
        // value highlights the down side, and an empty or null likeType greys both counts.
        if (!TextUtils.isEmpty(item.getLikeType())) {
            if (item.getLikeType().equals("up")) {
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

        // Rows without a head image URL show the bundled user icon, so the avatar is replaced on
        // every bind.
        if (!TextUtils.isEmpty(item.getHeadImg())) {
            GlideImageLoader.displayRound(mContext, item.getHeadImg(), answerImage);
        } else {
            GlideImageLoader.displayRound(mContext, mContext.getResources().getDrawable(R.mipmap.icon_user), answerImage);
        }

        // Empty name or time clears the text, so a recycled row keeps nothing of another reply.
        if (!TextUtils.isEmpty(item.getCreatorAccount())) {
            holder.setText(R.id.answer_name, item.getCreatorAccount());
        } else {
            holder.setText(R.id.answer_name, "");
        }
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            holder.setText(R.id.answer_time, item.getCreateTime());
        } else {
            holder.setText(R.id.answer_time, "");
        }
        upCountTv.setText("" + item.getUpCount());
        downCountTv.setText("" + item.getDownCount());
        // Own replies show the delete icon and livingTv and hide the reply icon with INVISIBLE,
        // which keeps its space. Other replies drop the delete icon and livingTv with GONE and
        // show the reply icon.
        if (item.isMy()) {
            deleteIv.setVisibility(View.VISIBLE);
            livingTv.setVisibility(View.VISIBLE);
            iv_wenda_comment.setVisibility(View.INVISIBLE);
            // The delete listener is attached only on this branch and sends the reply id, not the
            // position.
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
            iv_wenda_comment.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(item.getContent())) {
            // A reply whose parent is the root answer renders its content as HTML. A reply to
            // another reply is shown as plain text prefixed with 回复@account: and is not parsed as
            // HTML.
            if (item.getParentId() == item.getRootAnswerId()) {
                answerDes.setText(Html.fromHtml(item.getContent()));
            } else {
                String str = "回复@" + item.getParentAccount() + ":" + item.getContent();
                // The colour span runs from the '@' up to, but not including, the first ':'. For
                // example, account "li" and content "ok" give "回复@li:ok" with indexes 2 and 5, so
                // "@li" is coloured.
                int startPosition = str.indexOf("@");
                int endPosition = str.indexOf(":");
                SpannableString spannable = new SpannableString(str);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#2B64A0")), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                answerDes.setText(spannable);
            }
        }

        // The vote and comment handlers capture the position from this bind. The listener gets it
        // with the reply id and, for votes, the literal "up" or "down".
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
        iv_wenda_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.comment(position, item.getId());
                }

            }
        });

    }

    /**
     * mData is the list held by BaseAdapter, so the bean at this position is changed in place and
     * notifyItemChanged reruns convert for just that row. The position must be a valid index into
     * that list.
     */
    public void setSelectedPosition(int position, String likeType, int upCount, int downCount) {
        mData.get(position).setLikeType(likeType);
        mData.get(position).setUpCount(upCount);
        mData.get(position).setDownCount(downCount);
        notifyItemChanged(position);
        mSelectedPosition = position;
    }

    /**
     * Callbacks for the row controls; every id passed is the reply bean's getId value.
     */
    public interface OnItemClickListener {

        void onUpDownClick(int position, String type, int id);

        void comment(int position, int subId);

        void delete(int id);
    }
}
