/*
 * Keeps at most one loading dialog per instance, creating it on first show and showing it only
 * when hidden.
 */
package com.quarinia.hunan.utils;

import android.content.Context;

import com.quarinia.hunan.view.ProgressDialog;

/**
 * Shows and hides one modal loading dialog for a page.
 */
public class LoadingUtil {
    private ProgressDialog dialog;

    public void showLoadingDialog(Context context) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissLoadDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so the next show builds a new dialog with the context
        // then passed.
        dialog = null;
    }
}
