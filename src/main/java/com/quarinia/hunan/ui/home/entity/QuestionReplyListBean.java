/*
 * Maps a page of replies under data.dataList, each row linking back to its thread through parentId
 * and rootAnswerId. Identity, author, text and the link ids are read-only. likeType, upCount and
 * downCount have setters, so a row can copy the three values a QuestionUpAndDownBean reply
 * carries.
 */
package com.quarinia.hunan.ui.home.entity;

import java.util.List;

/**
 * Paged replies to one answer: data.dataList holds one reply per row.
 */
public class QuestionReplyListBean {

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

        /**
         * One reply; when parentId differs from rootAnswerId it answers another reply, whose
         * author is parentAccount.
         */
        public static class DataListBean {

            private int id;
            private String likeType;
            private String headImg;
            private String creatorAccount;
            private String createTime;
            private int upCount;
            private int downCount;
            private boolean my;
            private String content;
            /**
             * Example: with rootAnswerId 10, a row with parentId 10 answers the answer itself,
             * while parentId 42 answers reply 42. Both are ints, so an id that was never set reads
             * 0, and two unset ids compare equal.
             */
            private int parentId;
            private int rootAnswerId;
            /**
             * Null when never set, so a label built from it needs a null check even when parentId
             * differs from rootAnswerId.
             */
            private String parentAccount;

            public int getId() {
                return id;
            }

            public String getLikeType() {
                return likeType;
            }

            public void setLikeType(String likeType) {
                this.likeType = likeType;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getCreatorAccount() {
                return creatorAccount;
            }

            public String getCreateTime() {
                return createTime;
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

            public boolean isMy() {
                return my;
            }

            public String getContent() {
                return content;
            }

            public int getParentId() {
                return parentId;
            }

            public int getRootAnswerId() {
                return rootAnswerId;
            }

            public String getParentAccount() {
                return parentAccount;
            }
        }
    }
}
