package com.quarinia.hunan.ui.tiku.entity;

import java.util.List;

/**
 * Score report of a paper: a code, a message and the results per question type.
 */
public class ExamScoreBean {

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

    /**
     * Holder of the per-question-type rows.
     */
    public static class DataBean {

        private List<ExamTypeDataBean> examTypeData;
        /**
         * Time limit of the paper in minutes (0 without one), for a timed redo.
         */
        private int examTime;

        public List<ExamTypeDataBean> getExamTypeData() {
            return examTypeData;
        }

        public int getExamTime() {
            return examTime;
        }

        /**
         * Result for one question type: right answers out of all items, and the score.
         */
        public static class ExamTypeDataBean {

            private String examTypeName;
            private int rightCount;
            private int itemCount;
            private double myScore;

            public String getExamTypeName() {
                return examTypeName;
            }

            public int getRightCount() {
                return rightCount;
            }

            public int getItemCount() {
                return itemCount;
            }

            public double getMyScore() {
                return myScore;
            }
        }
    }
}
