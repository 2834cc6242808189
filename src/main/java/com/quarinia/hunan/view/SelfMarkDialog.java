/*
 * Centered dialog using the Dialog style and layout_self_mark_dialog. Tapping tv_mark closes it
 * and then calls the listener's quit callback, which is documented as leaving the current exam.
 */
package com.quarinia.hunan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarinia.hunan.R;

/**
 * 自评的弹窗
 *
 */
public class SelfMarkDialog extends Dialog{

    private Listener mListener;

    public SelfMarkDialog(Context context, Listener listener) {
        super(context, R.style.Dialog);
        setContentView(R.layout.layout_self_mark_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mListener = listener;
        TextView tvMark = findViewById(R.id.tv_mark);
        tvMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before quit runs, so the callback finds it already
                // closed. The listener passed to the constructor must not be null.
                dismiss();
                mListener.quit();
            }
        });
    }

    public interface Listener{
        /**
         * 退出当前考试
         */
        void quit();
    }

}
