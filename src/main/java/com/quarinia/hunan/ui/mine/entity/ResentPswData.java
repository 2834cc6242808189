package com.quarinia.hunan.ui.mine.entity;

/**
 * Plain result response: a code, a message and an optional string payload (for example the
 * Alipay order string).
 */
public class ResentPswData {

    private int code;
    private String msg;
    /**
     * What the string holds depends on the request. It is null when the response has no data.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
