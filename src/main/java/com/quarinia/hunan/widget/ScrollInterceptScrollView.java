/*
 * A NestedScrollView that detects a horizontal swipe and reports its direction through
 * OnItemClickListener, while leaving vertical scrolling to the base class. ACTION_DOWN stores the
 * start position in raw screen coordinates. On ACTION_UP, a gesture that is wider than it is tall
 * and longer than 50 px horizontally is intercepted. It is reported as LEFTMOVE below −60 px or
 * RIGHTMOVE above 60 px.
 */
package com.quarinia.hunan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class ScrollInterceptScrollView extends NestedScrollView {
    private int mTouchSlop;
    private int mPosX;//上次触摸X位置
    private int mPosY;//上次触摸Y位置
    /**
     * Public ints passed to onUpState; listeners compare the received type against these values.
     */
    public int LEFTMOVE = 1;
    public int RIGHTMOVE = 2;
    private OnItemClickListener itemClickListener;
    private boolean isCommiyt = false;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ScrollInterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollInterceptScrollView(Context context) {
        this(context, null);
    }

    public ScrollInterceptScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            /**
             * 拦截左右滑动
             */
            case MotionEvent.ACTION_DOWN:
                mPosX = (int) ev.getRawX();
                mPosY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                int curX = (int) ev.getRawX();
                int curY = (int) ev.getRawY();
                // Example: down at x 100 and up at x 30, with 10 px of vertical travel, gives dx
                // −70 and reports LEFTMOVE. A dx of 55 passes the 50 px test but neither 60 px
                // threshold, so the event is still intercepted with no callback.
                if (Math.abs(curX - mPosX) > Math.abs(curY - mPosY) && Math.abs(curX - mPosX) > 50) {
                    if (curX - mPosX < -60) {
                        if (itemClickListener != null) {
                            itemClickListener.onUpState(LEFTMOVE);
                        }
                    } else if (curX - mPosX > 60) {
                        if (itemClickListener != null) {
                            itemClickListener.onUpState(RIGHTMOVE);
                        }
                    }
                    // Returning true takes the UP away from the child, which receives a cancel
                    // instead, so a child's click does not fire after a horizontal swipe.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface OnItemClickListener {
        void onUpState(int type);
    }
}
