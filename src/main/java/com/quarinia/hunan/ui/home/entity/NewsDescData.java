/*
 * Maps the reply for one news article: code and msg, then a DataBean with title, modify time, view
 * count and body, each read through a getter only.
 */
package com.quarinia.hunan.ui.home.entity;

/**
 * Reply of the news detail request: one article with its HTML body.
 */
public class NewsDescData {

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
        private String newsTitle;
        private String modifyTime;
        private int browseCount;
        /**
         * Stays null when never set, so a view loading the body must handle null before use.
         */
        private String content;

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public String getContent() {
            return content;
        }
    }
}
