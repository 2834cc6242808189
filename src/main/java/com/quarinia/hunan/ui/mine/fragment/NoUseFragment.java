/*
 * Tab page for unused discount coupons that inflates fragment_nouse. Its initPage hook only looks
 * up the noOrderLayout view inside the inflated content.
 */
package com.quarinia.hunan.ui.mine.fragment;

import android.widget.LinearLayout;

import com.quarinia.hunan.R;
import com.quarinia.hunan.app.TabHostFragment;

/**
 * 折扣券未使用的fragment
 */

public class NoUseFragment extends TabHostFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nouse;
    }

    @Override
    protected void initPage() {
        initView();
    }

    private void initView() {
        LinearLayout noOrderLayout = mContentView.findViewById(R.id.noOrderLayout);
    }
}
