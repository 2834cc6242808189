// Stands in for com.ethanhua.skeleton.RecyclerViewSkeletonScreen (ethanhua Skeleton library, not
// served by Maven): replaces a RecyclerView's adapter with placeholder rows until hide() puts the
// real adapter back.
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter actualAdapter;
    private final SkeletonAdapter skeletonAdapter;
    private final boolean frozen;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.actualAdapter;
        frozen = builder.frozen;
        skeletonAdapter = new SkeletonAdapter();
        skeletonAdapter.itemCount = builder.count;
        skeletonAdapter.layoutReference = builder.layoutReference;
        skeletonAdapter.shimmer = builder.shimmer;
        skeletonAdapter.shimmerDuration = builder.duration;
    }

    private void show() {
        recyclerView.setAdapter(skeletonAdapter);
        if (frozen) {
            recyclerView.suppressLayout(true);
        }
    }

    @Override
    public void hide() {
        recyclerView.suppressLayout(false);
        recyclerView.setAdapter(actualAdapter);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter actualAdapter;
        private boolean shimmer = true;
        private int count = 10;
        private int layoutReference;
        private boolean frozen = true;
        private int duration = 1000;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * The adapter put back on the list by hide().
         */
        public Builder adapter(RecyclerView.Adapter adapter) {
            this.actualAdapter = adapter;
            return this;
        }

        /**
         * Whether the placeholder rows pulse while shown.
         */
        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        /**
         * Angle of the shimmer highlight. The stand-in pulses the rows' alpha instead of drawing
         * an angled highlight, so the angle is not used.
         */
        public Builder angle(int angle) {
            return this;
        }

        /**
         * Whether the list is kept from scrolling/relayout while the placeholder shows.
         */
        public Builder frozen(boolean frozen) {
            this.frozen = frozen;
            return this;
        }

        /**
         * Length of one pulse in ms.
         */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        /**
         * Layout of one placeholder row.
         */
        public Builder load(int layoutResId) {
            this.layoutReference = layoutResId;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
