package com.quarinia.hunan.view.loopPager;

/**
 * One page of a looping banner: a title and an image, given either by URL or as a local resource
 * (getImgRes() 0 means none).
 */
public abstract class LooperBaseBean {

    public abstract String getTitle();

    public abstract String getImageUrl();

    /**
     * 0 is never a valid Android resource id, so it can mark "no local image".
     */
    public abstract int getImgRes();
}
