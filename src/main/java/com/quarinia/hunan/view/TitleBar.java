/*
 * Builds a horizontal bar in code with three parts. A back text on the left finishes the hosting
 * activity, and a title takes all leftover width. A row of text actions on the right grows through
 * addAction, and the title is set afterwards with setTitle.
 */
package com.quarinia.hunan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Page title bar: a back button on the left that closes the page, the title in the middle and text
 * actions on the right.
 */
public class TitleBar extends LinearLayout {
    private final TextView leftView;
    private final TextView titleView;
    private final LinearLayout actionsLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(dp(48));
        leftView = newText(context, "返回");
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes when the view's context is an Activity itself; with a wrapped
                // context the back text does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        addView(leftView);
        titleView = newText(context, "");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 lets the title fill the space between the back text and the
        // actions.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actionsLayout = new LinearLayout(context);
        addView(actionsLayout);
    }

    private TextView newText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A 12 dp padding on every side enlarges the touch area of each text.
        textView.setPadding(dp(12), dp(12), dp(12), dp(12));
        return textView;
    }

    private int dp(int value) {
        // Converts dp to pixels by truncation: at density 2.625, 12 dp is 31.5, which becomes 31.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftPadding(int padding) {
        // Changes only the left padding and keeps the other three sides.
        leftView.setPadding(padding, leftView.getPaddingTop(), leftView.getPaddingRight(), leftView.getPaddingBottom());
    }

    /**
     * Adds a text action on the right and returns its view.
     */
    public View addAction(final TextAction action) {
        TextView view = newText(getContext(), action.text);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Actions are appended, so the first one added sits leftmost in the row.
        actionsLayout.addView(view);
        return view;
    }

    public abstract static class TextAction {
        /**
         * Fixed at construction and read by addAction when it builds the view.
         */
        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        public abstract void performAction(View view);
    }
}
