/*
 * Builds in code a full-size, centered view for a failed network request: one TextView with an
 * icon above a two-line message. Tapping the text calls the registered OnNetErrorClickListener so
 * the caller can reload; with no listener set, taps do nothing.
 */
package com.quarinia.hunan.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.utils.DeviceUtil;

public class NetErrorView extends LinearLayout implements View.OnClickListener {
    private TextView contentView;
    private OnNetErrorClickListener netErrorClickListener;

    public NetErrorView(Context context) {
        // Delegates so that init runs once, whichever constructor is used.
        this(context, null);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        contentView = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);
        contentView.setGravity(Gravity.CENTER);
        // getDimension gives pixels, while setTextSize takes sp by default, so the value is
        // converted first.
        contentView.setTextSize(DeviceUtil.px_to_sp((int)getResources().getDimension(R.dimen.font_hint_small), context));
        contentView.setTextColor(getResources().getColor(R.color.font_hint_small));
        contentView.setLineSpacing(15f, 1.0f);
        // The first line is six characters long, so the spans over 0 to 6 style exactly that line.
        SpannableString m = new SpannableString("网络请求失败" + "\n" + "点击重新加载");
        m.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_exercise_num_tv)), 0, 6, Spannable.SPAN_MARK_MARK);
        // AbsoluteSizeSpan takes pixels by default, so the first line is drawn at the raw
        // font_hint_big dimension, larger than the hint-sized second line.
        m.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.font_hint_big)), 0, 6, Spannable.SPAN_MARK_MARK);
        contentView.setText(m);
        // Zeros mean no drawable on the left, right or bottom; only the top icon is set.
        contentView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_net_error, 0, 0);
        contentView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.spacing_30px));
        this.addView(contentView);
        contentView.setOnClickListener(this);
    }

    public void setOnLoadFailedClickListener(OnNetErrorClickListener netErrorClickListener) {
        this.netErrorClickListener = netErrorClickListener;
    }

    public interface OnNetErrorClickListener {
        void onNetErrorClicked();
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the text view reach the listener.
        if (v == contentView) {
            if (netErrorClickListener != null) {
                netErrorClickListener.onNetErrorClicked();
            }
        }
    }
}
