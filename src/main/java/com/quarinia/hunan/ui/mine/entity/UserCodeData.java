package com.quarinia.hunan.ui.mine.entity;

/**
 * Verification code response: only the code and the message are read.
 */
public class UserCodeData {

    /**
     * Keys without a matching field are ignored when the response is parsed.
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
