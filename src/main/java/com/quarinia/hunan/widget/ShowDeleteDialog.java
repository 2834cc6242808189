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
 * Confirm dialog with a title line ("tips"), a message and two buttons: negative calls
 * Listener.cancle(), positive calls Listener.quit(); both dismiss first. Same form as AnswerDialog.
 */
public class ShowDeleteDialog extends Dialog {
    private Listener mListener;
    private TextView tipsTv;
    private TextView contentTv;

    /**
     * Empty or null content, negative or positive strings leave the layout's default text.
     */
    public ShowDeleteDialog(Context context, Listener listener, String content, String negative,
                            String positive) {
        super(context, R.style.Dialog);
        // The layout must hold all four ids used below, or the lookups return null and the calls
        // on them throw.
        setContentView(R.layout.layout_show_delete_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mListener = listener;
        tipsTv = findViewById(R.id.tipsTv);
        contentTv = findViewById(R.id.contentTv);
        TextView negativeTextView = findViewById(R.id.negativeTextView);
        TextView positiveTextView = findViewById(R.id.positiveTextView);
        // Null and empty strings are both skipped, so the layout's default text stays.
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
                // Dismissed before the callback, so the listener may open another dialog without
                // the two overlapping.
                dismiss();
                // With no listener, the buttons only close the dialog.
                if (mListener != null) {
                    mListener.cancle();
                }
            }
        });
        positiveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.quit();
                }
            }
        });
    }

    /**
     * Shows the title line in the warning colour.
     */
    public void setTipsColor() {
        tipsTv.setTextColor(getContext().getResources().getColor(R.color.bred));
    }

    public void setTipsText(String tips) {
        // Changes only the text; the colour stays as set by setTipsColor or the layout.
        tipsTv.setText(tips);
    }

    /**
     * Replaces the message, e.g. with a partly coloured SpannableStringBuilder.
     */
    public void setContent(CharSequence content) {
        contentTv.setText(content);
    }

    public interface Listener {
        void cancle();

        void quit();
    }
}
