/*
 * Shows an agreement popup whose body text has two tappable ranges that open web pages for the
 * user_protocol and user_privacy strings. The constructor casts the context to Activity, inflates
 * the layout and runs init, which builds the spanned text, wires both buttons and shows or hides
 * the button row according to showSubmit. Each button reports to the listener when one is set and
 * always closes the popup. The setters can replace labels and body text afterwards, and showing
 * the popup also hides any open keyboard.
 */
package com.quarinia.hunan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.app.WebViewActivity;

import razerdp.basepopup.BasePopupWindow;

/**
 * 用户隐私政策弹框
 */
public class ConfirmToCancelPop extends BasePopupWindow {

    TextView dialogTitle;
    LinearLayout submitBtLy;
    TextView dialogContent;
    Button dialogConfirm;
    Button dialogCancel;

    public OnPopClickListener getOnPopClickListener() {
        return onPopClickListener;
    }

    public void setOnPopClickListener(OnPopClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }

    OnPopClickListener onPopClickListener;

    public View onCreateContentView() {
        return createPopupById(R.layout.confirm_pop);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // The keyboard is hidden after the popup is shown, using the activity's decor view token,
        // so a keyboard open for that window closes.
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private Context context;

    public ConfirmToCancelPop(Context context, boolean showSubmit) {
        super((Activity) context);
        this.context = context;
        setContentView(onCreateContentView());
        init(showSubmit);
    }

    private void init(boolean showSubmit) {
        dialogTitle = findViewById(R.id.dialog_title);
        submitBtLy = findViewById(R.id.submit_bt_ly);
        dialogContent = findViewById(R.id.dialog_content);
        String mContent = context.getString(R.string.privatetreaty);
        SpannableStringBuilder ssSpannableTxt = new SpannableStringBuilder(mContent);
        // Each range starts one character before the last occurrence of its marker character and
        // spans six characters, end exclusive. Example: a last 用 at index 20 gives the range 19 to
        // 25. Only this first range gets the blue color. If a marker is missing, lastIndexOf gives
        // -1, the start becomes -2 and setSpan throws, so both markers must sit at index 1 or
        // later with the range end inside the string.
        ssSpannableTxt.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue)), mContent.lastIndexOf("用") - 1, mContent.lastIndexOf("用") + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssSpannableTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(context, context.getString(R.string.user_protocol));
            }
        }, mContent.lastIndexOf("用") - 1, mContent.lastIndexOf("用") + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssSpannableTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(context, context.getString(R.string.user_privacy));
            }
        }, mContent.lastIndexOf("隐") - 1, mContent.lastIndexOf("隐") + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps to the ClickableSpans, and without it the ranges would
        // not respond. The transparent highlight removes the tint a tapped span would otherwise
        // show.
        dialogContent.setMovementMethod(LinkMovementMethod.getInstance());
        dialogContent.setText(ssSpannableTxt);
        dialogContent.setHighlightColor(Color.parseColor("#00000000"));//设置点击后文字为#00000000
        dialogConfirm = findViewById(R.id.dialog_confirm);
        dialogCancel = findViewById(R.id.dialog_cancel);
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopClickListener != null) {
                    onPopClickListener.onPopCancelClick(v);
                }
                dismiss();
            }
        });
        if (showSubmit) {
            submitBtLy.setVisibility(View.VISIBLE);
        } else {
            submitBtLy.setVisibility(View.GONE);
        }


        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopClickListener != null) {
                    onPopClickListener.onPopConfirmClick(v);
                }
                dismiss();
            }
        });

        // These labels override whatever the layout sets, and the setDialogConfirm and
        // setDialogCancel overloads can replace them after construction.
        dialogCancel.setText("不同意");
        dialogConfirm.setText("同意");
    }

    /**
     * 设置确定按钮显示
     *
     * @param confirm
     */
    public void setDialogConfirm(String confirm) {
        dialogConfirm.setText(confirm);
    }

    /**
     * 设置确定按钮显示
     *
     * @param confirm
     */
    public void setDialogConfirm(String confirm, int color) {
        dialogConfirm.setText(confirm);
        dialogConfirm.setTextColor(color);
    }

    /**
     * 设置取消按钮显示
     *
     * @param cancel
     */
    public void setDialogCancel(String cancel) {
        dialogCancel.setText(cancel);
    }

    /**
     * 设置取消按钮显示
     *
     * @param cancel
     */
    public void setDialogCancel(String cancel, int color) {
        dialogCancel.setText(cancel);
        dialogCancel.setTextColor(color);
    }

    /**
     * 设置内容显示
     *
     * @param content
     */
    public void setDialogContentStr(String content) {
        // Plain text replaces the spanned body, so both tappable ranges are gone after this call;
        // the other overloads do the same.
        dialogContent.setText(content);
    }

    /**
     * 设置内容显示
     *
     * @param resId
     */
    public void setDialogContentStr(int resId) {
        dialogContent.setText(resId);
    }

    /**
     * 设置内容显示
     *
     * @param content
     */
    public void setDialogContentStr(String content, int color) {
        dialogContent.setText(content);
        dialogContent.setTextColor(color);
    }

    /**
     * The callbacks fire before the popup closes itself, and setting a listener is optional
     * because both button handlers check for null.
     */
    public interface OnPopClickListener {
        void onPopConfirmClick(View view);

        void onPopCancelClick(View view);

    }
}
