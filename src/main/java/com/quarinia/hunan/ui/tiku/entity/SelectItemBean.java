package com.quarinia.hunan.ui.tiku.entity;

/**
 * One option row of a choice question, built on the client: its HTML text, its letter, whether
 * the paper is already committed and whether the option is selected.
 */
public class SelectItemBean {

    private String content;
    private String selectPlant;
    private boolean iscCommit;
    private boolean select;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSelectPlant() {
        return selectPlant;
    }

    public void setSelectPlant(String selectPlant) {
        this.selectPlant = selectPlant;
    }

    public boolean isIscCommit() {
        return iscCommit;
    }

    public void setIscCommit(boolean iscCommit) {
        this.iscCommit = iscCommit;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
