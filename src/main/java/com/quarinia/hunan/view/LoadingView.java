/*
 * Builds its content in code: a ProgressBar above a centred TextView, in a white, full-size,
 * vertically centred layout.
 */
package com.quarinia.hunan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Full-size centred overlay with a spinner and a text line, laid over a page while it loads.
 */
public class LoadingView extends LinearLayout {
    private TextView textView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets a view added in code fill its parent, though LayoutParams passed to addView replace
        // these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // Clickable, so taps land on the overlay and do not reach the views beneath it.
        setClickable(true);
        addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        textView.setGravity(Gravity.CENTER);
        addView(textView);
    }

    /**
     * Takes a string resource id.
     */
    public void setText(int resId) {
        // Passed on to the TextView, where an id that is not a string resource throws
        // Resources.NotFoundException.
        textView.setText(resId);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
