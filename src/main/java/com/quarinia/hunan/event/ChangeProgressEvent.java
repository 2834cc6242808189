/*
 * Immutable record that ties a path and nordId to a read byte count and an optional progress
 * value.
 */
package com.quarinia.hunan.event;

public class ChangeProgressEvent {
    private String path,nordId;
    private int progress;
    private long read;
    public ChangeProgressEvent(String path, int progress,String nordId,long read) {
        this.path = path;
        this.progress = progress;
        this.nordId=nordId;
        this.read=read;
    }

    /**
     * Leaves progress at its default 0, so getProgress cannot tell an event built here from one
     * carrying a real progress of zero.
     */
    public ChangeProgressEvent(String path,String nordId,long read) {
        this.path = path;
        this.nordId=nordId;
        this.read=read;
    }

    public long getRead() {
        return read;
    }

    public String getNordId() {
        return nordId;
    }

    public String getPath() {
        return path;
    }

    public int getProgress() {
        return progress;
    }
}
