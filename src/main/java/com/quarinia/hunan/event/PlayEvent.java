/*
 * Bundles playback state for one resource: its id, the id of the resource after it, update and
 * free flags, a completion type code and a file path.
 */
package com.quarinia.hunan.event;

public class PlayEvent {
    private int resourceId;
    private int nextResourceId;
    private boolean isUpdate;
    private boolean free;
    private int isCompleType;
    private String resourcePath;
    public PlayEvent(int resourceId, int nextResourceId, boolean isUpdate, boolean free, int isCompleType, String resourcePath) {
        this.resourceId = resourceId;
        this.nextResourceId = nextResourceId;
        this.isUpdate = isUpdate;
        this.free = free;
        this.isCompleType = isCompleType;
        this.resourcePath = resourcePath;
    }

    public String getResourcePath() {
        return resourcePath;
    }
    /**
     * resourcePath is the only field with a setter; every other value stays as the constructor set
     * it.
     */
    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public int getNextResourceId() {
        return nextResourceId;
    }

    public boolean isFree() {
        return free;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getIsCompleType() {
        return isCompleType;
    }
}
