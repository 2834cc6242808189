package com.quarinia.hunan.commenmodel;

import android.content.Context;
import android.view.View;

import com.quarinia.hunan.utils.LoadingUtil;

/**
 * A self-contained piece of screen ("model") that builds its own view; the host adds
 * getHolderView() to one of its containers. The constructor calls initHolderView, i.e. before the
 * subclass's own constructor body and field initialisers have run.
 */
public abstract class BaseHolder {

    private final View holderView;
    private LoadingUtil loadingUtil;

    /**
     * Builds the view with initHolderView(String, boolean, int).
     */
    public BaseHolder(String objType, boolean flag, int type) {
        // The override runs before the subclass's fields are initialised, so it must set them
        // itself rather than rely on their initialisers.
        holderView = initHolderView(objType, flag, type);
    }

    /**
     * Builds the view with initHolderView(Context, String, boolean, int).
     */
    public BaseHolder(Context context, String objType, boolean flag, int type) {
        holderView = initHolderView(context, objType, flag, type);
    }

    public abstract View initHolderView(String objType, boolean flag, int type);

    public abstract View initHolderView(Context context, String objType, boolean flag, int type);

    public abstract void bandData(Object data, Object extra);

    public View getHolderView() {
        return holderView;
    }

    /**
     * Shows the modal loading dialog on the given activity.
     */
    public void showLoadingProgress(Context context) {
        // Created on first use and reused for later calls.
        if (loadingUtil == null) {
            loadingUtil = new LoadingUtil();
        }
        loadingUtil.showLoadingDialog(context);
    }

    public void hideLoadingProgress() {
        // Calling this before any show does nothing.
        if (loadingUtil != null) {
            loadingUtil.dismissLoadDialog();
        }
    }
}
