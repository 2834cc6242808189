package com.quarinia.hunan.view.recyclerview;

import java.util.List;

/**
 * BaseAdapter whose rows have several layouts: the subclass maps each item to a view type, and
 * getLayoutId maps that type to a layout.
 */
public abstract class MultiItemTypeAdapter<T> extends BaseAdapter<T> {

    public MultiItemTypeAdapter(List<T> data) {
        super(data);
    }

    protected abstract int mulitAapterGetItemViewType(int position, T item);

    @Override
    public int getItemViewType(int position) {
        // The returned type is the viewType handed to getLayoutId; a layout id of 0 there gives an
        // empty row.
        return mulitAapterGetItemViewType(position, mData.get(position));
    }
}
