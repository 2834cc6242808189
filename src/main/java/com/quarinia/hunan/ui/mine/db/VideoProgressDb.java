/*
 * Plain entity object with a no-argument and an all-field constructor and a getter and setter for
 * each of its five fields; it has no logic.
 */
package com.quarinia.hunan.ui.mine.db;

/**
 * Row of table "videoprogress": a playback position recorded offline, uploaded when back online.
 */
public class VideoProgressDb {

    /**
     * The only boxed field, so a row built with the no-argument constructor has a null id.
     */
    private Long id;
    private int resourceId;
    private String nordId;
    /**
     * A long, so positions past the int limit fit without narrowing.
     */
    private long currentPosition;
    private String resourcePath;

    public VideoProgressDb() {
    }

    /**
     * Arguments map to fields in declaration order.
     */
    public VideoProgressDb(Long id, int resourceId, String nordId, long currentPosition, String resourcePath) {
        this.id = id;
        this.resourceId = resourceId;
        this.nordId = nordId;
        this.currentPosition = currentPosition;
        this.resourcePath = resourcePath;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getResourceId() {
        return this.resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getNordId() {
        return this.nordId;
    }

    public void setNordId(String nordId) {
        this.nordId = nordId;
    }

    public long getCurrentPosition() {
        return this.currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getResourcePath() {
        return this.resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }
}
