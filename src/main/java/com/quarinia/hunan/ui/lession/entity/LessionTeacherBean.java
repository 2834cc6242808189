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
     * One teacher. No code in the tree reads a field of it yet.
     */
    public static class DataBean {
    }
}
