/*
 * A bare dialog that only passes its context to Dialog; it sets no layout and adds no behavior of
 * its own.
 */
package com.quarinia.hunan.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Description 选择老师的弹框
 */
public class ChooseTeacherDialog extends Dialog {

    /**
     * Not used.
     */
    private int YEAR = 2021;
    private int TEACHER = 2020;
    private int payId;

    public ChooseTeacherDialog(Context context) {
        super(context);
    }
}
