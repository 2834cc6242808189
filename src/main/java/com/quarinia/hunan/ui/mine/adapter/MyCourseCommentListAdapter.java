/*
 * Shows the user's course comments, one row each, with a nested horizontal list of the course's
 * teachers and the course name. A row takes one of two forms, chosen by whether the comment has
 * reply text. A reply row shows a staff reply with its audit time and quotes the member's original
 * comment. A plain row shows the member's own comment with a delete button that reports the
 * comment id to the OnItemClickListener. Tapping any row opens the course in PlayActivity.
 */
package com.quarinia.hunan.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.play.PlayActivity;
import com.quarinia.hunan.ui.mine.entity.MyCourseCommentListBean;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class MyCourseCommentListAdapter extends BaseAdapter<MyCourseCommentListBean.DataBean.DataListBean> {
    private Context context;
    /**
     * getLayoutId ignores viewType and always inflates the same layout, so both row forms share
     * one layout and differ only in visibility and content.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_REPLY_INFO = 2;

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public MyCourseCommentListAdapter(List<MyCourseCommentListBean.DataBean.DataListBean> dataListBeans, Context context) {
        super(dataListBeans);
        this.context = context;
    }


    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_mycourse_nomal;
    }

    @Override
    public void convert(BaseRecycleHolder holder, MyCourseCommentListBean.DataBean.DataListBean data, int position) {
        TextView answerMemberTv = holder.getView(R.id.answerMemberTv);
        //回复tips
        TextView replyTipsTv = holder.getView(R.id.replyTipsTv);
        TextView createTimeTv = holder.getView(R.id.createTimeTv);
        ImageView deleteIv = holder.getView(R.id.deleteIv);
        ImageView answerIv = holder.getView(R.id.im_answer);
        //评论和回复的内容
        TextView answerDesTv = holder.getView(R.id.answer_des);
        TextView memberTv = holder.getView(R.id.memberTv);


        RelativeLayout courseLayout = holder.getView(R.id.courseRLayout);

        TextView lessionTypeTv = holder.getView(R.id.iv_lession_type);
        ImageView lessionIv = holder.getView(R.id.iv_lession);
        //课程名
        TextView lessionTitlesTv = holder.getView(R.id.lession_titles_tv);
        TextView examContentTv = holder.getView(R.id.examContentTv);
        // Hidden on every bind, and no branch below shows it again.
        examContentTv.setVisibility(View.GONE);
        //老师
        RecyclerView teacherRv = holder.getView(R.id.teacherRv);
        // Reusing the adapter already attached to the nested list means a recycled row swaps its
        // teacher list through resetDataDates; only the first bind of a view creates an adapter.
        // The layout manager, by contrast, is rebuilt on every bind.
        MyCommentTeachersAdapter teachersAdapter = (MyCommentTeachersAdapter) teacherRv.getAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teacherRv.setLayoutManager(layoutManager);
        if (teachersAdapter == null) {
            teacherRv.setAdapter(new MyCommentTeachersAdapter(data.getTeachers(), context));
        } else {
            teachersAdapter.resetDataDates(data.getTeachers());
        }

        // The presence of reply text decides the form. Both branches set the background, the tips
        // visibility, the delete button visibility and the member line visibility, so these parts
        // match the current form on a recycled view.
        if (!TextUtils.isEmpty(data.getReplyInfo())) {
            courseLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            answerMemberTv.setText("明远教务老师");
            if (!TextUtils.isEmpty(data.getAuditTime())) {
                createTimeTv.setText(data.getAuditTime());
            }
            //回复内容中，有值，则显示tips，无值隐藏tips
            replyTipsTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getReplyInfo())) {
                answerDesTv.setText(data.getReplyInfo());
            }
            // The quoted line appears as account, colon, comment only when both parts are
            // non-empty. Otherwise the text view keeps its previous content.
            if (!TextUtils.isEmpty(data.getMemberAccount()) && !TextUtils.isEmpty(data.getCommentInfo())) {
                memberTv.setText(data.getMemberAccount() + ":" + data.getCommentInfo());
            }
            deleteIv.setVisibility(View.GONE);
            memberTv.setVisibility(View.VISIBLE);
        } else {
            replyTipsTv.setVisibility(View.GONE);
            courseLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
            // Only plain rows load the default user icon. The reply branch leaves the avatar view
            // as it is.
            GlideImageLoader.displayRound(mContext, mContext.getResources().getDrawable(R.mipmap.icon_user), answerIv);
            if (!TextUtils.isEmpty(data.getMemberAccount())) {
                answerMemberTv.setText(data.getMemberAccount());
            }
            if (!TextUtils.isEmpty(data.getCreateTime())) {
                createTimeTv.setText(data.getCreateTime());
            }
            if (!TextUtils.isEmpty(data.getCommentInfo())) {
                answerDesTv.setText(data.getCommentInfo());
            }
            deleteIv.setVisibility(View.VISIBLE);
            memberTv.setVisibility(View.GONE);
            // The handler sends this comment's id and does nothing when no listener has been
            // registered.
            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.orderDelete(data.getId());
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(data.getCourseName())) {
            lessionTitlesTv.setText(data.getCourseName());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到课程播放页面
                PlayActivity.start(mContext, data.getCourseId(), 0, "", "");
            }
        });

    }

    /**
     * Callback for row actions. Within this adapter only orderDelete is called, from the delete
     * button on plain rows.
     */
    public interface OnItemClickListener {
        void orderDelete(int id);

        void orderCancel(int id);
    }
}
