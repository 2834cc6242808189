package com.quarinia.hunan.ui.lession.entity;

/**
 * Row of the major picker; only the title is shown.
 */
public class PopuBean {

    /**
     * Has no setter, so the title comes only from the parsed data.
     */
    private String title;

    public String getTitle() {
        return title;
    }
}
