/*
 * Shows one answer comment in a bottom dialog, together with a pageable list of its replies, a
 * vote bar and an input box for writing a reply. The dialog does not fetch data itself. It asks
 * the hosting QuestionAnswerDetailActivity for reply pages through getReplyList and for votes
 * through upDownContent, and results come back through setDate, setUpAndDown and setItemUpAndDown.
 * The pageNum field is the shared state that ties these together, since setDate reads it to decide
 * whether a page replaces or extends the list. Sending and deleting are handed to the
 * OnPopClickListener that the caller sets.
 */
package com.quarinia.hunan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.home.activity.QuestionAnswerDetailActivity;
import com.quarinia.hunan.ui.home.adapter.BackCommentAdapter;
import com.quarinia.hunan.ui.home.entity.QsDetailCommentListBean;
import com.quarinia.hunan.ui.home.entity.QuestionReplyListBean;
import com.quarinia.hunan.utils.DeviceUtil;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ReplyCommentDialog extends Dialog implements TextWatcher {
    private EditText dialog_comment_content;
    /**
     * Page last requested from the activity. It is reset to 1 on pull-to-refresh, incremented on
     * load-more, and read by setDate to choose between replacing and appending rows.
     */
    private int pageNum=1;
    private TextView tv_send;
    private final TextView upCountTv;
    private final TextView downCountTv;
    private final ImageView upCountIv;
    private final ImageView downCountIv;
    /**
     * Created on the first non-empty page delivered to setDate, so it stays null until then;
     * setItemUpAndDown relies on it existing.
     */
    private BackCommentAdapter backCommentAdapter;
    private final RecyclerView questionRecyer;
    /**
     * Callbacks for the owner. sendComment receives the current page number along with the trimmed
     * text; delete receives the current page number and the adapter position of the reply.
     */
    public interface OnPopClickListener {
        void onPopSendClick(int type);

        void sendComment(int pos, String content, int type);
        void delete(int pos,int id);
    }

    OnPopClickListener onPopClickListener;
    /**
     * Hosting activity, kept for resources, the input method service, and the reply, vote and
     * answer-dialog requests.
     */
    QuestionAnswerDetailActivity parentThis;
    List<QuestionReplyListBean.DataBean.DataListBean> replyList=new ArrayList<>();

    public OnPopClickListener getOnPopClickListener() {
        return onPopClickListener;
    }

    public void setOnPopClickListener(OnPopClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }



    /**
     * Builds the whole view from the parent comment item and immediately requests page 1 of its
     * replies, so the activity must be ready to answer getReplyList when the dialog is created.
     */
    public ReplyCommentDialog(QuestionAnswerDetailActivity context, QsDetailCommentListBean.DataBean item) {
        super(context, R.style.style_dialog);
        setContentView(R.layout.layout_comment_popup);
        setCanceledOnTouchOutside(true);
        parentThis=context;
        Window window = this.getWindow();
        // Anchors the dialog to the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;

        tv_send = findViewById(R.id.dialog_comment_send);
        ImageView deleteIv=findViewById(R.id.iv_answer_delete);
        ImageView imAnswer=findViewById(R.id.im_answer);
        ImageView ivWendaComment=findViewById(R.id.iv_wenda_comment);
        TextView titleTv=findViewById(R.id.titleTv);
        TextView answerName=findViewById(R.id.answer_name);
        TextView answerDes=findViewById(R.id.answer_des);
        TextView answerTime=findViewById(R.id.answer_time);
        upCountTv=findViewById(R.id.upCountTv);
        downCountTv=findViewById(R.id.downCountTv);
        upCountIv=findViewById(R.id.upCountIv);
        downCountIv=findViewById(R.id.downCountIv);
        LinearLayout upCountLayout=findViewById(R.id.upCountLayout);
        LinearLayout downCountLayout=findViewById(R.id.downCountLayout);

        SmartRefreshLayout smartRefreshLayout=findViewById(R.id.smartRefreshLayout);
        questionRecyer=findViewById(R.id.smartRefreshRv);
        dialog_comment_content = findViewById(R.id.dialog_comment_content);
        // The dialog itself is the text watcher; afterTextChanged switches the send button on and
        // off as the box fills or empties.
        dialog_comment_content.addTextChangedListener(this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        questionRecyer.setLayoutManager(linearLayoutManager);

        // Title shows the parent comment's reply count followed by a fixed suffix.
        titleTv.setText(item.getReplyCount()+"条回复");
        // Falls back to the local user icon when the comment has no avatar URL.
        if (!TextUtils.isEmpty(item.getHeadImg())){
            GlideImageLoader.displayRound(context,item.getHeadImg(),imAnswer);
        }else {
            GlideImageLoader.displayRound(context,context.getDrawable(R.mipmap.icon_user),imAnswer);
        }
        if (!TextUtils.isEmpty(item.getCreatorAccount())){
            answerName.setText(item.getCreatorAccount());
        }
        if (!TextUtils.isEmpty(item.getContent())){
            // Content is stored as HTML, so it is parsed into styled text rather than shown raw.
            answerDes.setText(Html.fromHtml(item.getContent()));
        }
        if (!TextUtils.isEmpty(item.getCreateTime())){
            answerTime.setText(item.getCreateTime());
        }
        // Votes on the parent comment go to the activity with the comment id and fixed values 2 as
        // first and last arguments, while reply votes in setDate pass the adapter position and 3.
        downCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.upDownContent(2,"down",item.getId(),2);

            }
        });
        upCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.upDownContent(2,"up",item.getId(),2);

            }
        });
        // Paints the current vote state of the parent comment before any interaction.
        setUpAndDown(item);
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Loads the first page; pageNum already starts at 1, so setDate will build a fresh adapter
        // for the result.
        context.getReplyList(1);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before requesting so that setDate treats the result as a new first page
                // and replaces the adapter.
                pageNum=1;
                context.getReplyList(pageNum);
                // The spinner closes after a fixed 1000 ms, regardless of when the data actually
                // arrives.
                refreshLayout.finishRefresh(1000);

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the arriving page is appended; if the page
                // comes back empty, setDate shows a no-more-data toast and the counter stays
                // advanced.
                pageNum++;
                context.getReplyList(pageNum);
                refreshLayout.finishLoadMore(1000);

            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkContent(2);
            }
        });
        // Replying to the parent comment opens the activity's answer dialog with -2 and the
        // comment id as a string, then hides the keyboard and clears any half-typed text in this
        // dialog.
        ivWendaComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.showAnswerDialog(-2,item.getId()+"");
                closeSoftKeybord(dialog_comment_content);
                dialog_comment_content.setText("");
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            tv_send.setEnabled(true);

            tv_send.setTextColor(parentThis.getResources().getColor(R.color.home_news_tip_color));
        } else {
            tv_send.setEnabled(false);
            tv_send.setTextColor(Color.GRAY);
        }
    }

    /**
     * Sends only trimmed, non-empty text. On success the keyboard is hidden and the box cleared,
     * which in turn disables the send button through afterTextChanged. The listener must be set
     * before the first non-empty send.
     */
    private void checkContent(int type) {
        String s = dialog_comment_content.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ToastUtil.showShortToast(getContext(), "评论内容不能为空");
        } else {
            onPopClickListener.sendComment(pageNum,s, type);
            closeSoftKeybord(dialog_comment_content);
            dialog_comment_content.setText("");
        }
    }

    /**
     * Colours the vote bar from likeType: "up" highlights the up count, any other non-empty value
     * highlights the down count, and an empty value leaves both gray. For example, likeType "down"
     * with counts 4 and 1 shows 4 in gray and 1 in the accent colour with the icon_like_down_af
     * image.
     */
    public void setUpAndDown(QsDetailCommentListBean.DataBean bean){
        if (!TextUtils.isEmpty(bean.getLikeType())){
            if (bean.getLikeType().equals("up")){
                upCountTv.setTextColor(parentThis.getResources().getColor(R.color.home_news_tip_color));
                downCountTv.setTextColor(parentThis.getResources().getColor(R.color.tips_text_gray));
                GlideImageLoader.displayFitx(parentThis,parentThis.getResources().getDrawable(R.drawable.icon_like_down),downCountIv);
                GlideImageLoader.displayFitx(parentThis,parentThis.getResources().getDrawable(R.drawable.icon_like_up),upCountIv);
            }else {
                upCountTv.setTextColor(parentThis.getResources().getColor(R.color.tips_text_gray));
                downCountTv.setTextColor(parentThis.getResources().getColor(R.color.home_news_tip_color));
                GlideImageLoader.displayFitx(parentThis,parentThis.getResources().getDrawable(R.drawable.icon_like_down_af),downCountIv);
                GlideImageLoader.displayFitx(parentThis,parentThis.getResources().getDrawable(R.drawable.icon_like_up_bf),upCountIv);

            }
        }else {
            upCountTv.setTextColor(parentThis.getResources().getColor(R.color.tips_text_gray));
            downCountTv.setTextColor(parentThis.getResources().getColor(R.color.tips_text_gray));
            GlideImageLoader.displayFitx(parentThis,parentThis.getResources().getDrawable(R.drawable.icon_like_down),downCountIv);
            GlideImageLoader.displayFitx(parentThis,parentThis.getResources().getDrawable(R.drawable.icon_like_up_bf),upCountIv);
        }
        // Counts are rewritten whichever branch ran.
        upCountTv.setText(""+bean.getUpCount());
        downCountTv.setText(""+bean.getDownCount());
    }

    /**
     * Receives one page of replies. A non-empty first page builds a new adapter, and a non-empty
     * later page is appended to the existing one. An empty first page clears any rows already
     * shown, and an empty later page only shows a no-more-data toast.
     */
    public void setDate(List<QuestionReplyListBean.DataBean.DataListBean> list){
        if (list.size()>0){
            if (pageNum==1){
                backCommentAdapter = new BackCommentAdapter(list);
                questionRecyer.setAdapter(backCommentAdapter);
            }else {
                backCommentAdapter.addData(list);
            }

            // The item click listener is installed again on every non-empty page, whether it was
            // replaced or appended.
            backCommentAdapter.setItemClickListener(new BackCommentAdapter.OnItemClickListener() {
                @Override
                public void onUpDownClick(int position,String stat,int commentId) {
                    // Reply votes pass the adapter position and type 3, whereas votes on the
                    // parent comment pass 2 and type 2.
                    parentThis.upDownContent(position,stat,commentId,3);
                }
                @Override
                public void comment(int position,int commentId) {
                    // Opens the answer dialog with -3 and the reply id, in contrast to the -2 used
                    // for the parent comment; the keyboard is then hidden and the input cleared.
                    parentThis.showAnswerDialog(-3,""+commentId);
                    closeSoftKeybord(dialog_comment_content);
                    dialog_comment_content.setText("");
                }

                @Override
                public void delete(int position) {
                    // Delete is forwarded only when a listener is set, passing the current page
                    // number and the row position.
                    if (onPopClickListener!=null){
                        onPopClickListener.delete(pageNum,position);
                    }
                }

            });
            questionRecyer.setVisibility(View.VISIBLE);
        }else {
            if (pageNum==1){
                if (backCommentAdapter!=null){
                    backCommentAdapter.clear();
                }

            }else {
                DeviceUtil.showToast(parentThis,parentThis.getResources().getString(R.string.attention_no_more_supply));
            }
        }

    }
    /**
     * Assumes setDate has already built the adapter from at least one page; it forwards the vote
     * result so the adapter can restyle that row.
     */
    public void setItemUpAndDown(int position,String stat,int commentId,int type) {
       backCommentAdapter.setSelectedPosition(position,stat,commentId,type);
    }
    /**
     * Hides the soft keyboard using the window token of the given field; called after sending and
     * before opening the answer dialog.
     */
    public void closeSoftKeybord(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) parentThis.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
