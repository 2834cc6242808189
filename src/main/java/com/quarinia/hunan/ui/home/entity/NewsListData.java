/*
 * Maps a news list reply and also serves as the row model for news built elsewhere. Unlike the
 * envelope levels, DataListBean has setters, so rows can be filled field by field from other data.
 * The envelope and data fields start null and stay read-only, while a row's getters return what
 * its setters stored.
 */
package com.quarinia.hunan.ui.home.entity;

import java.util.List;

/**
 * Paged news list: data.dataList holds one row per article.
 */
public class NewsListData {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * getDataList hands out the stored list itself, not a copy, so adding rows to it changes
         * this object.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * One article row; the home feed also builds these from its news entries.
         */
        public static class DataListBean {

            /**
             * A row built locally keeps id 0 unless setId is called, the same value any unset row
             * carries.
             */
            private int id;
            private String categoryName1;
            private String modifyTime;
            private String newsTitle;
            private String coverImg;
            private int browseCount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setCategoryName1(String categoryName1) {
                this.categoryName1 = categoryName1;
            }

            public String getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(String modifyTime) {
                this.modifyTime = modifyTime;
            }

            public String getNewsTitle() {
                return newsTitle;
            }

            public void setNewsTitle(String newsTitle) {
                this.newsTitle = newsTitle;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public int getBrowseCount() {
                return browseCount;
            }

            public void setBrowseCount(int browseCount) {
                this.browseCount = browseCount;
            }
        }
    }
}
