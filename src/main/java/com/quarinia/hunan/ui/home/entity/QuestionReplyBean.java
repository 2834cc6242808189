package com.quarinia.hunan.ui.home.entity;

/**
 * Reply of posting an answer to a question. No code reads its data yet, so only the reply
 * envelope is mapped.
 */
public class QuestionReplyBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
