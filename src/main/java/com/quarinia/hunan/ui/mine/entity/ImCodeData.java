package com.quarinia.hunan.ui.mine.entity;

/**
 * Image captcha response: a code and the captcha, whose data string is "prefix,base64 image".
 */
public class ImCodeData {

    private int code;
    /**
     * Split the captcha string at its first comma. Only the part after it is image data.
     */
    private LoginCodeBean data;

    public int getCode() {
        return code;
    }

    public LoginCodeBean getData() {
        return data;
    }
}
