package com.quarinia.hunan.ui.home.entity;

import java.util.List;

/**
 * Exam calendar reply: a code, a message and one entry per upcoming exam.
 */
public class ExamCalendarBean {

    /**
     * The bean exposes getters only, so a reply is read but never changed through this class.
     */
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
     * One exam: name, date, weekday and the days left until it.
     */
    public static class DataBean {

        private String examName;
        /**
         * examDate and weekDay are kept as received strings. Nothing here parses them or derives
         * leftDays from them.
         */
        private String examDate;
        private String weekDay;
        private int leftDays;

        public String getExamName() {
            return examName;
        }

        public String getExamDate() {
            return examDate;
        }

        public String getWeekDay() {
            return weekDay;
        }

        public int getLeftDays() {
            return leftDays;
        }
    }
}
