/*
 * Holds the course list of one package. The package screen shows one row per CoursesBean and opens
 * the player with that row's prodId and id.
 */
package com.quarinia.hunan.ui.lession.entity;

import java.util.List;

/**
 * Course package detail: data.courses holds the courses in the package.
 */
public class LessionInfoListData {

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
         * The package screen treats both null and empty as no courses and shows its empty layout.
         */
        private List<CoursesBean> courses;

        public List<CoursesBean> getCourses() {
            return courses;
        }

        /**
         * One course row; the teacher screen also builds these from its own course list.
         */
        public static class CoursesBean {

            /**
             * id and prodId are passed to PlayActivity.start in the order prodId, then id.
             */
            private int id;
            private int prodId;
            private String prodName;
            private int classCount;

            public int getId() {
                return id;
            }

            /**
             * Setters let a row be filled field by field instead of only through parsing.
             */
            public void setId(int id) {
                this.id = id;
            }

            public int getProdId() {
                return prodId;
            }

            public void setProdId(int prodId) {
                this.prodId = prodId;
            }

            public String getProdName() {
                return prodName;
            }

            public void setProdName(String prodName) {
                this.prodName = prodName;
            }

            public int getClassCount() {
                return classCount;
            }

            public void setClassCount(int classCount) {
                this.classCount = classCount;
            }
        }
    }
}
