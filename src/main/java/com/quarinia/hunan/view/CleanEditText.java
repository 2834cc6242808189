/*
 * An edit text with a clear icon in its right drawable slot. The icon shows only while the field
 * is focused, enabled and non-empty, and releasing a tap over it empties the field. Focus changes
 * and the text watcher the view registers on itself both call setClearIconVisible, and every text
 * change also moves the cursor to the end.
 */
package com.quarinia.hunan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.quarinia.hunan.R;

/**
 * Description:带删除按钮 的EditText
 */

public class CleanEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable mClearDrawable;
    private boolean isStrEmpty = false;

    public CleanEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CleanEditText(Context context) {
        this(context, null);
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * 初始化
     */
    private void init() {
        // An icon given as the right drawable in XML is used, otherwise the default mipmap. The
        // bounds shift it 15 pixels left of its natural position.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.mipmap.ic_search_delete);
        }
        mClearDrawable.setBounds(-15, 0, mClearDrawable.getIntrinsicWidth() - 15, mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);//默认设置不可见
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        // Text set from XML arrives in the super constructor, before the watcher is added, so it
        // is checked here. isStrEmpty becomes true when there is initial text or after any text
        // change, and no code here sets it back to false.
        if (getText().toString().length() > 0) {
            isStrEmpty = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (getCompoundDrawables()[2] != null) {
                    int x = (int) event.getX();
                    // The hit band starts 30 pixels left of the drawable area and ends at the
                    // inner edge of the right padding. Example: a width of 500, total right
                    // padding of 60 and right padding of 10 accept 410 < x < 490. The event still
                    // goes to super either way.
                    boolean isInnerWidth = x > (getWidth() - getTotalPaddingRight() - 30)
                            && (x < (getWidth() - getPaddingRight()));
                    if (isInnerWidth) {
                        this.setText("");
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean hasFoucs;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus && isEnabled()) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // beforeTextChanged sees the old text and this callback the new text, and both act only
        // while focused. afterTextChanged runs regardless, so setText with non-empty text on an
        // unfocused field still shows the icon.
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
            setSelection(s.length());
            isStrEmpty = true;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
            setSelection(s.length());
            isStrEmpty = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        setSelection(s.toString().length());
        setClearIconVisible(s.length() > 0);
        isStrEmpty = true;
    }

    public boolean isStrEmpty() {
        return isStrEmpty;
    }

    public void clearStr() {
        setText(null);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

}
