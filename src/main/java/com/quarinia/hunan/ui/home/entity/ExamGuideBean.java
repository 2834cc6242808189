/*
 * Carries the exam guide list reply: a code and message at the top, and under data one page of
 * articles, each with an id, title, modified time and browse count.
 */
package com.quarinia.hunan.ui.home.entity;

import java.util.List;

/**
 * Paged exam guide articles: data.dataList holds one row per article.
 */
public class ExamGuideBean {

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

    /**
     * Only the page's list is held here, with no paging totals. If the reply has no data object,
     * getData returns null, so readers check it before calling getDataList.
     */
    public static class DataBean {

        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * One guide article; id opens the article detail.
         */
        public static class DataListBean {

            /**
             * No setters exist, so these values are only read back as the reply supplied them. A
             * missing browseCount reads as 0.
             */
            private int id;
            private String newsTitle;
            private String modifyTime;
            private int browseCount;

            public int getId() {
                return id;
            }

            public String getNewsTitle() {
                return newsTitle;
            }

            public String getModifyTime() {
                return modifyTime;
            }

            public int getBrowseCount() {
                return browseCount;
            }
        }
    }
}
