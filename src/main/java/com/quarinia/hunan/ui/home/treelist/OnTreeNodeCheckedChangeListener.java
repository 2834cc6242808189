/*
 * Callback reporting a tree node's new checked state and its position.
 */
package com.quarinia.hunan.ui.home.treelist;

public interface OnTreeNodeCheckedChangeListener {
    void onCheckChange(Node item, int position, boolean isChecked);
}
