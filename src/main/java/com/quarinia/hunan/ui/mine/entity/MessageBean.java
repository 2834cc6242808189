package com.quarinia.hunan.ui.mine.entity;

/**
 * One message row: a title and a description.
 */
public class MessageBean {

    /**
     * There are no setters. Both fields are filled by parsing and are null when a key is missing.
     */
    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
