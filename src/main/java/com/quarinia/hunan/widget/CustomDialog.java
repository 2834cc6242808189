/*
 * Dialog built through a Builder, which collects texts and listeners and then inflates
 * dialog_custom with the Dialog style in create(). Null title or message hides its view. A null
 * button text hides that button. A button with text closes the dialog itself only when it has no
 * listener; otherwise its listener gets the dialog and the BUTTON_POSITIVE or BUTTON_NEGATIVE
 * code.
 */
package com.quarinia.hunan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.quarinia.hunan.R;

/**
 * Title, message and two buttons, put together with CustomDialog.Builder. A button with a
 * listener leaves dismissing to that listener; one without a listener just closes the dialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * All fields start null, so any part not set is hidden in create().
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current fields, so one builder can create several
         * dialogs.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            dialog.setContentView(R.layout.dialog_custom);
            TextView titleTv = dialog.findViewById(R.id.title);
            TextView messageTv = dialog.findViewById(R.id.message);
            TextView positiveButton = dialog.findViewById(R.id.positiveButton);
            TextView negativeButton = dialog.findViewById(R.id.negativeButton);
            // Only null hides the view; an empty string leaves it shown with no text.
            setTextOrHide(titleTv, title);
            setTextOrHide(messageTv, message);
            bindButton(dialog, positiveButton, positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, negativeButton, negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void setTextOrHide(TextView textView, String text) {
            if (text == null) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
            }
        }

        private void bindButton(final CustomDialog dialog, TextView button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            // With no text the button is hidden and any listener given for it is never attached.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener that wants the dialog closed must call dismiss on the dialog it
                    // receives.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
