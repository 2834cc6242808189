/*
 * Contract for item load animations on RecyclerView holders: turning them on or off and limiting
 * them to one run.
 */
package com.quarinia.hunan.base;

import androidx.recyclerview.widget.RecyclerView;

interface IAnimation {
    void addLoadAnimation(RecyclerView.ViewHolder holder);

    void enableLoadAnimation(long duration, BaseAnimation animation);

    void enableLoadAnimation();

    void cancelLoadAnimation();

    void setOnlyOnce(boolean once);
}
