/*
 * A bottom popup with a comment box and a send button, shown over a dimmed window. The constructor
 * casts its context to Activity, builds the popup and schedules the keyboard. show dims the
 * background to half and anchors the popup at the bottom, and hide restores full opacity and
 * dismisses. Sending and every other dismissal reach the click listener without a null check, so
 * it must be set before either can happen.
 */
package com.quarinia.hunan.view;

import android.app.Activity;
import android.content.Context;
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
 * Description 评论弹框
 */
public class CommitCommentPop  extends PopupWindow {
    private EditText et_content;
    private Button btn_send;
    private RelativeLayout etRLayout;

    public OnPopClickListener getOnPopClickListener() {
        return onPopClickListener;
    }

    public void setOnPopClickListener(OnPopClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }

    CommitCommentPop.OnPopClickListener onPopClickListener;

    private Context context;
    private View root;
    String names;

    public CommitCommentPop(Context context) {
        super((Activity) context);
        this.context = context;
        init();
    }

    private void init() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_select_release, null);
        btn_send = view.findViewById(R.id.btn_send);
        et_content = view.findViewById(R.id.et_content);
        etRLayout = view.findViewById(R.id.etRLayout);
        this.setContentView(view);
        this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setOutsideTouchable(false);
        // Focusable lets the edit text inside the popup take keyboard input.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.upDownAnim);
        showSoft();
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String  commitContent = et_content.getText().toString().trim();
                // The input is trimmed first, so whitespace-only text counts as empty and the
                // popup stays open with a toast.
                if (TextUtils.isEmpty(commitContent)){
                    ToastUtil.showShortToast(context, "请输入评论");
                    return;
                }
                closeSoftKeybord(et_content);
                // hide then dismisses the popup, which fires the dismiss listener, so a single
                // send produces onPopSendClick followed by onDissmiss.
                onPopClickListener.onPopSendClick(view, commitContent);
                hide();
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                onPopClickListener.onDissmiss();
                closeSoftKeybord(et_content);
                // This call restores the background alpha when the popup closes without going
                // through hide.
                hide();
            }
        });
    }

    public void show(View root) {
        DeviceUtil.backgroundAlpha((Activity) context, 0.5f);
        this.showAtLocation(root, Gravity.BOTTOM, 0, 0);

    }

    public void hide() {
        DeviceUtil.backgroundAlpha((Activity) context, 1f);
        this.dismiss();
    }

    /**
     * 延迟显示软键盘
     */
    private void showSoft() {
        // new Handler() binds to the constructing thread, which must have a Looper. The keyboard
        // request runs one second after construction, whether or not the popup has been shown by
        // then.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_content, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 1000);
    }

    /**
     * Focus is requested first, because showSoftInput acts on the focused view.
     */
    public void showInput(EditText content) {
        content.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(content, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Uses the given field's window token, so it has an effect only while that field is attached.
     */
    public void closeSoftKeybord(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public interface OnPopClickListener {
        void onPopSendClick(View view, String commitContent);

        void onDissmiss();
    }

}
