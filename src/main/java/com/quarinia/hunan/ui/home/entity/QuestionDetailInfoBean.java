package com.quarinia.hunan.ui.home.entity;

/**
 * Reply of the question detail request: the question, its asker, views, votes and whether the
 * member has collected it.
 */
public class QuestionDetailInfoBean {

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
     * content is HTML; likeType is the member's vote on the question ("up", "down" or empty).
     */
    public static class DataBean {
        /**
         * There is no id field, so the question id has to come from the request, not from this
         * reply.
         */
        private String title;
        private String content;
        private String creatorAccount;
        private String headImg;
        private String createTime;
        private String typeName;
        private int viewCount;
        private int upCount;
        private int downCount;
        /**
         * May be null when the key is absent; compare as "up".equals(likeType).
         */
        private String likeType;
        /**
         * false when the key is absent.
         */
        private boolean collected;

        /**
         * There are no setters, so a later vote or collect is not reflected here unless the reply
         * is mapped again.
         */
        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreatorAccount() {
            return creatorAccount;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getViewCount() {
            return viewCount;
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

        public boolean isCollected() {
            return collected;
        }
    }
}
