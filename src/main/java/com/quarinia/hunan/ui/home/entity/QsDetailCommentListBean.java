/*
 * Maps the answers to one question as a flat list directly under data, with no paging wrapper. The
 * identity and text fields of an answer have getters only. replyCount, likeType, upCount and
 * downCount also have setters, so an answer row can be updated in place after a vote or a new
 * reply.
 */
package com.quarinia.hunan.ui.home.entity;

import java.util.List;

/**
 * Answers of one question, one DataBean per answer.
 */
public class QsDetailCommentListBean {

    private int code;
    private String msg;
    /**
     * The list sits directly in data rather than in an object holding dataList, unlike the paged
     * reply types; it is null until set.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One answer; content is HTML, likeType is "up", another vote or empty, my marks
     * the user's own answer.
     */
    public static class DataBean {

        private int id;
        private String headImg;
        private String creatorAccount;
        private String content;
        private String createTime;
        private int replyCount;
        private String likeType;
        /**
         * Primitive boolean, so an answer never marked reads false, the same as another member's
         * answer.
         */
        private boolean my;
        private int upCount;
        private int downCount;

        public int getId() {
            return id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getCreatorAccount() {
            return creatorAccount;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public String getLikeType() {
            return likeType;
        }

        public void setLikeType(String likeType) {
            this.likeType = likeType;
        }

        public boolean isMy() {
            return my;
        }

        public int getUpCount() {
            return upCount;
        }

        public void setUpCount(int upCount) {
            this.upCount = upCount;
        }

        public int getDownCount() {
            return downCount;
        }

        public void setDownCount(int downCount) {
            this.downCount = downCount;
        }
    }
}
