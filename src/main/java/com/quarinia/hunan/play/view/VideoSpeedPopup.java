/*
 * Builds a vertical column of speed labels in code, one per SPEEDS entry, inside a focusable
 * PopupWindow that closes on an outside touch. A tap stores the chosen value in the public speed
 * field, passes it to the SpeedChangeListener if one is set, and dismisses the popup. Callers size
 * the popup with initView and mark the current choice with changeSpeed. changeSpeed relies on the
 * children of speedLayout lining up index for index with SPEEDS.
 */
package com.quarinia.hunan.play.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jzvd.Jzvd;

/**
 * The player's speed choices in a column beside the video; a tap sets speed, tells the listener
 * and closes the popup.
 */
public class VideoSpeedPopup extends PopupWindow {

    /**
     * Order matters: changeSpeed treats the label at child index i as the view for SPEEDS[i], so
     * these values and the added TextViews must stay in step.
     */
    private static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    /**
     * The speed chosen last.
     */
    public float speed = 1.0f;

    private final Activity activity;
    private final LinearLayout speedLayout;
    private SpeedChangeListener speedChangeListener;

    public VideoSpeedPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        speedLayout = new LinearLayout(activity);
        speedLayout.setOrientation(LinearLayout.VERTICAL);
        speedLayout.setGravity(Gravity.CENTER);
        // ARGB black with alpha 0xCC (204 of 255), so the video shows faintly through the column.
        speedLayout.setBackgroundColor(0xCC000000);
        for (final float value : SPEEDS) {
            TextView item = new TextView(activity);
            // Float concatenation gives labels such as 0.75X, 1.0X and 2.0X.
            item.setText(value + "X");
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, dp(8), 0, dp(8));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own loop value, so a tap always reports the speed
                    // printed on that label.
                    speed = value;
                    if (speedChangeListener != null) {
                        speedChangeListener.speedChange(value);
                    }
                    dismiss();
                }
            });
            speedLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(speedLayout);
        // Transparent, so only the column's own background color is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private int dp(int value) {
        // Converts dp to pixels by screen density and truncates; for example, 8 at density 2.75
        // gives 22.
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    public void setSpeedChangeListener(SpeedChangeListener speedChangeListener) {
        this.speedChangeListener = speedChangeListener;
    }

    /**
     * Sizes the column for the player's screen mode: a third of the width in fullscreen,
     * 100dp otherwise.
     */
    public void initView(int screen) {
        // For example, on a 2340px-wide screen in fullscreen mode the width is 780px; every other
        // mode gets 100dp.
        setWidth(screen == Jzvd.SCREEN_FULLSCREEN ? activity.getResources().getDisplayMetrics().widthPixels / 3 : dp(100));
    }

    /**
     * Marks the current speed among the choices.
     */
    public void changeSpeed() {
        // Exact float comparison matches because speed is assigned from SPEEDS entries here; a
        // value outside SPEEDS highlights no label.
        for (int i = 0; i < SPEEDS.length; i++) {
            ((TextView) speedLayout.getChildAt(i)).setTextColor(SPEEDS[i] == speed ? 0xFFFF4A4A : Color.WHITE);
        }
    }

    public interface SpeedChangeListener {
        void speedChange(float speed);
    }
}
