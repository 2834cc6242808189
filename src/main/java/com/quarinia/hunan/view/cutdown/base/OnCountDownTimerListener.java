package com.quarinia.hunan.view.cutdown.base;

/**
 * Told when a DownTimerView reaches zero.
 */
public interface OnCountDownTimerListener {
    /**
     * Called once when a run ends; a cancelled run never calls it.
     */
    void onFinish();
}
