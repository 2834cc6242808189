package com.quarinia.hunan.play;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JzvdStd;

/**
 * The course player: JzvdStd with a speed button in its bottom bar. Playback progress and
 * completion go to a VideoPlayInterface; taps on the speed button and on the back button
 * (fullscreen) go to a JzVideoListener.
 */
public class AGVideo extends JzvdStd {

    // No field initialisers: init runs from the super constructor, and initialisers would run
    // after it and overwrite what it set.
    private TextView speedTv;
    private VideoPlayInterface videoPlayInterface;
    private JzVideoListener jzVideoListener;

    /**
     * Both constructors reach init through JzvdStd, so the speed button exists before any setter
     * runs.
     */
    public AGVideo(Context context) {
        super(context);
    }

    public AGVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        speedTv = new TextView(context);
        speedTv.setTextColor(Color.WHITE);
        speedTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        speedTv.setGravity(Gravity.CENTER);
        // Converts 8dp to pixels. For example, a density of 2.0 gives 16px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        speedTv.setPadding(padding, 0, padding, 0);
        speedTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jzVideoListener != null) {
                    jzVideoListener.speedClick();
                }
            }
        });
        // Inserted at the fullscreen button's index, which shifts that button right, so the speed
        // label sits just before it.
        bottomContainer.addView(speedTv, bottomContainer.indexOfChild(fullscreenButton),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Starts the label at normal speed, showing "倍速".
        speedChange(1);
    }

    public void setVideoPlayInterface(VideoPlayInterface videoPlayInterface) {
        this.videoPlayInterface = videoPlayInterface;
    }

    public void setJzVideoListener(JzVideoListener jzVideoListener) {
        this.jzVideoListener = jzVideoListener;
    }

    /**
     * Shows the playing speed on the speed button: "倍速" at normal speed, else e.g. "1.5X".
     */
    public void speedChange(float speed) {
        // Exact match with 1f. Any other value is shown as float text, so 1.5f gives "1.5X" and 2f
        // gives "2.0X".
        speedTv.setText(speed == 1f ? "倍速" : speed + "X");
    }

    @Override
    public void onClick(View v) {
        // With a listener set, back goes only to the listener and JzvdStd's own back handling is
        // skipped. Without one, the default runs.
        if (v == backButton && jzVideoListener != null) {
            jzVideoListener.backClick();
            return;
        }
        super.onClick(v);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (videoPlayInterface != null) {
            // Passes the position on every progress tick. Nothing is sent while no interface is
            // set.
            videoPlayInterface.progress(position);
        }
    }

    /**
     * The listener is told first, while the finished video's position can still be read, and may
     * set up the next video at once (a downloaded one); the finished media is released either way.
     */
    @Override
    public void onCompletion() {
        JZMediaInterface finished = mediaInterface;
        if (videoPlayInterface != null) {
            videoPlayInterface.onCompletion();
        }
        // If the instance is unchanged, the listener started nothing new and the normal completion
        // runs. Otherwise only the old media is released, and super.onCompletion is skipped so the
        // newly set video is left as the listener set it.
        if (mediaInterface == finished) {
            super.onCompletion();
        } else if (finished != null) {
            finished.release();
        }
    }

    /**
     * Only speedClick and backClick are called from this class.
     */
    public interface JzVideoListener {
        void nextClick();

        void selectPartsClick();

        void speedClick();

        void throwingScreenClick();

        void backClick();
    }
}
