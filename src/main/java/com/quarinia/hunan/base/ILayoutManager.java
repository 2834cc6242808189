/*
 * Contract for exposing an optional RecyclerView layout manager.
 */
package com.quarinia.hunan.base;

import androidx.recyclerview.widget.RecyclerView;

interface ILayoutManager {
    RecyclerView.LayoutManager getLayoutManager();

    boolean hasLayoutManager();
}
