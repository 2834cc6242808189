/*
 * Holds the response for a single teacher's profile: status code and message plus one data object
 * with avatar URL, tName, introduction and profession, read through getters only.
 */
package com.quarinia.hunan.teacher.entity;

/**
 * Profile of one teacher.
 */
public class TeacherInfoBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null unless data was set, so check it before reading the profile fields.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String headImg;
        private String tName;
        private String briefInfo;
        private String profession;

        public String getHeadImg() {
            return headImg;
        }

        public String getTName() {
            return tName;
        }

        public String getBriefInfo() {
            return briefInfo;
        }

        public String getProfession() {
            return profession;
        }
    }
}
