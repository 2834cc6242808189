/*
 * Shows a centered dialog for entering a self-assessed score, with a hint built from the
 * question's full score converted to an integer. On commit the trimmed input is checked. Empty
 * input, or a value above score, shows a toast and keeps the dialog open. Otherwise the Listener
 * receives the trimmed input string and the dialog closes. The commit button does nothing until a
 * listener has been set through setmListener.
 */
package com.quarinia.hunan.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.utils.MathUtil;
import com.quarinia.hunan.utils.ToastUtil;

/**
 * 作业本自评分dialog
 */
public class ScoreDialog extends Dialog {
    private Listener mListener;

    public Listener getmListener() {
        return mListener;
    }

    public void setmListener(Listener mListener) {
        this.mListener = mListener;
    }

    public ScoreDialog(Context context, double score) {
        super(context, R.style.style_dialog);
        setContentView(R.layout.dialog_score);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView easyAnswerCommitTv = findViewById(R.id.easyAnswerCommitTv);
        EditText scoreEt = findViewById(R.id.scoreEt);
        TextView contentTv = findViewById(R.id.contentTv);
        contentTv.setText(String.format(context.getString(R.string.myScore_tips), MathUtil.toInt(score)));
        easyAnswerCommitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = scoreEt.getText().toString().trim();
                if (mListener != null) {
                    if (!TextUtils.isEmpty(input)) {
                        // Integer.parseInt throws NumberFormatException for decimals such as 2.5,
                        // for non-digits and for values outside int range. The parsed int is
                        // compared with the double score: with score 10.0, input 10 passes and 11
                        // is rejected. Negative numbers also pass this check.
                        if (Integer.parseInt(input) <= score) {
                            mListener.quit(input);
                            dismiss();
                        } else {
                            ToastUtil.showShortToast(context, "自评分数不能超过当前题目总分");
                        }
                    } else {
                        ToastUtil.showShortToast(context, "请输入分数");
                    }

                }
            }
        });
    }


    public interface Listener {
        public void quit(String score);
    }
}
