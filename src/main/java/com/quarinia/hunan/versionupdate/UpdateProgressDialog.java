/*
 * Shows download progress as a circular indicator inside a dialog with a transparent-background
 * style. The last value is kept in a field, and onCreate inflates the layout, fixes the maximum at
 * 100 and applies that value. setProgress writes to the view directly, so it may be called only
 * after the dialog has been shown and onCreate has assigned circle_progress.
 */
package com.quarinia.hunan.versionupdate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.quarinia.hunan.R;

public class UpdateProgressDialog extends Dialog {
    private String message;
    private Context context;
    private int progress = 0;

    public UpdateProgressDialog(Context context) {
        super(context, R.style.MyDialog_TransparentBG);
        this.context = context;
    }

    public UpdateProgressDialog(Context context, int message) {
        super(context, R.style.MyDialog_TransparentBG);
        this.context = context;
        // Only a positive value is treated as a string resource id; zero or a negative value
        // leaves message null.
        if (message > 0) {
            this.message = context.getResources().getString(message);
        }
    }

    public UpdateProgressDialog(Context context, String message) {
        super(context, R.style.MyDialog_TransparentBG);
        this.message = message;
        this.context = context;
    }

    public void setMessage(String mess) {
        this.message = mess;
    }

    public void setMessage(int mess) {
        if (mess > 0) {
            this.message = context.getResources().getString(mess);
        }

    }

    private CircleProgress circle_progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        circle_progress.setProgress(progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_progress_dialog);
        circle_progress = findViewById(R.id.circle_progress);
        circle_progress.setMax(100);
        circle_progress.setProgress(progress);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
