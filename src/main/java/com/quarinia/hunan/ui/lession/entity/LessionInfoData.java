package com.quarinia.hunan.ui.lession.entity;

/**
 * Reply of the course detail request; the cart also reads its delete reply with it. Only the
 * code and the message are read, so only the reply envelope is mapped.
 */
public class LessionInfoData {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
