/*
 * Bottom-anchored, full-width dialog holding a text field and a send button. Showing it focuses
 * the field with the keyboard forced open. Pressing send passes the trimmed text to the listener,
 * clears the field and dismisses the dialog. The overridden dismiss then sends the listener its
 * own dismiss callback.
 */
package com.quarinia.hunan.view.keyborad;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.quarinia.hunan.R;

/**
 * Comment input bar at the bottom of the screen with a send button; the keyboard opens with it.
 */
public class InputTextMsgDialog extends AppCompatDialog {

    private final EditText messageTextView;
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // ADJUST_RESIZE shrinks the window for the keyboard, so the bottom-gravity bar sits just
        // above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        messageTextView = findViewById(R.id.et_input_message);
        TextView confirmBtn = findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text goes to the listener even when it is empty.
                String msg = messageTextView.getText().toString().trim();
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.onTextSend(msg);
                }
                // Cleared before dismissing, so the next show starts with an empty field.
                messageTextView.setText("");
                dismiss();
            }
        });
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    @Override
    public void show() {
        super.show();
        // The field is focused after super.show(), once the window exists, so the keyboard types
        // into it.
        messageTextView.requestFocus();
    }

    @Override
    public void dismiss() {
        // Every dismiss() call ends here, including the one after sending, so listeners get
        // dismiss() after onTextSend().
        super.dismiss();
        if (mOnTextSendListener != null) {
            mOnTextSendListener.dismiss();
        }
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);

        void dismiss();
    }
}
