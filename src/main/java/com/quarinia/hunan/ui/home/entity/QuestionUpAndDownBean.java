package com.quarinia.hunan.ui.home.entity;

/**
 * Reply of a like or dislike on an answer or a reply: the member's vote after the click ("up",
 * "down" or empty when withdrawn) and both counts.
 */
public class QuestionUpAndDownBean {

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
         * Values after the click. Copying all three onto the row keeps the vote and both counts
         * consistent, since one click may change both counts.
         */
        private String likeType;
        private int upCount;
        private int downCount;

        public String getLikeType() {
            return likeType;
        }

        public int getUpCount() {
            return upCount;
        }

        public int getDownCount() {
            return downCount;
        }
    }
}
