package com.quarinia.hunan.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls a list so that a given item sits in the middle of it.
 */
public class RecyclerItemUtils {

    /**
     * Centres the item along the list's own direction (vertical or horizontal; grids too).
     */
    public static void moveToMiddle(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Other layout managers offer no offset scroll, so the item is only brought into view, not
        // centred.
        if (!(manager instanceof LinearLayoutManager)) {
            recyclerView.scrollToPosition(position);
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
        boolean vertical = layoutManager.getOrientation() == RecyclerView.VERTICAL;
        int listSize = vertical ? recyclerView.getHeight() : recyclerView.getWidth();
        int itemSize = itemSize(recyclerView, layoutManager, position, vertical);
        // The offset is measured from the start edge: a 1000 px list and a 200 px item give 400.
        // It is clamped at 0 when the item is larger than the list.
        layoutManager.scrollToPositionWithOffset(position, Math.max(0, (listSize - itemSize) / 2));
    }

    /**
     * Smoothly centres the item of a horizontal list; an item that is off screen is jumped to.
     */
    public static void moveToHorizontalMiddle(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            recyclerView.scrollToPosition(position);
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
        // Null when the item is not laid out, so there is no on-screen position to scroll from.
        View item = layoutManager.findViewByPosition(position);
        if (item == null) {
            moveToMiddle(recyclerView, position);
            return;
        }
        int itemCenter = (item.getLeft() + item.getRight()) / 2;
        // A positive delta scrolls right: an item centred at 700 in a 1080 px list scrolls by 160.
        recyclerView.smoothScrollBy(itemCenter - recyclerView.getWidth() / 2, 0);
    }

    private static int itemSize(RecyclerView recyclerView, LinearLayoutManager layoutManager, int position, boolean vertical) {
        View item = layoutManager.findViewByPosition(position);
        // For an item that is not laid out, the first visible child's size is used instead.
        if (item == null && recyclerView.getChildCount() > 0) {
            item = recyclerView.getChildAt(0);
        }
        // In an empty list the size is 0, so the item's start edge lands in the middle.
        if (item == null) {
            return 0;
        }
        return vertical ? item.getHeight() : item.getWidth();
    }
}
