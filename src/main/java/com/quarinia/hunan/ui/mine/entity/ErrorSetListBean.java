package com.quarinia.hunan.ui.mine.entity;

import java.util.List;

/**
 * Error set list response: a code, a message and one entry per question bank with wrong answers.
 */
public class ErrorSetListBean {

    private int code;
    private String msg;
    /**
     * Here data is the list itself, with no dataList page wrapper.
     */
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
     * One question bank and how many wrong answers it holds.
     */
    public static class DataBean {

        private String examLibName;
        /**
         * Reads 0 when the key is absent, because an int field cannot be null.
         */
        private int errorCount;
        private int examLibId;

        public String getExamLibName() {
            return examLibName;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public int getExamLibId() {
            return examLibId;
        }
    }
}
