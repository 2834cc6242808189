/*
 * A mutable row model that the downloads screen fills through setters rather than from a server
 * reply. The download flag decides which of the two row kinds an instance is. The select flag
 * holds the row's checked state, which the screen can read back and toggle.
 */
package com.quarinia.hunan.ui.mine.entity;

/**
 * One row of the downloads screen, built locally: either the summary of unfinished downloads
 * (download false) or a product with finished videos (download true).
 */
public class DownloadListBean {

    private int courseCount;
    private String prodName;
    /**
     * Kept and returned as given; this class never parses or checks it.
     */
    private String nordId;
    private String coverImg;
    /**
     * Decides the row kind. A new instance starts as false, so it is a summary row until
     * setDownload(true) is called.
     */
    private boolean download;
    private long size;
    private String year;
    /**
     * Checked state for selection on screen. It is not part of any server data and starts
     * unchecked.
     */
    private boolean select;

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getNordId() {
        return nordId;
    }

    public void setNordId(String nordId) {
        this.nordId = nordId;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
