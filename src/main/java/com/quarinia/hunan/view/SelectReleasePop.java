/*
 * Popup with a screen brightness slider and three text size buttons, persisting both choices
 * through PrefUtils under "brightness" and "textSize". Brightness is applied live to the parent
 * activity's window as the slider moves, and the popup closes when the drag ends. A size button
 * restyles the three buttons so only the chosen one is highlighted, stores its size, notifies the
 * optional listener and closes the popup. Opening dims the background, and dismissal restores it
 * through hide.
 */
package com.quarinia.hunan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.utils.DeviceUtil;
import com.quarinia.hunan.utils.PrefUtils;

public class SelectReleasePop extends PopupWindow {

    private Context context;
    private View root;
    private SeekBar lightSb;
    /**
     * Activity whose window brightness is changed. It may differ from context, which is used for
     * inflating, resources, preferences and dimming.
     */
    private Activity parentThis;

    String names;

    public interface OnPopClickListener {
        void onPopReleaseSmallClick(View view);

        void onPopReleaseMiddleClick(View view);

        void onPopReleaseBigClick(View view);
    }

    OnPopClickListener onPopClickListener;

    public OnPopClickListener getOnPopClickListener() {
        return onPopClickListener;
    }

    public void setOnPopClickListener(OnPopClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }

    /**
     * context is cast to Activity by the superclass call and by show and hide, so it must be an
     * Activity.
     */
    public SelectReleasePop(Activity parentThis, Context context) {
        super((Activity) context);
        this.context = context;
        this.parentThis = parentThis;
        init();
    }

    private TextView smallTv;
    private TextView middleTv;
    private TextView bigTv;
    /**
     * Sizes stored under "textSize"; initSelectSize compares the stored value against these three
     * exactly.
     */
    private int smallSize = 15;
    private int middleSize = 18;
    private int bigSize = 21;

    private void init() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_select, null);
        lightSb = view.findViewById(R.id.lightSb);
        smallTv = view.findViewById(R.id.smallTv);
        middleTv = view.findViewById(R.id.middleTv);
        bigTv = view.findViewById(R.id.bigTv);
        setContentView(view);
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        setOutsideTouchable(false);
        setFocusable(true);
        setAnimationStyle(R.style.AnimationPreview);
        // Stored brightness is read before the listener is attached, so setProgress below restores
        // the slider position without calling setLight; this popup does not reapply the saved
        // brightness on opening.
        int brightness = PrefUtils.getInt(context, "brightness", 0);
        initSelectSize();
        lightSb.setProgress(brightness);
        lightSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int brightness, boolean fromUser) {
                setLight(parentThis, brightness);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Closing when the finger lifts means one drag adjusts brightness and ends the
                // popup.
                SelectReleasePop.this.dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                hide();
            }
        });
        smallTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlight, persist, notify, then close, so the listener runs after the new size
                // is already saved.
                smallSelect();
                PrefUtils.putInt(context, "textSize", smallSize);
                if (onPopClickListener != null) {
                    onPopClickListener.onPopReleaseSmallClick(v);
                }
                SelectReleasePop.this.dismiss();
            }
        });
        middleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                middleSelect();
                PrefUtils.putInt(context, "textSize", middleSize);
                if (onPopClickListener != null) {
                    onPopClickListener.onPopReleaseMiddleClick(v);
                }
                SelectReleasePop.this.dismiss();
            }
        });
        bigTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bigSelect();
                PrefUtils.putInt(context, "textSize", bigSize);
                if (onPopClickListener != null) {
                    onPopClickListener.onPopReleaseBigClick(v);
                }
                SelectReleasePop.this.dismiss();
            }
        });
    }

    private void bigSelect() {
        bigTv.setBackground(context.getResources().getDrawable(R.mipmap.continue_study));
        bigTv.setTextColor(context.getResources().getColor(R.color.white));
        smallTv.setBackground(context.getResources().getDrawable(R.drawable.bg_item_white_stroke));
        smallTv.setTextColor(context.getResources().getColor(R.color.bred));
        middleTv.setBackground(context.getResources().getDrawable(R.drawable.bg_item_white_stroke));
        middleTv.setTextColor(context.getResources().getColor(R.color.bred));
    }

    private void middleSelect() {
        middleTv.setBackground(context.getResources().getDrawable(R.mipmap.continue_study));
        middleTv.setTextColor(context.getResources().getColor(R.color.white));
        smallTv.setBackground(context.getResources().getDrawable(R.drawable.bg_item_white_stroke));
        smallTv.setTextColor(context.getResources().getColor(R.color.bred));
        bigTv.setBackground(context.getResources().getDrawable(R.drawable.bg_item_white_stroke));
        bigTv.setTextColor(context.getResources().getColor(R.color.bred));
    }

    private void smallSelect() {
        smallTv.setBackground(context.getResources().getDrawable(R.mipmap.continue_study));
        smallTv.setTextColor(context.getResources().getColor(R.color.white));
        middleTv.setBackground(context.getResources().getDrawable(R.drawable.bg_item_white_stroke));
        middleTv.setTextColor(context.getResources().getColor(R.color.bred));
        bigTv.setBackground(context.getResources().getDrawable(R.drawable.bg_item_white_stroke));
        bigTv.setTextColor(context.getResources().getColor(R.color.bred));
    }

    /**
     * Highlights the button matching the saved size. 0, the default when nothing is saved, counts
     * as small, so a first opening shows 15 selected. Any other unmatched value leaves the buttons
     * as the layout defines them.
     */
    private void initSelectSize() {
        int textSize = PrefUtils.getInt(context, "textSize", 0);
        if (textSize == 0 || textSize == smallSize) {
            smallSelect();
        } else if (textSize == middleSize) {
            middleSelect();
        } else if (textSize == bigSize) {
            bigSelect();
        }
    }

    /**
     * Dims the activity behind to half opacity before showing the popup anchored to the given
     * view.
     */
    public void show(View view) {
        DeviceUtil.backgroundAlpha((Activity) context, 0.5f);
        showAsDropDown(view, Gravity.TOP, 0, 0);
    }

    /**
     * Restores full background opacity, then dismisses; the dismiss listener calls this too, so
     * every click path that dismisses also restores opacity.
     */
    public void hide() {
        DeviceUtil.backgroundAlpha((Activity) context, 1f);
        dismiss();
    }

    /**
     * 设置屏幕的亮度
     *
     * @param activity 需要设置的activity
     * @param light    亮度值
     */
    private void setLight(Activity activity, int light) {
        // Maps the slider value onto the window's 0 to 1 brightness scale by dividing by 255, so
        // 128 gives about 0.502 and 255 gives 1.0. The raw value is then saved for the next
        // opening.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Float.valueOf(light) * (1f / 255f);
        activity.getWindow().setAttributes(lp);
        PrefUtils.putInt(activity, "brightness", light);
    }

}
