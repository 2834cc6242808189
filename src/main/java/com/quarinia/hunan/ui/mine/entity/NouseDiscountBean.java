package com.quarinia.hunan.ui.mine.entity;

/**
 * One unused coupon row: price, title and validity text, all shown as they are.
 */
public class NouseDiscountBean {

    /**
     * A string, not a number. Convert it before any arithmetic.
     */
    private String price;
    private String title;
    private String time;

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
