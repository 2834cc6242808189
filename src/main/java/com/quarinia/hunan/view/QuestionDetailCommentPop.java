/*
 * Bottom popup for typing and sending a comment. init inflates pop_select_release, wires the send
 * button and dismiss handling, and schedules the keyboard to appear. Callers set an
 * OnPopClickListener and then call show with an anchor view; show focuses the text field, dims the
 * activity to half alpha and places the popup at the bottom. Send passes the trimmed text to the
 * listener and closes through hide, which restores full alpha before dismissing, and any dismissal
 * also notifies the listener.
 */
package com.quarinia.hunan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quarinia.hunan.R;
import com.quarinia.hunan.utils.DeviceUtil;
import com.quarinia.hunan.utils.ToastUtil;

/**
 * 描述：抽屉弹窗
 *
 */

public class QuestionDetailCommentPop extends PopupWindow {

    private View root;
    private Context context;
    private RelativeLayout etRLayout;
    private EditText et_content;
    private Button btn_send;
    /**
     * Must be set before the user can send or dismiss, because both paths call it with no null
     * check.
     */
    OnPopClickListener onPopClickListener;

    public OnPopClickListener getOnPopClickListener() {
        return onPopClickListener;
    }

    public void setOnPopClickListener(OnPopClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }

    String names;
    public QuestionDetailCommentPop(Context context) {
        // The context is cast to Activity here and again in show and hide, so only an Activity
        // context works.
        super((Activity) context);
        this.context = context;
        init();
    }

    private void init() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View root = LayoutInflater.from(context).inflate(R.layout.pop_select_release, null);
        btn_send=root.findViewById(R.id.btn_send);
        et_content = root.findViewById(R.id.et_content);
        etRLayout = root.findViewById(R.id.etRLayout);
        setContentView(root);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);//必须设置，否则setOutsideTouchable无效
        setOutsideTouchable(false);//设置外部是否可以触摸
        // Focusable lets the EditText take input and the soft keyboard while the popup is up, and
        // lets back dismiss it.
        setFocusable(true);
        setAnimationStyle(R.style.upDownAnim);
        // Runs at construction, so the delayed keyboard request fires about 200 ms later whether
        // or not show has been called by then.
        showSoft();
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_content.getText().toString().trim();
                // Whitespace-only input trims to empty and is rejected with a toast, so the popup
                // stays open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShortToast(context, "请输入评论");
                    return;
                }
                closeSoftKeybord(et_content);
                onPopClickListener.onPopSendClick(v, content);
                hide();
            }
        });
        // Covers dismissals that do not go through hide, such as back, so the background alpha is
        // still restored and the keyboard closed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                onPopClickListener.onDissmiss();
                closeSoftKeybord(et_content);
                hide();
            }
        });
    }

    public void show(View view) {
        showInput(et_content);
        DeviceUtil.backgroundAlpha((Activity) context,0.5f);
        showAtLocation(view, Gravity.BOTTOM,0,0);
    }

    public void hide() {
        DeviceUtil.backgroundAlpha((Activity) context,1.0f);
        dismiss();
    }

    /**
     * 弹出键盘
     */
    private void showSoft() {
        // The Handler is bound to the constructing thread's looper, and the request runs 200 ms
        // later, after the content view has been set.
        Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) et_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_content, 0);
            }
        }, 200);
    }

    public void showInput(EditText et) {
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    public void closeSoftKeybord( EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public interface OnPopClickListener {
        void onPopSendClick(View view, String content);
        void onDissmiss();
    }

}
