// Stands in for com.ethanhua.skeleton.Skeleton (ethanhua Skeleton library, not served by Maven):
// entry point that binds a loading placeholder to a RecyclerView.
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
