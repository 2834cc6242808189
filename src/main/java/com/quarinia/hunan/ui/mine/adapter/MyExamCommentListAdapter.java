/*
 * Binds each of the user's question comments into a list row, showing either a teacher's reply or
 * the user's own deletable comment, with the question text below. convert picks the mode from
 * whether replyInfo is empty. With a reply, the row shows a fixed teacher avatar and label, the
 * audit time, the reply, and the user's original comment beneath it. Without one, it shows the
 * user's account, creation time and comment, plus a delete icon that reports the item id through
 * OnItemClickListener. Tapping any row opens DoExerciseActivity, with the course or exam origin
 * chosen from nodeId and paperId.
 */
package com.quarinia.hunan.ui.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.mine.entity.MyExamCommentListBean;
import com.quarinia.hunan.ui.tiku.activity.DoExerciseActivity;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;

import java.util.List;

public class MyExamCommentListAdapter extends BaseAdapter<MyExamCommentListBean.DataBean.DataListBean> {
    /**
     * Set through setOnItemClickListener; while it is null, delete taps do nothing. Only
     * orderDelete is called from this adapter.
     */
    private OnItemClickListener listener;
    /**
     * Used here for colors and drawables in the two display modes.
     */
    private Context context;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    public MyExamCommentListAdapter(List<MyExamCommentListBean.DataBean.DataListBean> list,Context context) {
        super(list);
        this.context = context;
    }

    @Override
    public void convert(BaseRecycleHolder holder, MyExamCommentListBean.DataBean.DataListBean item, int position) {

        TextView answerMemberTv = holder.getView(R.id.answerMemberTv);
        TextView createTimeTv = holder.getView(R.id.createTimeTv);
        ImageView deleteIv = holder.getView(R.id.deleteIv);
        ImageView answerIv = holder.getView(R.id.im_answer);
        TextView answerDesTv = holder.getView(R.id.answer_des);
        TextView memberTv = holder.getView(R.id.memberTv);
        TextView replyTipsTv = holder.getView(R.id.replyTipsTv);
        TextView lessionTypeTv = holder.getView(R.id.iv_lession_type);
        ImageView lessionIv = holder.getView(R.id.iv_lession);
        TextView lessionTitlesTv = holder.getView(R.id.lession_titles_tv);
        TextView examContentTv = holder.getView(R.id.examContentTv);
        RelativeLayout courseRLayout = holder.getView(R.id.courseRLayout);

        // These are reset on every bind because a row view may be recycled from another item; the
        // course block stays hidden for every comment row.
        examContentTv.setVisibility(View.VISIBLE);
        courseRLayout.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(item.getReplyInfo())) {
            // A white background for replied rows and bg_gray for unreplied ones is the visual
            // difference between the two modes.
            examContentTv.setBackgroundColor(context.getResources().getColor(R.color.white));
            replyTipsTv.setVisibility(View.VISIBLE);

            GlideImageLoader.displayRound(context,context.getResources().getDrawable(R.mipmap.reply_icon),answerIv);
            answerMemberTv.setText("答疑老师");
            if (!TextUtils.isEmpty(item.getAuditTime())){
                createTimeTv.setText(item.getAuditTime());
            }
            if (!TextUtils.isEmpty(item.getReplyInfo())){
                answerDesTv.setText(item.getReplyInfo());
            }
            // Both parts must be non-empty; for example, account "u01" with comment "ok" gives
            // "u01:ok".
            if (!TextUtils.isEmpty(item.getMemberAccount()) && !TextUtils.isEmpty(item.getCommentInfo())){
                memberTv.setText(item.getMemberAccount()+":"+item.getCommentInfo());
            }
            // A replied comment shows no delete icon, and the user's original text appears in
            // memberTv instead.
            deleteIv.setVisibility(View.GONE);
            memberTv.setVisibility(View.VISIBLE);
        }else{
            replyTipsTv.setVisibility(View.GONE);
            examContentTv.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
            if (!TextUtils.isEmpty(item.getMemberAccount())){
                answerMemberTv.setText(item.getMemberAccount());
            }
            if (!TextUtils.isEmpty(item.getCreateTime())){
                createTimeTv.setText(item.getCreateTime());
            }
            if (!TextUtils.isEmpty(item.getCommentInfo())){
                answerDesTv.setText(item.getCommentInfo());
            }
            deleteIv.setVisibility(View.VISIBLE);
            memberTv.setVisibility(View.GONE);
            // The listener is reattached on each bind so the id it reports belongs to the item
            // currently in this row.
            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.orderDelete(item.getId());
                    }
                }
            });
        }
        // The content holds HTML, so it goes through Html.fromHtml. With a type name, string
        // concatenation turns the Spanned into its plain String, giving for example "[单选]"
        // followed by the question text.
        if (!TextUtils.isEmpty(item.getExamContent())){
            examContentTv.setText(Html.fromHtml(item.getExamContent()));
            if (!TextUtils.isEmpty(item.getExamTypeName())){
                examContentTv.setText("["+item.getExamTypeName()+"]"+ Html.fromHtml(item.getExamContent()));
            }
        }
        // Origin code: 1 when nodeId is positive, otherwise 2 when paperId is positive, otherwise
        // 0. nodeId wins when both are set, so nodeId 7 with paperId 3 gives 1.
        int examFromType = 0;
        if(item.getNodeId()>0){
            //课程题
            examFromType = 1;
        }else if(item.getPaperId()>0){
            //考试题
            examFromType = 2;
        }

        // An effectively final copy is needed because the anonymous click listener captures it.
        int finalExamFromType = examFromType;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids are passed as strings, so a nodeId of 0 arrives as "0".
                DoExerciseActivity.start(mContext,item.getNodeId()+"" , item.getPaperId()+"", finalExamFromType,2,item.getExamItemId(),false,0);

            }
        });

    }

    @Override
    protected int getLayoutId(int position) {
        // Every position uses the same row layout.
        return R.layout.item_mycourse_nomal;
    }

    /**
     * Only orderDelete is invoked in this file, and it receives the comment item's id.
     */
    public interface OnItemClickListener{
        void orderCancel(int orderId);
        void orderDelete(int orderId);
    }

}
