package com.quarinia.hunan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View declared as touch_check in lession_fragment. LessionFragment only looks it up and uses
 * none of its members, so it carries no behaviour of its own.
 */
public class TouchCheckView extends View {

    public TouchCheckView(Context context) {
        super(context);
    }

    /**
     * This is the constructor layout inflation calls, as the view is declared in XML.
     */
    public TouchCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
