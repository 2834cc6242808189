package com.quarinia.hunan.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarinia.hunan.base.BaseFragments;

/**
 * Fragment shown as one tab of a pager: inflates getLayoutId() into mContentView, then initPage().
 * The overlay views (no data, loading) and context come from BaseFragments; clicks do nothing
 * unless a tab overrides onClick.
 */
public abstract class TabHostFragment extends BaseFragments {
    protected View mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContentView is set before initPage so initPage can find its views in it; attachToRoot
        // is false because the fragment manager attaches the view.
        mContentView = inflater.inflate(getLayoutId(), container, false);
        initPage();
        return mContentView;
    }

    @Override
    public void onClick(View v) {
    }

    protected abstract int getLayoutId();

    protected abstract void initPage();
}
