/*
 * Pairs an integer resource id with a playback position kept as a long, and implements
 * Serializable so instances can be written with Java serialization or put in a Bundle.
 */
package com.quarinia.hunan.ui.mine.entity;

import java.io.Serializable;

public class VideoProgressBean implements Serializable {
    private int  resourceId;
    private long videoCurrentTime;

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public long getVideoCurrentTime() {
        return videoCurrentTime;
    }

    public void setVideoCurrentTime(long videoCurrentTime) {
        this.videoCurrentTime = videoCurrentTime;
    }
}
