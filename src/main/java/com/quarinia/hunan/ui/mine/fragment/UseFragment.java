/*
 * Tab page for used discount coupons that reuses the fragment_nouse layout and does nothing in
 * initPage.
 */
package com.quarinia.hunan.ui.mine.fragment;

import com.quarinia.hunan.R;
import com.quarinia.hunan.app.TabHostFragment;

/**
 * 折扣券已使用的fragment
 */

public class UseFragment extends TabHostFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nouse;
    }

    @Override
    protected void initPage() {

    }
}
