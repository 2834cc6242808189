/*
 * Shows a centered, wrap-content confirmation dialog with a message and two buttons. Only
 * non-empty texts are applied, so the layout's own texts stay in place otherwise. Either button
 * dismisses the dialog first and then reports to the Listener given at construction: the negative
 * button calls cancle and the positive button calls quit.
 */
package com.quarinia.hunan.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarinia.hunan.R;

/**
 * 答题dialog,仅作为退出使用
 */
public class AnswerDialog extends Dialog {
    private Listener mListener;

    public AnswerDialog(Context context, Listener listener, String content, String negative,
                        String positive) {
        super(context, R.style.Dialog);
        setContentView(R.layout.layout_answer_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Must be non-null, because both click handlers call it without a check.
        mListener = listener;
        TextView contentTv = findViewById(R.id.contentTv);
        TextView negativeTextView = findViewById(R.id.negativeTextView);
        TextView positiveTextView = findViewById(R.id.positiveTextView);
        // A null or empty argument keeps the text already set in the layout for that view; the
        // same rule applies to both buttons below.
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }
        if (!TextUtils.isEmpty(negative)) {
            negativeTextView.setText(negative);
        }
        if (!TextUtils.isEmpty(positive)) {
            positiveTextView.setText(positive);
        }
        negativeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.cancle();
            }
        });
        positiveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.quit();
            }
        });
    }

    /**
     * Button callbacks, each invoked after the dialog has already been dismissed.
     */
    public interface Listener {
        public void cancle();

        public void quit();
    }
}
