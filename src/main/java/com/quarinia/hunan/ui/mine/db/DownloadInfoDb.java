/*
 * Plain entity object for one downloaded course node: its fields, a no-argument and an all-field
 * constructor, and a getter and setter for each field, with no logic in them. The nested
 * Video_Converter uses Gson to turn videoList into JSON text and back. The whole list therefore
 * sits in one column and is rebuilt as new objects on each read. Booleans are read through getX
 * names such as getBought and getIsDownload, not isX.
 */
package com.quarinia.hunan.ui.mine.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarinia.hunan.ui.lession.entity.LessionPlayBean;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Row of table "downloadinfo": a bought course node (nordId) with its whole video list and the
 * per-video download flags.
 */
public class DownloadInfoDb {

    /**
     * ids is the only boxed field and may be null. id is a separate plain int, so the two must not
     * be mixed up.
     */
    private Long ids;
    private String nordId;
    private String coverImg;
    private int salesCount;
    private boolean bought;
    private double salesPrice;
    private String expireDateInfo;
    private int classCount;
    private String prodName;
    private int lastYearNodeId;
    private int id;
    private int prodId;
    private int lastTeacherId;
    private int lastResourceId;
    private int videoCurrentTime;
    private boolean isDownload;
    /**
     * Stored only as the text that Video_Converter produces from it.
     */
    private List<LessionPlayBean.DataBean.VideoListBean> videoList;

    /**
     * Leaves ids and every reference field null, the numbers at 0 and both booleans false.
     */
    public DownloadInfoDb() {
    }

    /**
     * Arguments follow field order one to one, and the videoList reference is stored as given.
     */
    public DownloadInfoDb(Long ids, String nordId, String coverImg, int salesCount, boolean bought, double salesPrice, String expireDateInfo, int classCount, String prodName, int lastYearNodeId, int id, int prodId, int lastTeacherId, int lastResourceId, int videoCurrentTime, boolean isDownload, List<LessionPlayBean.DataBean.VideoListBean> videoList) {
        this.ids = ids;
        this.nordId = nordId;
        this.coverImg = coverImg;
        this.salesCount = salesCount;
        this.bought = bought;
        this.salesPrice = salesPrice;
        this.expireDateInfo = expireDateInfo;
        this.classCount = classCount;
        this.prodName = prodName;
        this.lastYearNodeId = lastYearNodeId;
        this.id = id;
        this.prodId = prodId;
        this.lastTeacherId = lastTeacherId;
        this.lastResourceId = lastResourceId;
        this.videoCurrentTime = videoCurrentTime;
        this.isDownload = isDownload;
        this.videoList = videoList;
    }

    public Long getIds() {
        return this.ids;
    }

    public void setIds(Long ids) {
        this.ids = ids;
    }

    public String getNordId() {
        return this.nordId;
    }

    public void setNordId(String nordId) {
        this.nordId = nordId;
    }

    public String getCoverImg() {
        return this.coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getSalesCount() {
        return this.salesCount;
    }

    public void setSalesCount(int salesCount) {
        this.salesCount = salesCount;
    }

    public boolean getBought() {
        return this.bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public double getSalesPrice() {
        return this.salesPrice;
    }

    public void setSalesPrice(double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getExpireDateInfo() {
        return this.expireDateInfo;
    }

    public void setExpireDateInfo(String expireDateInfo) {
        this.expireDateInfo = expireDateInfo;
    }

    public int getClassCount() {
        return this.classCount;
    }

    public void setClassCount(int classCount) {
        this.classCount = classCount;
    }

    public String getProdName() {
        return this.prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public int getLastYearNodeId() {
        return this.lastYearNodeId;
    }

    public void setLastYearNodeId(int lastYearNodeId) {
        this.lastYearNodeId = lastYearNodeId;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProdId() {
        return this.prodId;
    }

    public void setProdId(int prodId) {
        this.prodId = prodId;
    }

    public int getLastTeacherId() {
        return this.lastTeacherId;
    }

    public void setLastTeacherId(int lastTeacherId) {
        this.lastTeacherId = lastTeacherId;
    }

    public int getLastResourceId() {
        return this.lastResourceId;
    }

    public void setLastResourceId(int lastResourceId) {
        this.lastResourceId = lastResourceId;
    }

    public int getVideoCurrentTime() {
        return this.videoCurrentTime;
    }

    public void setVideoCurrentTime(int videoCurrentTime) {
        this.videoCurrentTime = videoCurrentTime;
    }

    public boolean getIsDownload() {
        return this.isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public List<LessionPlayBean.DataBean.VideoListBean> getVideoList() {
        return this.videoList;
    }

    public void setVideoList(List<LessionPlayBean.DataBean.VideoListBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * Stores the video list as JSON text in the VIDEO_LIST column.
     */
    public static class Video_Converter implements PropertyConverter<List<LessionPlayBean.DataBean.VideoListBean>, String> {
        /**
         * One Gson instance per converter, reused in both directions.
         */
        private final Gson gson = new Gson();

        @Override
        public List<LessionPlayBean.DataBean.VideoListBean> convertToEntityProperty(String databaseValue) {
            // The anonymous TypeToken subclass keeps the element type at run time; with a plain
            // List.class, Gson would build maps instead of VideoListBean objects. Gson returns
            // null for a null column value.
            return gson.fromJson(databaseValue, new TypeToken<List<LessionPlayBean.DataBean.VideoListBean>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<LessionPlayBean.DataBean.VideoListBean> entityProperty) {
            // A null list becomes the text null, which the read side turns back into null. A
            // two-element list becomes a JSON array of two objects.
            return gson.toJson(entityProperty);
        }
    }
}
