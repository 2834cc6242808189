package com.quarinia.hunan.ui.home.entity;

/**
 * Reply of posting an answer to a question or a reply to an answer; replyCount is the number of
 * replies the answer replied to has now.
 */
public class QuestionReplyBean {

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
         * A total, not an increment: an answer that had 3 replies comes back as 4, so assign it
         * rather than adding 1.
         */
        private int replyCount;

        public int getReplyCount() {
            return replyCount;
        }
    }
}
