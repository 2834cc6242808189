/*
 * Maps items to view types and view types to layout ids.
 */
package com.quarinia.hunan.base;

public interface IMulItemViewType<T> {

    int getViewTypeCount();
    int getLayoutId(int itemType);
    int getItemViewType(int position,T t);
}
