/*
 * Holds the response for a page of teachers, nested two levels deep. The top object carries code
 * and message, and its data carries dataList. Each list entry gives teacherId, avatar URL, tName
 * and introduction.
 */
package com.quarinia.hunan.teacher.entity;

import java.util.List;

/**
 * Paged teacher list: data.dataList holds one teacher per row.
 */
public class TeacherListBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Reaching the rows takes getData().getDataList(); either step returns null when its field was
     * never set.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {

            private int teacherId;
            private String headImg;
            private String tName;
            private String briefInfo;

            public int getTeacherId() {
                return teacherId;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getTName() {
                return tName;
            }

            public String getBriefInfo() {
                return briefInfo;
            }
        }
    }
}
