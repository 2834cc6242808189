package com.quarinia.hunan.ui.home.entity;

/**
 * Reply of the news detail request. No code reads its data yet, so only the reply
 * envelope is mapped.
 */
public class NewsDescData {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
