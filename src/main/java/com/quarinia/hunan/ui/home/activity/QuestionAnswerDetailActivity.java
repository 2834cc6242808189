/*
 * Shows one question, found by the id passed to start, with its votes, collect star and answers,
 * and runs every write from that screen against the server. onCreate fires two independent loads:
 * the question info and the answer list. A question vote or collect reloads the info. Answer and
 * reply votes update a single row from the counts the server returns. An opened answer is tracked
 * in replyDialog, replyItem and replyPosition, which the dialog callbacks, getReplyList, vote type
 * 2 and reply flags below -1 all read, so an answer row must be opened before any of them runs.
 */
package com.quarinia.hunan.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lzy.okgo.model.HttpParams;
import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.event.ChangeSuccessEvent;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.adapter.QsDetailCommentListAdapter;
import com.quarinia.hunan.ui.home.entity.QsDetailCommentListBean;
import com.quarinia.hunan.ui.home.entity.QuestionDetailInfoBean;
import com.quarinia.hunan.ui.home.entity.QuestionReplyBean;
import com.quarinia.hunan.ui.home.entity.QuestionReplyListBean;
import com.quarinia.hunan.ui.home.entity.QuestionUpAndDownBean;
import com.quarinia.hunan.ui.home.model.QuestionDeleteModel;
import com.quarinia.hunan.ui.mine.entity.ResentPswData;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.GlideImageLoader;
import com.quarinia.hunan.utils.JsonToMap;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.view.QuestionDetailCommentPop;
import com.quarinia.hunan.view.ReplyCommentDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 问答详情: the question with its votes and collect star, its answers (votes, replies, delete of
 * one's own), and the replies of one answer in a ReplyCommentDialog. Answers and replies are
 * written in a QuestionDetailCommentPop.
 */
public class QuestionAnswerDetailActivity extends BaseFragmentActivity implements ReplyCommentDialog.OnPopClickListener {
    /** fromType of the ChangeSuccessEvent a delete started here posts. */
    private static final int DELETE_TYPE = 5;

    /**
     * Bound views: the question header (avatar, title, author, type, time, views, HTML content),
     * its vote rows and star, the answer list with its empty view, and edtAnswer, which opens the
     * answer input and is its anchor.
     */
    ImageView imAnswer;
    TextView answerMajorTv;
    TextView edtAnswer;
    TextView titleTv;
    TextView answerMemberTv;
    TextView createTimeTv;
    TextView viewNumberTv;
    TextView contentTv;
    ImageView upCountIv;
    ImageView downCountIv;
    ImageView favIv;
    TextView upCountTv;
    TextView downCountTv;
    RelativeLayout upCountRLayout;
    RelativeLayout downCountRLayout;
    LinearLayout noOrderLayout;
    RecyclerView answerDetailRecycler;

    /**
     * The question id. It goes into every question URL, and sendReply sends it as questionId.
     */
    private int id;
    /**
     * Null until the first non-empty answer load, and rebuilt on each one. Vote type 1 and 2 and
     * reply flags of 0 or more use it, so they need a loaded list.
     */
    private QsDetailCommentListAdapter adapter;
    /** The open replies dialog, the answer it shows and that answer's row in the list. */
    private ReplyCommentDialog replyDialog;
    private QsDetailCommentListBean.DataBean replyItem;
    private int replyPosition;

    /**
     * The id travels as the "id" extra that onCreate reads back.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, QuestionAnswerDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer_detail);
        ButterKnife.bind(this);
        // Registered before any request so a delete's ChangeSuccessEvent can reach onDeleted;
        // onDestroy unregisters.
        EventUtil.register(this);
        getTitleBar().setTitle("问答详情");
        // 0 when the extra is missing; the requests then go out with id 0.
        id = getIntent().getIntExtra("id", 0);
        answerDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The two requests are not ordered; either reply may draw first.
        getInfo();
        getAnswerList();
    }

    /**
     * The answer button passes flag -1 with the question id as parent, so an answer to question 7
     * is sent with parentId "7".
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edt_answer:
                showAnswerDialog(-1, "" + id);
                break;
            case R.id.favIv:
                collect();
                break;
            case R.id.upCountRLayout:
                upDownQuestion("up");
                break;
            case R.id.downCountRLayout:
                upDownQuestion("down");
                break;
        }
    }

    private void getInfo() {
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().QuestionDetailInfo(IAdress.questionInfo + id).enqueue(new CallbackImple<QuestionDetailInfoBean>() {
            @Override
            public void onSuccess(Call<QuestionDetailInfoBean> call, QuestionDetailInfoBean bean) {
                // A failed code or a missing data object leaves the header as it was. onError
                // likewise changes nothing.
                if (!instance.isRequestSuccess(context, bean.getCode(), bean.getMsg()) || bean.getData() == null) {
                    return;
                }
                QuestionDetailInfoBean.DataBean data = bean.getData();
                titleTv.setText(data.getTitle());
                answerMemberTv.setText(data.getCreatorAccount());
                answerMajorTv.setText(data.getTypeName());
                createTimeTv.setText(data.getCreateTime());
                viewNumberTv.setText(data.getViewCount() + "次浏览");
                // The body is HTML; a null body becomes "" before Html.fromHtml.
                contentTv.setText(Html.fromHtml(data.getContent() == null ? "" : data.getContent()));
                if (!TextUtils.isEmpty(data.getHeadImg())) {
                    GlideImageLoader.displayRound(context, data.getHeadImg(), imAnswer);
                } else {
                    GlideImageLoader.displayRound(context, getResources().getDrawable(R.mipmap.icon_user), imAnswer);
                }
                // likeType is the viewer's own vote. "up" highlights the up icon and count, "down"
                // highlights the down ones, and any other value, null included, leaves both grey.
                // The up icon's highlighted drawable is icon_like_up and its plain one
                // icon_like_up_bf, while for down the highlighted drawable is icon_like_down_af.
                boolean up = "up".equals(data.getLikeType());
                boolean down = "down".equals(data.getLikeType());
                upCountIv.setImageResource(up ? R.drawable.icon_like_up : R.drawable.icon_like_up_bf);
                downCountIv.setImageResource(down ? R.drawable.icon_like_down_af : R.drawable.icon_like_down);
                upCountTv.setTextColor(getResources().getColor(up ? R.color.home_news_tip_color : R.color.tips_text_gray));
                downCountTv.setTextColor(getResources().getColor(down ? R.color.home_news_tip_color : R.color.tips_text_gray));
                upCountTv.setText("" + data.getUpCount());
                downCountTv.setText("" + data.getDownCount());
                // The star uses the platform's big star drawables, on when collected.
                favIv.setImageResource(data.isCollected() ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
            }

            @Override
            public void onError(Call<QuestionDetailInfoBean> call, Throwable t) {
            }
        });
    }

    private void getAnswerList() {
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().QuestionDetailList(IAdress.questionAnswers + id).enqueue(new CallbackImple<QsDetailCommentListBean>() {
            @Override
            public void onSuccess(Call<QsDetailCommentListBean> call, QsDetailCommentListBean bean) {
                if (!instance.isRequestSuccess(context, bean.getCode(), bean.getMsg())) {
                    return;
                }
                List<QsDetailCommentListBean.DataBean> list = bean.getData();
                // A null or empty list swaps the list for the empty view. The adapter field keeps
                // whatever it held before.
                if (list == null || list.isEmpty()) {
                    noOrderLayout.setVisibility(View.VISIBLE);
                    answerDetailRecycler.setVisibility(View.GONE);
                    return;
                }
                // Each row callback maps to a method here: delete goes to deleteComment, a vote to
                // upDownContent type 1, reply to showAnswerDialog with the row position as flag,
                // and a tap opens the replies dialog.
                adapter = new QsDetailCommentListAdapter(QuestionAnswerDetailActivity.this, list);
                adapter.setItemClickListener(new QsDetailCommentListAdapter.OnItemClickListener() {
                    @Override
                    public void delete(int commentId) {
                        deleteComment(commentId);
                    }

                    @Override
                    public void onUpDownClick(int position, String upType, int commentId) {
                        upDownContent(position, upType, commentId, 1);
                    }

                    @Override
                    public void comment(int position, int commentId) {
                        showAnswerDialog(position, "" + commentId);
                    }

                    @Override
                    public void showDetail(int position, QsDetailCommentListBean.DataBean item) {
                        // Saved so the dialog's callbacks, getReplyList, vote type 2 and reply
                        // flags -2 and -3 know which answer and which list row to update.
                        replyItem = item;
                        replyPosition = position;
                        replyDialog = new ReplyCommentDialog(QuestionAnswerDetailActivity.this, item);
                        replyDialog.setOnPopClickListener(QuestionAnswerDetailActivity.this);
                        replyDialog.show();
                    }
                });
                answerDetailRecycler.setAdapter(adapter);
                noOrderLayout.setVisibility(View.GONE);
                answerDetailRecycler.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Call<QsDetailCommentListBean> call, Throwable t) {
            }
        });
    }

    /** One page of the replies of the answer the dialog shows, handed to the dialog. */
    public void getReplyList(int pageNum) {
        // Needs replyItem. Example: answer 42, page 2 gives "?id=42&currPage=2&pageSize=10" after
        // the constant.
        String url = IAdress.questionReplyList + "?id=" + replyItem.getId() + "&currPage=" + pageNum + "&pageSize=10";
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().QuestionReplyList(url).enqueue(new CallbackImple<QuestionReplyListBean>() {
            @Override
            public void onSuccess(Call<QuestionReplyListBean> call, QuestionReplyListBean bean) {
                // The page goes to the dialog only with a good code, data present and a dialog
                // open.
                if (instance.isRequestSuccess(context, bean.getCode(), bean.getMsg()) && bean.getData() != null && replyDialog != null) {
                    replyDialog.setDate(bean.getData().getDataList());
                }
            }

            @Override
            public void onError(Call<QuestionReplyListBean> call, Throwable t) {
            }
        });
    }

    /**
     * Votes "up" or "down" on an answer or reply (the same vote again withdraws it). type 1: an
     * answer row at position; 2: the answer the dialog shows; 3: a reply row of the dialog.
     */
    public void upDownContent(int position, String likeType, int commentId, int type) {
        // The server decides the resulting vote state and counts; nothing here computes them.
        // Example: comment 9 voted "up" gives "?id=9&likeType=up".
        String url = IAdress.questionReplyLike + "?id=" + commentId + "&likeType=" + likeType;
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().QuestionUpAndDown(url).enqueue(new CallbackImple<QuestionUpAndDownBean>() {
            @Override
            public void onSuccess(Call<QuestionUpAndDownBean> call, QuestionUpAndDownBean bean) {
                if (!instance.isRequestSuccess(context, bean.getCode(), bean.getMsg()) || bean.getData() == null) {
                    return;
                }
                QuestionUpAndDownBean.DataBean data = bean.getData();
                if (type == 1) {
                    // Type 1 redraws the row at position in the answer list.
                    adapter.setSelectedPosition(position, data.getLikeType(), data.getUpCount(), data.getDownCount());
                } else if (type == 2) {
                    // Type 2 updates the answer's list row first, then has the dialog redraw its
                    // header from replyItem.
                    adapter.setSelectedPosition(replyPosition, data.getLikeType(), data.getUpCount(), data.getDownCount());
                    replyDialog.setUpAndDown(replyItem);
                } else {
                    // The dialog hands these on to BackCommentAdapter.setSelectedPosition(position,
                    // likeType, upCount, downCount) in this order.
                    replyDialog.setItemUpAndDown(position, data.getLikeType(), data.getUpCount(), data.getDownCount());
                }
            }

            @Override
            public void onError(Call<QuestionUpAndDownBean> call, Throwable t) {
            }
        });
    }

    /**
     * Opens the input for an answer or a reply and sends it. flag -1: an answer to the question;
     * a row position: a reply to that answer; -2: a reply to the answer the dialog shows; -3: a
     * reply to a reply in the dialog. commentId is what the text answers.
     */
    public void showAnswerDialog(int flag, String commentId) {
        QuestionDetailCommentPop pop = new QuestionDetailCommentPop(this);
        pop.setOnPopClickListener(new QuestionDetailCommentPop.OnPopClickListener() {
            @Override
            public void onPopSendClick(View view, String content) {
                sendReply(flag, commentId, content);
            }

            @Override
            public void onDissmiss() {
            }
        });
        // Flags below -1 anchor the input on the replies dialog's window so it shows over the
        // dialog. Flag -1 and row positions anchor it on edtAnswer. Example: flag -2 uses
        // replyDialog's decor view, flag 3 uses edtAnswer.
        pop.show(flag < -1 ? replyDialog.getWindow().getDecorView() : edtAnswer);
    }

    private void sendReply(int flag, String parentId, String content) {
        // questionId is always this question. parentId is the question id for an answer, or the
        // answer id for a reply.
        Map<String, String> map = new HashMap<>();
        map.put("questionId", "" + id);
        map.put("parentId", parentId);
        map.put("content", content);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, JsonToMap.mapToJson(map));
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().QuestionReply(body).enqueue(new CallbackImple<QuestionReplyBean>() {
            @Override
            public void onSuccess(Call<QuestionReplyBean> call, QuestionReplyBean bean) {
                if (!instance.isRequestSuccess(context, bean.getCode(), bean.getMsg())) {
                    return;
                }
                ToastUtil.showShortToast(context, "发布成功");
                // Flag -1 reloads the whole list to show the new answer. A row position sets only
                // that row's reply count from the reply. Flags -2 and -3 set the count on the
                // dialog's row and reload the dialog's first page of replies.
                if (flag == -1) {
                    getAnswerList();
                } else if (flag >= 0) {
                    adapter.setReplyPosition(flag, bean.getData().getReplyCount());
                } else {
                    adapter.setReplyPosition(replyPosition, bean.getData().getReplyCount());
                    getReplyList(1);
                }
            }

            @Override
            public void onError(Call<QuestionReplyBean> call, Throwable t) {
            }
        });
    }

    private void upDownQuestion(String likeType) {
        // Example: id 7 and "up" gives "?id=7&likeType=up". The reply carries no counts, so a good
        // code is followed by getInfo to redraw icons and numbers.
        String url = IAdress.questionLike + "?id=" + id + "&likeType=" + likeType;
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().upDownLikes(url).enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData bean) {
                if (instance.isRequestSuccess(context, bean.getCode(), bean.getMsg())) {
                    getInfo();
                }
            }

            @Override
            public void onError(Call<ResentPswData> call, Throwable t) {
            }
        });
    }

    private void collect() {
        final HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().QuestionCollect(IAdress.questionCollect + id).enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData bean) {
                if (instance.isRequestSuccess(context, bean.getCode(), bean.getMsg())) {
                    // The toast shows the server's message, then getInfo redraws the star from the
                    // server's collected flag.
                    ToastUtil.showShortToast(context, bean.getMsg());
                    getInfo();
                }
            }

            @Override
            public void onError(Call<ResentPswData> call, Throwable t) {
            }
        });
    }

    private void deleteComment(int commentId) {
        // The model gets the context, DELETE_TYPE as fromType and the comment id. onDeleted reacts
        // only to events of that type.
        QuestionDeleteModel model = new QuestionDeleteModel(context);
        model.setFromType(DELETE_TYPE);
        model.setId(commentId);
    }

    /** A delete started here went through: the answers, and the open dialog's replies, reload. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleted(ChangeSuccessEvent event) {
        // Events of any other type are ignored.
        if (event.getType() != DELETE_TYPE) {
            return;
        }
        getAnswerList();
        // Replies reload from page 1 only while the dialog is on screen.
        if (replyDialog != null && replyDialog.isShowing()) {
            getReplyList(1);
        }
    }

    @Override
    public void onPopSendClick(int type) {
        // Answers the answer the dialog shows, with flag -2, so the input anchors on the dialog.
        showAnswerDialog(-2, "" + replyItem.getId());
    }

    @Override
    public void sendComment(int pos, String content, int type) {
        // Sends as flag -2 with the dialog's answer as parent. On success that answer's reply
        // count and the dialog's first reply page refresh.
        sendReply(-2, "" + replyItem.getId(), content);
    }

    @Override
    public void delete(int pos, int commentId) {
        // A delete from the dialog takes the same path as one from an answer row.
        deleteComment(commentId);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event arrives at a finishing activity.
        EventUtil.unRegister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFragmentTrigger(int what, Bundle bundle) {
    }
}
