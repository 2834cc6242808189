/*
 * Holds two strings from a response body, data and imgCode, each read and written through a plain
 * getter and setter.
 */
package com.quarinia.hunan.ui.mine.entity;

public class LoginCodeBean {

    private String data;
    private String imgCode;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getImgCode() {
        return imgCode;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }
}
