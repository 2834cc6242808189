/*
 * Contract for a single optional header view and a single optional footer view, including checks
 * on whether a position holds one of them.
 */
package com.quarinia.hunan.base;

import android.view.View;

interface IHeaderFooter {

    View getHeaderView();

    View getFooterView();

    void addHeaderView(View header);

    void addFooterView(View footer);

    boolean hasHeaderView();

    boolean hasFooterView();

    boolean removeHeaderView();

    boolean removeFooterView();

    boolean isHeaderView(int position);

    boolean isFooterView(int position);
}
