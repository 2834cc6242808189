/*
 * RecyclerView touch hook that turns a single tap on a row into an itemClickListener call with
 * that row's adapter position. Every event is fed to a GestureDetector whose only override reports
 * single taps. onInterceptTouchEvent always returns false, so onTouchEvent is never invoked and
 * left empty.
 */
package com.quarinia.hunan.view.recyclerview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item touch listener that reports a single tap on a row with the row's adapter position.
 */
public abstract class RecycleItemClickListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;

    public RecycleItemClickListener(Context context) {
        // Returning true here makes the detector report true for the up event of a plain tap.
        // Scrolls and long presses do not give true, so they trigger no click.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    public abstract void itemClickListener(View view, int position);

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Only events over a child reach the detector, so taps on empty space are ignored.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            int position = rv.getChildAdapterPosition(child);
            // NO_POSITION marks a view with no adapter position, such as a row being removed, and
            // is skipped.
            if (position != RecyclerView.NO_POSITION) {
                itemClickListener(child, position);
            }
        }
        // Never consumes the event, so the row's own click handling still runs.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
