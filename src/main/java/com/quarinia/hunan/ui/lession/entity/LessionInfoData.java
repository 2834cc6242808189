package com.quarinia.hunan.ui.lession.entity;

import com.quarinia.hunan.ui.home.entity.HomeListData;

import java.util.List;

/**
 * Reply of the course package detail request (its header); the cart also reads its delete reply
 * with it, where only the code and the message are read.
 */
public class LessionInfoData {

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
     * The package: id is the value to order it with, bought whether the member has it.
     */
    public static class DataBean {
        private int id;
        private String prodName;
        /**
         * Shown with a "¥" prefix as it comes, so 199 shows as "¥199.0".
         */
        private double salesPrice;
        private int classCount;
        private String expireDateInfo;
        private boolean bought;
        /**
         * Uses the home list teacher type so that HomeCourseTeacherAdapter can show these teachers
         * directly.
         */
        private List<HomeListData.DataBean.RecommendsBean.TeachersBeanXX> teachers;

        public int getId() {
            return id;
        }

        public String getProdName() {
            return prodName;
        }

        public double getSalesPrice() {
            return salesPrice;
        }

        public int getClassCount() {
            return classCount;
        }

        public String getExpireDateInfo() {
            return expireDateInfo;
        }

        public boolean isBought() {
            return bought;
        }

        public List<HomeListData.DataBean.RecommendsBean.TeachersBeanXX> getTeachers() {
            return teachers;
        }
    }
}
