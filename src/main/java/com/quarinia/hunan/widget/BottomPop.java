/*
 * Presents a full-width bottom sheet with confirm, commit and cancel actions. Confirm and commit
 * call the optional Listener before dismissing, and cancel only dismisses. The commit entry is the
 * one that can be styled: its label and red colour are chosen at construction, and its text size
 * can be changed later through setTextSize.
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

public class BottomPop extends Dialog {
    private Listener mListener;
    /**
     * Kept as a field so that setTextSize can reach the commit label after the constructor has
     * finished.
     */
    private final TextView commitTv;

    public Listener getmListener() {
        return mListener;
    }

    public void setmListener(Listener mListener) {
        this.mListener = mListener;
    }

    public BottomPop(Context context, String confirm, String commit, boolean red) {
        super(context, R.style.style_dialog);
        setContentView(R.layout.pop_bottom);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        TextView confirmTv = findViewById(R.id.confirmTv);
        commitTv = findViewById(R.id.commitTv);
        TextView cancelTv = findViewById(R.id.cancelTv);
        // A null or empty label keeps the layout's text; the same rule applies to commit below.
        if (!TextUtils.isEmpty(confirm)) {
            confirmTv.setText(confirm);
        }
        if (!TextUtils.isEmpty(commit)) {
            commitTv.setText(commit);
        }
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.confirm();
                }
                dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.commit();
                }
                dismiss();
            }
        });
        // When red is true the commit label takes R.color.bred; otherwise it keeps the layout's
        // colour.
        if (red) {
            commitTv.setTextColor(context.getResources().getColor(R.color.bred));
        }
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels (sp), so dimen is a size and
     * not a dimension resource id.
     */
    public void setTextSize(int dimen) {
        commitTv.setTextSize(dimen);
    }

    public interface Listener {
        public void confirm();

        public void commit();
    }

}
