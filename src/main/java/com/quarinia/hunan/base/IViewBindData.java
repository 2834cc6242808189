/*
 * Contract for creating a view holder and filling it with one item's data.
 */
package com.quarinia.hunan.base;

import android.view.View;
import android.view.ViewGroup;

interface IViewBindData<T,VH> {

    VH onCreate(View view, ViewGroup viewGroup, int viewType);

    void onBind(VH viewHolder, int position,int itemViewType, T data);
}
