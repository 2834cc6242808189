/*
 * Plain entity object for one queued video, holding a resource path, several ids, names, a cover
 * image, size, read length, progress and several flags. Apart from a getter and setter for each of
 * its 23 fields, only getState and setState add logic. They store the state as the int stateInte
 * and turn it into a DownState on read, so the column never holds the enum itself.
 */
package com.quarinia.hunan.ui.mine.db;

import com.quarinia.hunan.download.DownState;

/**
 * Row of table "downloadingdate": one video waiting in, or running from, the download queue.
 */
public class DownloadingDb {

    /**
     * id is the only boxed field, so it can be null. nodeId and resourceId are separate ints, and
     * nordId is a String.
     */
    private Long id;
    private String resourcePath;
    private String nordId;
    private int nodeId;
    private String nodeName;
    private String nodeType;
    private int resourceId;
    private int availableTime;
    private int duration;
    private boolean free;
    private int nextNodeId;
    private int nextResourceId;
    /**
     * select and download are two more flags, independent of isDownloading and stateInte.
     */
    private boolean select;
    private boolean download;
    private int prodId;
    /**
     * size and readLength are long, so values beyond the int limit of 2,147,483,647 fit; progress
     * stays an int.
     */
    private long size;
    private int progress;
    private String coverImg;
    private String prodName;
    /**
     * isDownloading is a plain flag kept apart from stateInte, and nothing in this class keeps the
     * two in step.
     */
    private boolean isDownloading;
    private long readLength;
    /**
     * Raw state code. setStateInte writes it unchecked, and getState maps any value that no
     * DownState reports back to START.
     */
    private int stateInte;
    private boolean updateProgress;

    public DownloadingDb() {
    }

    /**
     * Parameters follow field order. stateInte is taken as a raw code and not checked against
     * DownState.
     */
    public DownloadingDb(Long id, String resourcePath, String nordId, int nodeId, String nodeName, String nodeType, int resourceId, int availableTime, int duration, boolean free, int nextNodeId, int nextResourceId, boolean select, boolean download, int prodId, long size, int progress, String coverImg, String prodName, boolean isDownloading, long readLength, int stateInte, boolean updateProgress) {
        this.id = id;
        this.resourcePath = resourcePath;
        this.nordId = nordId;
        this.nodeId = nodeId;
        this.nodeName = nodeName;
        this.nodeType = nodeType;
        this.resourceId = resourceId;
        this.availableTime = availableTime;
        this.duration = duration;
        this.free = free;
        this.nextNodeId = nextNodeId;
        this.nextResourceId = nextResourceId;
        this.select = select;
        this.download = download;
        this.prodId = prodId;
        this.size = size;
        this.progress = progress;
        this.coverImg = coverImg;
        this.prodName = prodName;
        this.isDownloading = isDownloading;
        this.readLength = readLength;
        this.stateInte = stateInte;
        this.updateProgress = updateProgress;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResourcePath() {
        return this.resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getNordId() {
        return this.nordId;
    }

    public void setNordId(String nordId) {
        this.nordId = nordId;
    }

    public int getNodeId() {
        return this.nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return this.nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeType() {
        return this.nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public int getResourceId() {
        return this.resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getAvailableTime() {
        return this.availableTime;
    }

    public void setAvailableTime(int availableTime) {
        this.availableTime = availableTime;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean getFree() {
        return this.free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public int getNextNodeId() {
        return this.nextNodeId;
    }

    public void setNextNodeId(int nextNodeId) {
        this.nextNodeId = nextNodeId;
    }

    public int getNextResourceId() {
        return this.nextResourceId;
    }

    public void setNextResourceId(int nextResourceId) {
        this.nextResourceId = nextResourceId;
    }

    public boolean getSelect() {
        return this.select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean getDownload() {
        return this.download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public int getProdId() {
        return this.prodId;
    }

    public void setProdId(int prodId) {
        this.prodId = prodId;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getCoverImg() {
        return this.coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getProdName() {
        return this.prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public boolean getIsDownloading() {
        return this.isDownloading;
    }

    public void setIsDownloading(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public long getReadLength() {
        return this.readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public int getStateInte() {
        return this.stateInte;
    }

    public void setStateInte(int stateInte) {
        this.stateInte = stateInte;
    }

    public boolean getUpdateProgress() {
        return this.updateProgress;
    }

    public void setUpdateProgress(boolean updateProgress) {
        this.updateProgress = updateProgress;
    }

    /**
     * The download state, kept in the stateInte column by its code, so a new row (0) is START.
     */
    public DownState getState() {
        // values() returns a fresh array on each call, and the scan stops at the first constant
        // whose code matches. If two constants shared a code, the one declared first would win.
        for (DownState state : DownState.values()) {
            if (state.getState() == stateInte) {
                return state;
            }
        }
        // Reached for any code that no constant reports, including one written through
        // setStateInte or the constructor.
        return DownState.START;
    }

    public void setState(DownState state) {
        // Stores the enum's code, so setState(s) followed by getState() gives s back as long as
        // the codes are distinct. A null state throws NullPointerException.
        this.stateInte = state.getState();
    }
}
