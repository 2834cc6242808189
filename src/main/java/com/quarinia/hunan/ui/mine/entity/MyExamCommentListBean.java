package com.quarinia.hunan.ui.mine.entity;

import java.util.List;

/**
 * My question comments response: a code, a message and one page of comments on exam questions.
 */
public class MyExamCommentListBean {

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
     * One page of question comments.
     */
    public static class DataBean {

        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * One comment on a question, with the reply if there is one. examContent is HTML; nodeId
         * is set for chapter questions, paperId for paper questions.
         */
        public static class DataListBean {

            /**
             * Null or empty when no reply has been written.
             */
            private String replyInfo;
            private String auditTime;
            private String memberAccount;
            private String commentInfo;
            private String createTime;
            /**
             * Holds markup, so render it as HTML rather than as plain text.
             */
            private String examContent;
            private String examTypeName;
            /**
             * id is the comment's own id. examItemId, below, is the question it is on.
             */
            private int id;
            /**
             * Only one of nodeId and paperId is set. The other reads 0, because int fields default
             * to 0.
             */
            private int nodeId;
            private int paperId;
            private int examItemId;

            public String getReplyInfo() {
                return replyInfo;
            }

            public String getAuditTime() {
                return auditTime;
            }

            public String getMemberAccount() {
                return memberAccount;
            }

            public String getCommentInfo() {
                return commentInfo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getExamContent() {
                return examContent;
            }

            public String getExamTypeName() {
                return examTypeName;
            }

            public int getId() {
                return id;
            }

            public int getNodeId() {
                return nodeId;
            }

            public int getPaperId() {
                return paperId;
            }

            public int getExamItemId() {
                return examItemId;
            }
        }
    }
}
