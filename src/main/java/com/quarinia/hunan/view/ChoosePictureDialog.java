/*
 * Reuses the pop_bottom layout, relabels two of its buttons as album and camera, and docks the
 * dialog full width at the bottom. Each choice dismisses the dialog first and then calls the
 * matching listener method.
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
 * Bottom sheet asking where a picture comes from: album, camera, or cancel.
 */
public class ChoosePictureDialog extends Dialog {
    private Listener mListener;

    public ChoosePictureDialog(Context context, Listener listener) {
        super(context, R.style.style_dialog);
        setContentView(R.layout.pop_bottom);
        mListener = listener;
        // The window is adjusted after setContentView. Bottom gravity with MATCH_PARENT width
        // makes the sheet span the bottom of the screen.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // The layout's ids keep their generic names: confirmTv acts as the album choice and
        // commitTv as the camera choice.
        TextView albumTv = findViewById(R.id.confirmTv);
        TextView cameraTv = findViewById(R.id.commitTv);
        TextView cancelTv = findViewById(R.id.cancelTv);
        albumTv.setText("从相册选择");
        cameraTv.setText("拍照");
        albumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A null listener is allowed, and then the buttons only close the dialog.
                if (mListener != null) {
                    mListener.choosePic();
                }
            }
        });
        cameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.chooseCamera();
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the listener gets no callback.
                dismiss();
            }
        });
    }

    public interface Listener {
        void choosePic();

        void chooseCamera();
    }
}
