/*
 * Holds one lesson row's title, lesson count and price as strings. The values are set through the
 * constructor and can be read or changed either through the getters and setters or directly
 * through the public fields.
 */
package com.quarinia.hunan.ui.lession.entity;

public class LessionChildBean {
    public LessionChildBean(String title, String lessionNum, String price) {
        this.title = title;
        this.lessionNum = lessionNum;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLessionNum() {
        return lessionNum;
    }

    public void setLessionNum(String lessionNum) {
        this.lessionNum = lessionNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String title;
    public String lessionNum;
    public String price;
}
