/*
 * Item decoration that draws a flat coloured bar after each child of a linear RecyclerView.
 * getItemOffsets reserves size pixels below each row, or to the right of each column. onDraw fills
 * exactly that reserved strip for every attached child, so both methods must use the same
 * orientation and size.
 */
package com.quarinia.hunan.view.recyclerview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Solid-colour divider after every row of a linear list.
 */
public class LinearLayoutColorDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int orientation;

    /**
     * @param color       colour string for Color.parseColor, e.g. "#fff4f4f4"
     * @param size        divider thickness in pixels
     * @param orientation LinearLayoutManager.VERTICAL (1) for lines under rows, HORIZONTAL (0)
     *                    for lines right of columns
     */
    public LinearLayoutColorDivider(String color, int size, int orientation) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // colour fails at construction.
        paint.setColor(Color.parseColor(color));
        paint.setStyle(Paint.Style.FILL);
        this.size = size;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Any value other than VERTICAL is handled as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The gap is added after every child, the last one included.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Margins come from the RecyclerView layout params, so the bar starts past the child's
            // margin, inside the gap reserved above.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                // The bar spans the list's width minus its left and right padding, from the
                // child's bottom edge plus margin down size pixels.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
