/*
 * Holds two indexes for showing a wrong answer: its position among the choice questions and its
 * sort number within the whole list. The constructor sets both, and setters can change them later.
 */
package com.quarinia.hunan.ui.tiku.entity;

/**
 * 显示错误实体
 *
 */
public class ShowErrorBean {

    private int position;   //选择题中的第几个
    private int sortNum;   //整个集合中的第几个

    public ShowErrorBean(int position, int sortNum) {
        this.position = position;
        this.sortNum = sortNum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
