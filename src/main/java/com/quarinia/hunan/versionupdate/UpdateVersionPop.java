/*
 * Prompts for an available app update with two buttons whose behavior depends on isForceUpdate.
 * The constructor inflates the layout, disables closing by back press and wires both buttons. The
 * listener is read only at click time, so it may be set after construction or even after the popup
 * is shown. "Update now" reports to the listener and closes the popup only for a non-forced
 * update, while the second button reports onDismiss(true) and always closes it.
 */
package com.quarinia.hunan.versionupdate;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quarinia.hunan.R;

import razerdp.basepopup.BasePopupWindow;

public class UpdateVersionPop extends BasePopupWindow {

    private TextView updateNow;
    private TextView nextTimeAgainSay;

    public OnPopClickListener getOnPopClickListener() {
        return onPopClickListener;
    }

    private OnPopClickListener onPopClickListener;

    public void setOnPopClickListener(OnPopClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.update_version_pop);
    }

    public UpdateVersionPop(Activity activity, final boolean isForceUpdate) {
        super(activity);
        setContentView(onCreateContentView());
        setBackPressEnable(false);
        updateNow = findViewById(R.id.update_now);
        nextTimeAgainSay = findViewById(R.id.next_time_again_say);
        if (isForceUpdate) {
            nextTimeAgainSay.setText(R.string.app_update_cancel_force);
        } else {
            nextTimeAgainSay.setText(R.string.ignore);
        }
        updateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping this button does nothing at all, not even closing
                // the popup.
                if (onPopClickListener != null) {
                    onPopClickListener.onUpdateNowClick(v);
                    if (!isForceUpdate) {
                        dismiss();
                    }
                }
            }
        });
        nextTimeAgainSay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopClickListener != null) {
                    onPopClickListener.onDismiss(true);
                }
                dismiss();
            }
        });
    }

    public interface OnPopClickListener {
        void onUpdateNowClick(View view);

        void onDismiss(boolean onBack);
    }
}
