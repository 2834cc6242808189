/*
 * Maps a hot search reply: code and msg, then data.dataList, whose rows each hold one keywords
 * string; every level is read-only and null until set.
 */
package com.quarinia.hunan.ui.home.entity;

import java.util.List;

/**
 * Paged hot search keywords: data.dataList holds one keyword per row.
 */
public class SearchHotBean {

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

        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {

            /**
             * One string per row; nothing here splits it.
             */
            private String keywords;

            public String getKeywords() {
                return keywords;
            }
        }
    }
}
