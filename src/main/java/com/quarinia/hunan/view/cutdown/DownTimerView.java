/*
 * Shows a millisecond duration as hours, minutes and seconds and counts it down once a second with
 * an Android CountDownTimer. setDownTime stores the start value and displays it at once;
 * startDownTimer later reads that value to build a new timer. Each tick and the finish pass
 * through showTime, which rounds up to whole seconds, and the finish also tells the listener.
 */
package com.quarinia.hunan.view.cutdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quarinia.hunan.view.cutdown.base.OnCountDownTimerListener;

import java.util.Locale;

/**
 * Text view that counts down a set time once a second, shown as HH:mm:ss.
 */
public class DownTimerView extends AppCompatTextView {

    private long downTime;
    private CountDownTimer timer;
    private OnCountDownTimerListener listener;

    public DownTimerView(Context context) {
        super(context);
    }

    public DownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Time to count down from, in ms; shown at once.
     */
    public void setDownTime(long millis) {
        // Only read when startDownTimer builds a timer, so changing it does not affect a timer
        // that is already running.
        downTime = millis;
        showTime(millis);
    }

    public void setDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void startDownTimer() {
        // Cancelling first keeps a single timer writing to the text, even when start is called
        // twice.
        cancelDownTimer();
        timer = new CountDownTimer(downTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Zero is set here because showTime rounds any positive remainder up to at least
                // one second.
                showTime(0);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void cancelDownTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showTime(long millis) {
        // Rounded up, so the last second shows 00:00:01 rather than 00:00:00.
        long seconds = (millis + 999) / 1000;
        // Example: 3,725,000 ms gives 3725 s, shown as 01:02:05. Hours are not wrapped, so %02d
        // only pads and 100 hours shows 100:00:00.
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
    }

}
