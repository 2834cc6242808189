// Stands in for com.androidkun.xtablayout.XTabLayout (XTabLayout library, not served by Maven):
// a tab strip declared in layouts; the app only calls setupWithViewPager(ViewPager), which
// material's TabLayout provides.
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
