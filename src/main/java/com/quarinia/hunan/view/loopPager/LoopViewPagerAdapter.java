package com.quarinia.hunan.view.loopPager;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter type of the old looping banner (LooperBaseBean pages). The tree only declares a
 * field of this type (HomeAdapter.mPagerAdapter) and never creates one; the home banner is
 * com.ms.banner.Banner.
 */
public abstract class LoopViewPagerAdapter extends PagerAdapter {
}
