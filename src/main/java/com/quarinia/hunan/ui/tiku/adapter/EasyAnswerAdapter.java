/*
 * Binds short-answer questions. Each row renders the question as rich HTML, and shows either an
 * editor whose text is written back into the question bean or, once showAnswer is set, the stored
 * answer read-only. The bean list doubles as the answer store, so callers read answers back
 * through getmData. Font sizes come from the saved textSize preference, or 15 when none is saved.
 */
package com.quarinia.hunan.ui.tiku.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.ui.tiku.entity.AnswerCardBean;
import com.quarinia.hunan.utils.PrefUtils;
import com.quarinia.hunan.view.recyclerview.BaseAdapter;
import com.quarinia.hunan.view.recyclerview.BaseRecycleHolder;
import com.quarinia.hunan.widget.FJEditTextCount;
import com.zzhoujay.richtext.RichText;

import java.util.List;

/**
 * Short-answer questions: an editor while answering, a read-only answer after showAnswer is turned
 * on.
 */
public class EasyAnswerAdapter extends BaseAdapter<AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean.QuestionsBean> {
    /**
     * The same list given to super; typed answers land in its beans.
     */
    private List<AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean.QuestionsBean> mData;

    public boolean isShowAnswer() {
        return showAnswer;
    }

    /**
     * Rebinds every row so each one switches between the editor and the read-only answer at once.
     */
    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
        notifyDataSetChanged();
    }

    private boolean showAnswer = false;

    public List<AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean.QuestionsBean> getmData() {
        return mData;
    }

    public EasyAnswerAdapter(List<AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean.QuestionsBean> dates) {
        super(dates);
        this.mData = dates;

    }

    @Override
    public void convert(BaseRecycleHolder holder, AnswerCardBean.DataBean.AnswerCardsBean.ItemsBean.QuestionsBean item, int position) {
        TextView myAnswerTv = holder.getView(R.id.tv_myAnswer);
        FJEditTextCount easyCountFj = holder.getView(R.id.easyCountFj);
        TextView questionTv = holder.getView(R.id.questionTv);
        RelativeLayout myAnswerLayout = holder.getView(R.id.rl_my_answer);
        TextView tvLabel = holder.getView(R.id.tv);

        int textSize = PrefUtils.getInt(mContext,"textSize", 15);

        if (!TextUtils.isEmpty(item.getQuestion())) {
            RichText.fromHtml(item.getQuestion())
                    .singleLoad(false)
                    .into(questionTv);
            questionTv.setTextSize(textSize);
        }
        // The editor is set up on every bind, so a recycled row starts in the input state before
        // the showAnswer check below hides it if needed.
        easyCountFj.setEtHint("请输入您的答案");
        easyCountFj.hintMaxNum(false);
        easyCountFj.setTextSize(textSize);
        easyCountFj.show();
        // The recycled row's watcher is dropped first, so this text is not saved into its question;
        // an empty saved answer empties the editor.
        easyCountFj.setFjTextWatcher(null);
        easyCountFj.setText(item.getAnswer());
        // Each bind sets this row's watcher, replacing the one FJEditTextCount held.
        easyCountFj.setFjTextWatcher(new FJEditTextCount.FjTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("ok简答", "输入前" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("ok简答", "输入中" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves only while answering; once showAnswer is on, edits are not written back.
                // The watcher holds this bind's item, so text goes into the question currently
                // shown in the row.
                if (!showAnswer) {
                    String data = s.toString();
                    item.getIndex();
                    // Both branches store the typed text; an empty editor stores an empty string.
                    if (!TextUtils.isEmpty(data)){
                       item.setAnswer(data);
                    }else {
                        item.setAnswer("");
                    }
                    Log.e("ok简答", position + "输入后" + data);
                }

            }
        });

        // Answer mode hides the editor and shows the saved answer, or 无 when none is saved.
        if (showAnswer) {
            easyCountFj.setVisibility(View.GONE);
            myAnswerLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getAnswer())) {
                myAnswerTv.setText(item.getAnswer());

            } else {
                myAnswerTv.setText("无");
            }
            // The answer is drawn larger than its label: with the default 15, the answer is 24 and
            // the label is 15.
            myAnswerTv.setTextSize(textSize+9);
            tvLabel.setTextSize(textSize);


        } else {
            easyCountFj.setVisibility(View.VISIBLE);
            myAnswerLayout.setVisibility(View.GONE);

        }


    }


    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_exam_east_answer;
    }
}
