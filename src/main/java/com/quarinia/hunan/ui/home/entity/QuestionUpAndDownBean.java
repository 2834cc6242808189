package com.quarinia.hunan.ui.home.entity;

/**
 * Reply of a like or dislike on an answer. No code reads its data yet, so only the reply
 * envelope is mapped.
 */
public class QuestionUpAndDownBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
