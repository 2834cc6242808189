package com.quarinia.hunan.ui.home.entity;

/**
 * Reply of the recommended news request. No code reads its data yet, so only the reply
 * envelope is mapped.
 */
public class NewsRecommendBean {

    /**
     * There is no data field, so nothing holds the reply's payload.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
