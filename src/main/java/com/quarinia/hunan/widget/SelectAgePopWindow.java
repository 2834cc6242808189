/*
 * A PopupWindow that offers course pin/unpin and hide/unhide, choosing its layout from the
 * studyHidden preference. When the preference is false it shows pin and hide entries, labelled
 * from a string array picked by state. When it is true it shows only an unhide entry. Each click
 * calls the optional OnPopClickListener and then dismisses: pin reports the toggled state, and
 * hide reports the studyHidden value read at construction. showPopupWindow toggles between showing
 * the window below an anchor and dismissing it.
 */
package com.quarinia.hunan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.utils.PrefUtils;

/**
 * 课程置顶/隐藏弹窗
 */
public class SelectAgePopWindow extends PopupWindow {
    OnPopClickListener onPopClickListener;
    // 二维码扫描请求码
    public static final int REQUEST_CODE_SCAN = 2002;

    public OnPopClickListener getOnPopClickListener() {
        return onPopClickListener;
    }

    public void setOnPopClickListener(OnPopClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }

    /**
     * @param state   0：置顶 1：取消置顶
     */
    public SelectAgePopWindow(Context context, int state) {
        // 获取服务
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read once here. The layout, the labels and the value passed to onHideCourse all follow
        // this snapshot, so a later change to the preference needs a new window.
        boolean studyHidden = PrefUtils.getBoolean(context, "studyHidden", false);
        // 获取布局
        View contentView = null;
        if (!studyHidden) {
            contentView = inflater.inflate(R.layout.pop_select_age, null);
        } else {
            contentView = inflater.inflate(R.layout.pop_select_hidden, null);
        }
        // 加载布局
        setContentView(contentView);
        // 设置宽度
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可获取焦点
        setFocusable(true);
        // 设置弹窗外可点击
        setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹窗的背景
        this.setBackgroundDrawable(colorDrawable);
        setAnimationStyle(R.style.AnimationPreview);

        TextView hideTv = contentView.findViewById(R.id.hideTv);

        if (!studyHidden) {
            TextView topTv = contentView.findViewById(R.id.topTv);
            // labels stays null unless state is 0 or 1, and any other value throws on the next
            // line. Each string array must hold at least two entries.
            String[] labels = null;
            if (state == 0) {
                labels = context.getResources().getStringArray(R.array.studyConfirmState);
            } else if (state == 1) {
                labels = context.getResources().getStringArray(R.array.studyCancelState);
            }
            topTv.setText(labels[0]);
            hideTv.setText(labels[1]);
            topTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPopClickListener != null) {
                        // Reports the opposite of the current state, so a window built with state
                        // 0 asks for 1 and one built with state 1 asks for 0.
                        int newState = state == 0 ? 1 : 0;
                        onPopClickListener.onTopCourse(newState);
                    }
                    dismiss();
                }
            });
        } else {
            // In the hidden layout the only entry is labelled with this fixed text rather than
            // with a string array.
            hideTv.setText("取消隐藏");
        }
        hideTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopClickListener != null) {
                    // Passes the snapshot read at construction: true when the hidden layout is
                    // shown, false when the normal one is.
                    onPopClickListener.onHideCourse(studyHidden);
                }
                dismiss();
            }
        });
    }

    /**
     * Toggles for repeated taps on the anchor: a call while the window is showing dismisses it
     * instead. showAsDropDown places the window below view with no offset.
     */
    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            this.showAsDropDown(view, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public interface OnPopClickListener {
        void onTopCourse(int state);

        void onHideCourse(boolean hidden);
    }
}
