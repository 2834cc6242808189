package com.quarinia.hunan.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fills in a title bar laid out by the screen itself (title view plus optional left/right views).
 */
public class TitleUtil {

    private final View titleBar;

    public TitleUtil(View titleBar) {
        this.titleBar = titleBar;
    }

    /**
     * @param mode      which side views show: 1 title only, 2 left, 3 right, 4 left and right
     * @param titleId   id of the title TextView
     * @param leftId    id of the left view, 0 for none
     * @param rightId   id of the right view, 0 for none
     * @param leftIcon  image for a left ImageView, 0 for none
     * @param rightIcon image for a right ImageView, 0 for none
     * @param title     title text
     * @param left      text for a left TextView
     * @param right     text for a right TextView
     */
    public void initTitle(int mode, int titleId, int leftId, int rightId, int leftIcon, int rightIcon,
                          String title, String left, String right) {
        // A missing title view is skipped, and the side views are still set.
        TextView titleTv = titleBar.findViewById(titleId);
        if (titleTv != null) {
            titleTv.setText(title);
        }
        setSide(leftId, mode == 2 || mode == 4, leftIcon, left);
        setSide(rightId, mode == 3 || mode == 4, rightIcon, right);
    }

    private void setSide(int id, boolean shown, int icon, String text) {
        // Id 0 means the layout has no such side view, so it is left untouched.
        if (id == 0) {
            return;
        }
        View view = titleBar.findViewById(id);
        if (view == null) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden side takes no room.
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        // An ImageView gets the icon only when one is given and otherwise keeps its own image. A
        // TextView always gets the text, even null.
        if (view instanceof ImageView && icon != 0) {
            ((ImageView) view).setImageResource(icon);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
