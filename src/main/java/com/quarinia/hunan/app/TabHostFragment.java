package com.quarinia.hunan.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment shown as one tab of a pager: inflates getLayoutId() into mContentView, then initPage().
 */
public abstract class TabHostFragment extends Fragment {
    protected Context context;
    protected View mContentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(getLayoutId(), container, false);
        initPage();
        return mContentView;
    }

    protected abstract int getLayoutId();

    protected abstract void initPage();
}
