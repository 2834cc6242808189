// Stands in for com.ethanhua.skeleton.SkeletonScreen (ethanhua Skeleton library, not served by
// Maven): a shown placeholder that can be taken away again.
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void hide();
}
