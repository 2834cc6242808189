/*
 * Callback reporting a click on a tree node and its position.
 */
package com.quarinia.hunan.ui.home.treelist;

public interface OnTreeNodeClickListener {
    void onClick(Node item, int position);
}
