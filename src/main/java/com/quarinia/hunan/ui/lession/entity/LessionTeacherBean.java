/*
 * Holds the teacher list of one course: name, avatar, profession and a short introduction per
 * teacher.
 */
package com.quarinia.hunan.ui.lession.entity;

import java.util.List;

/**
 * Teachers of one course.
 */
public class LessionTeacherBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One teacher, as the player's teacher tab shows it.
     */
    public static class DataBean {
        /**
         * The field name is tName, so the matching reply key must be tName as well. The getter
         * name getTName does not affect parsing.
         */
        private String tName;
        private String headImg;
        private String profession;
        private String briefInfo;

        public String getTName() {
            return tName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getProfession() {
            return profession;
        }

        public String getBriefInfo() {
            return briefInfo;
        }
    }
}
