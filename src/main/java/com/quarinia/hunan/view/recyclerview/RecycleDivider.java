/*
 * Item decoration that paints a Drawable after each child of a linear RecyclerView. Its thickness
 * is taken from the drawable's intrinsic height (vertical lists) or width (horizontal). setWidth
 * can override this in dp. getItemOffsets reserves that thickness, and onDraw positions the
 * drawable over each reserved strip before drawing it.
 */
package com.quarinia.hunan.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider that draws a drawable after every row of a linear list.
 */
public class RecycleDivider extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    private int width;

    /**
     * @param orientation LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0)
     */
    public RecycleDivider(Drawable divider, int orientation) {
        this.divider = divider;
        this.orientation = orientation;
        // A drawable without an intrinsic size, such as a ColorDrawable reporting -1, falls back
        // to 1 px below.
        this.width = orientation == LinearLayoutManager.VERTICAL
                ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        if (width < 0) {
            width = 1;
        }
    }

    /**
     * Sets the divider thickness in dp.
     */
    public void setWidth(Context context, float dp) {
        // Converts dp to px with the screen density, never below 1. Example: 0.5 dp at density 2
        // gives 1 px; 0.2 dp at density 2 rounds 0.4 to 0, then becomes 1.
        width = Math.max(1, Math.round(dp * context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, width);
        } else {
            outRect.set(0, 0, width, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                // One drawable is reused for every child, so its bounds are reset before each
                // draw.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + width);
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + width, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
