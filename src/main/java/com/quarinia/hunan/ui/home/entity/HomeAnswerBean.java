/*
 * Maps a question list reply as nested levels: the envelope (code, msg), data with its dataList of
 * questions, and under each question a children list of answers. All fields are private and
 * readable only through getters. Neither list is initialized, so each level may be null, and a
 * caller walking data, dataList and children must check each one for null.
 */
package com.quarinia.hunan.ui.home.entity;

import java.util.List;

/**
 * Paged question list of the Q&A screens: data.dataList holds one question per row.
 */
public class HomeAnswerBean {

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
         * Null unless set, so a page with no rows (size zero) and a list that was never set (null)
         * look different to callers.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * One question; children are its answers, the first one is shown as the preview.
         */
        public static class DataListBean {

            private int id;
            private String title;
            private String creatorAccount;
            private int replyCount;
            private String typeName;
            private String createTime;
            private String headImg;
            /**
             * Also null unless set; a question with replyCount above zero may still have a null or
             * empty children list, because nothing here ties the two together.
             */
            private List<ChildrenBean> children;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCreatorAccount() {
                return creatorAccount;
            }

            public int getReplyCount() {
                return replyCount;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getHeadImg() {
                return headImg;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            /**
             * One answer; content is HTML.
             */
            public static class ChildrenBean {

                private int id;
                private String content;

                public int getId() {
                    return id;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
