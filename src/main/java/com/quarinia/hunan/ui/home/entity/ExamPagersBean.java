/*
 * Carries an exam paper reply as a nested envelope: code and msg describe the reply, and data
 * wraps dataList, whose rows hold each paper's id, name, item count, scores and time. Every field
 * is private with a getter only, so this class offers no way to change a value once it is set.
 */
package com.quarinia.hunan.ui.home.entity;

import java.util.List;

/**
 * Paged exam paper list (past papers and mock papers): data.dataList holds one row per paper.
 */
public class ExamPagersBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * No initializer, so getDataList returns null, not an empty list, when the field was never
         * set.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * One paper; examTime is in minutes.
         */
        public static class DataListBean {

            private int paperId;
            private String paperName;
            private int examItemCount;
            private int passScore;
            private int totalScore;
            private int examTime;

            public int getPaperId() {
                return paperId;
            }

            public String getPaperName() {
                return paperName;
            }

            public int getExamItemCount() {
                return examItemCount;
            }

            public int getPassScore() {
                return passScore;
            }

            public int getTotalScore() {
                return totalScore;
            }

            public int getExamTime() {
                return examTime;
            }
        }
    }
}
