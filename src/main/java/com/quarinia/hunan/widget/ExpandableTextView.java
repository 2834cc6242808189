/*
 * Vertical layout of a content TextView and a toggle TextView below it. setText first shows the
 * whole text with the toggle hidden. After layout, it checks the line count, and only text longer
 * than COLLAPSED_LINES gets the toggle and the collapsed form. Each toggle click flips expanded
 * and applies the matching line limit and label.
 */
package com.quarinia.hunan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinia.hunan.R;

/**
 * Text that is cut to three lines with a "全文" toggle below it when longer; the toggle switches
 * between the full text ("收起") and the short form.
 */
public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;

    private final TextView contentTv;
    private final TextView toggleTv;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentTv = new TextView(context);
        contentTv.setTextColor(getResources().getColor(R.color.home_news_color));
        addView(contentTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleTv = new TextView(context);
        toggleTv.setTextColor(getResources().getColor(R.color.text_blue));
        // Hidden until the posted check finds more than three lines.
        toggleTv.setVisibility(GONE);
        toggleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // expanded is reset to false by setText, so new text always starts collapsed.
                expanded = !expanded;
                applyState();
            }
        });
        addView(toggleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        expanded = false;
        toggleTv.setVisibility(GONE);
        // The limit is lifted before measuring, or a previous three-line cap would hide the real
        // line count.
        contentTv.setMaxLines(Integer.MAX_VALUE);
        contentTv.setText(text);
        // The line count is known only after layout.
        contentTv.post(new Runnable() {
            @Override
            public void run() {
                // Example: five lines show the toggle with "全文" and cut the text to three; exactly
                // three lines leave the toggle hidden and the text uncapped.
                if (contentTv.getLineCount() > COLLAPSED_LINES) {
                    toggleTv.setVisibility(VISIBLE);
                    applyState();
                }
            }
        });
    }

    private void applyState() {
        contentTv.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleTv.setText(expanded ? "收起" : "全文");
    }
}
