/*
 * Supplies a title and an image URL to the looping pager through the LooperBaseBean getters.
 * getImgRes returns 0, which is never a valid Android resource ID.
 */
package com.quarinia.hunan.ui.home.entity;

import com.quarinia.hunan.view.loopPager.LooperBaseBean;

public class BannerBean extends LooperBaseBean {
    public String title;
    public String imgUrl;

    public BannerBean(String title, String imgUrl) {
        this.title = title;
        this.imgUrl = imgUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getImageUrl() {
        return imgUrl;
    }

    @Override
    public int getImgRes() {
        // Always 0, because the image comes only from imgUrl.
        return 0;
    }
}
