/*
 * Wraps an EditText and a counter TextView, inflated from fj_edittext, in a RelativeLayout that
 * limits input length. The counter shows either the remaining characters or used/maximum.
 * Configuration is chained through setType, setLength and the other setters, and show() has to
 * come after them. show() writes the initial counter, installs a length filter for the current
 * MaxNum and attaches the internal counting watcher. Separately, every text change is forwarded to
 * the single FjTextWatcher, when one is set, through the watcher attached in the constructor.
 */
package com.quarinia.hunan.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinia.hunan.R;

import java.util.ArrayList;

public class FJEditTextCount extends RelativeLayout {

    private ArrayList<TextWatcher> mListeners;

    public static final String PERCENTAGE = "Percentage";
    public static final String SINGULAR = "Singular";

    /**
     * Counter mode. SINGULAR shows the remaining characters and PERCENTAGE shows count/max; any
     * other string leaves the counter text unchanged.
     */
    private String TYPES = SINGULAR;
    /**
     * Maximum length, 200 unless setLength changes it before show() runs.
     */
    private int MaxNum = 200;

    private TextView tvNum;
    private EditText etContent;

    private FjTextWatcher fjTextWatcher;

    public FJEditTextCount(Context context) {
        this(context, null);
    }

    public FJEditTextCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fj_edittext, this, true);
        etContent = findViewById(R.id.etContent);
        tvNum = findViewById(R.id.tvNum);
        // Forwarding watcher attached once. It reads fjTextWatcher on each callback, so whichever
        // watcher is set at that moment receives the event and the watcher can be replaced at any
        // time.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (fjTextWatcher!=null){
                    fjTextWatcher.beforeTextChanged(s,start,count,after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (fjTextWatcher!=null){
                    fjTextWatcher.onTextChanged(s,start,before,count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (fjTextWatcher!=null){
                    fjTextWatcher.afterTextChanged(s);
                }
            }
        });

    }

    public void setFjTextWatcher(FjTextWatcher fjTextWatcher){
        this.fjTextWatcher = fjTextWatcher;
    }

    public FJEditTextCount show() {
        // Initial counter for empty text. With MaxNum 200, SINGULAR shows 200 and PERCENTAGE shows
        // 0/200.
        if (TYPES.equals(SINGULAR)) {
            tvNum.setText(String.valueOf(MaxNum));
        } else if (TYPES.equals(PERCENTAGE)) {
            tvNum.setText("0" + "/" + MaxNum);
        }

        // The LengthFilter caps typed and pasted text at MaxNum. A later setLength does not change
        // it unless show() runs again.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MaxNum)});
        etContent.addTextChangedListener(mTextWatcher);
        return this;
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        mListeners.add(textWatcher);
    }

    public void setEnabledEtContent(boolean enabled) {
        etContent.setEnabled(enabled);
    }

    public FJEditTextCount setType(String types) {
        this.TYPES = types;
        return this;
    }

    /**
     * Takes effect only when show() next runs, since show() builds both the filter and the counter
     * from this value.
     */
    public FJEditTextCount setLength(int length) {
        this.MaxNum = length;
        return this;
    }

    public FJEditTextCount setEtHint(String text) {
        etContent.setHint(text);
        return this;
    }

    public void setFJEditText(String text) {
        etContent.setText(text);
    }

    public FJEditTextCount setTextSize(float size) {
        etContent.setTextSize(size);
        return this;
    }

    public FJEditTextCount setTextSize(int unit, float size) {
        etContent.setTextSize(unit, size);
        return this;
    }

    public FJEditTextCount setText(CharSequence text) {
        etContent.setText(text);
        return this;
    }

    public FJEditTextCount setEtMinHeight(int minHeight) {
        etContent.setMinHeight(minHeight);
        return this;
    }

    /**
     * 是否显示剩余字符数
     */
    public void hintMaxNum(boolean isHint){
        if (isHint){
            tvNum.setVisibility(VISIBLE);
        }else {
            tvNum.setVisibility(GONE);
        }
    }

    /**
     * 获取输入框内容
     */
    public String getText() {
        return etContent.getText().toString();
    }

    public interface FjTextWatcher{
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    /**
     * 显示剩余String
     */
    private void setLeftCount() {
        if (TYPES.equals(SINGULAR)) {
            tvNum.setText(String.valueOf(MaxNum - getInputCount()));
        } else if (TYPES.equals(PERCENTAGE)) {
            // The expression reduces to the input count: with MaxNum 200 and 15 characters
            // entered, the counter shows 15/200.
            tvNum.setText((MaxNum - (MaxNum - getInputCount())) + "/" + MaxNum);
        }
    }

    private long getInputCount() {
        return calculateLength(etContent.getText().toString());
    }

    /**
     * Returns the number of UTF-16 chars in c, or 0 for null. The rounding and the double do not
     * change the count.
     */
    public static long calculateLength(CharSequence c) {
        double len = 0;
        if (c != null) {
            len = Math.round(c.length());
        }
        return (long) len;
    }

    /**
     * Counting watcher installed by show(). After each change it trims any overflow and then
     * refreshes the counter.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The selection marks where the newest characters were placed, so trimming removes
            // text just before the cursor and not at the end of the text.
            editStart = etContent.getSelectionStart();
            editEnd = etContent.getSelectionEnd();

            // Detached while deleting, because each s.delete would otherwise re-enter
            // afterTextChanged on this same watcher.
            etContent.removeTextChangedListener(mTextWatcher);
            // Each pass deletes from one char before the selection start to the selection end,
            // then moves both back by one. With MaxNum 5, text abcdef and the cursor after f
            // (start and end both 6), one pass deletes range 5 to 6 and leaves abcde.
            while (calculateLength(s.toString()) > MaxNum) { // 当输入字符个数超过限制的大小时，进行截断操作
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // Re-attached so that the next edit is counted and trimmed again.
            etContent.addTextChangedListener(mTextWatcher);

            setLeftCount();
        }
    };
}
