package com.quarinia.hunan.ui.home.entity;

/**
 * Reply of the question detail request. No code reads its data yet, so only the reply
 * envelope is mapped.
 */
public class QuestionDetailInfoBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
