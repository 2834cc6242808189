/*
 * Holds one page of course comments as a status code, a message and a list of comment rows. Only
 * likeType can be changed after parsing.
 */
package com.quarinia.hunan.ui.lession.entity;

import java.util.List;

/**
 * Paged course comments: data.dataList holds one comment per row.
 */
public class AnswerDetailBean {

    /**
     * Status of the reply. data carries the page itself.
     */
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
         * One entry per comment in the page's order. It may be null if the reply has none.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * One comment with the optional reply; likeType is "up", another vote or empty.
         */
        public static class DataListBean {

            private int id;
            private String courseName;
            private String createTime;
            private String commentInfo;
            private String headImg;
            private String replyInfo;
            private String replyTime;
            /**
             * A flag straight from the reply; nothing here derives it.
             */
            private boolean my;
            /**
             * upCount and downCount have no setters, so changing likeType locally leaves both
             * counts as parsed.
             */
            private int upCount;
            private int downCount;
            private String likeType;

            public int getId() {
                return id;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCommentInfo() {
                return commentInfo;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getReplyInfo() {
                return replyInfo;
            }

            public String getReplyTime() {
                return replyTime;
            }

            public boolean isMy() {
                return my;
            }

            public int getUpCount() {
                return upCount;
            }

            public int getDownCount() {
                return downCount;
            }

            public String getLikeType() {
                return likeType;
            }

            /**
             * The only setter in the row, so a vote can be recorded on the existing row object.
             */
            public void setLikeType(String likeType) {
                this.likeType = likeType;
            }
        }
    }
}
