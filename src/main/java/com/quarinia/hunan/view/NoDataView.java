/*
 * Builds in code a full-size, centered empty-data view: an image above a text line whose default
 * message can be replaced. Both children get this view as click listener, but onClick only
 * forwards image taps to the OnNoDataClickListener; text taps are received and ignored.
 */
package com.quarinia.hunan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.utils.DeviceUtil;

public class NoDataView extends LinearLayout implements View.OnClickListener {
    private TextView textView;
    private ImageView imageView;
    private OnNoDataClickListener noDataClickListener;

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Added before the text, so the vertical layout puts the image on top.
        imageView = new AppCompatImageView(context);
        imageView.setImageResource(R.mipmap.date_empty);
        textView = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(DeviceUtil.px_to_sp((int)getResources().getDimension(R.dimen.font_hint_small), context));
        textView.setTextColor(getResources().getColor(R.color.font_hint_small));
        textView.setLineSpacing(15f, 1.0f);
        textView.setText("暂无数据");
        this.addView(imageView);
        imageView.setOnClickListener(this);
        this.addView(textView);
        textView.setOnClickListener(this);
    }

    public void setNoDataClickListener(OnNoDataClickListener noDataClickListener) {
        this.noDataClickListener = noDataClickListener;
    }

    /**
     * The int is treated as a string resource id, not as a number to show.
     */
    public void setText(int text) {
        textView.setText(text);
    }

    /**
     * Sets the literal text; the int overload above is for resource ids.
     */
    public void setTextView(String text){
        textView.setText(text);
    }

    public interface OnNoDataClickListener {
        void onNoDataClicked();
    }

    @Override
    public void onClick(View v) {
        // Taps on the text view also land here but match no branch.
        if (v == imageView) {
            if (noDataClickListener != null) {
                noDataClickListener.onNoDataClicked();
            }
        }
    }
}
