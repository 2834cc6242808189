package com.quarinia.hunan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quarinia.hunan.R;

/**
 * Tab strip wrapping a material TabLayout. Tabs are added one by one with addTab; the pager is
 * linked with setupWithViewPager, which keeps those tabs (the caller also adds
 * TabLayout.TabLayoutOnPageChangeListener(getTabLayout()) to the pager for the other direction).
 */
public class EnhanceTabLayout extends FrameLayout {

    private final TabLayout mTabLayout;

    public EnhanceTabLayout(Context context) {
        this(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTabLayout = new TabLayout(context);
        // Fixed mode with fill gravity spreads the tabs evenly over the full width, with no
        // scrolling.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // R.color.bred colours both the selected text and the indicator; other tabs use
        // R.color.home_news_color.
        int selected = ContextCompat.getColor(context, R.color.bred);
        mTabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.home_news_color), selected);
        mTabLayout.setSelectedTabIndicatorColor(selected);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addTab(String title) {
        // The first tab added becomes selected.
        mTabLayout.addTab(mTabLayout.newTab().setText(title));
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        mTabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * Selecting a tab moves the pager. Unlike TabLayout.setupWithViewPager, the tabs added with
     * addTab are kept.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // Calls setCurrentItem with the tab's position, so tab i must match page i. Swiping alone
        // does not move the indicator.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
