/*
 * Holds one page of products, each row carrying both course-package fields and question-bank
 * counts. Every field is read-only, and a field the reply leaves out keeps its Java default: 0,
 * false or null.
 */
package com.quarinia.hunan.ui.lession.entity;

import com.quarinia.hunan.ui.home.entity.HomeListData;

import java.util.List;

/**
 * Paged product list (course packages and question banks): data.dataList holds one product
 * per row.
 */
public class LessionListBean {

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

        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {

            /**
             * The row carries two separate ids, id and prodId, and each has its own getter.
             */
            private int id;
            private int prodId;
            private String prodName;
            /**
             * A double, so a price string built by concatenation prints a decimal point, for
             * example 99.0.
             */
            private double salesPrice;
            private int classCount;
            private String expireDateInfo;
            private boolean bought;
            /**
             * Exposed as a plain int with no conversion.
             */
            private int categoryLevel2;
            /**
             * exercisesCount, realPaperCount and mockPaperCount are bare counts with no unit
             * beyond the number of items.
             */
            private int exercisesCount;
            private int realPaperCount;
            private int mockPaperCount;
            /**
             * Uses the same teacher type as the home list and the package header.
             */
            private List<HomeListData.DataBean.RecommendsBean.TeachersBeanXX> teachers;

            public int getId() {
                return id;
            }

            public int getProdId() {
                return prodId;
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

            public int getCategoryLevel2() {
                return categoryLevel2;
            }

            public int getExercisesCount() {
                return exercisesCount;
            }

            public int getRealPaperCount() {
                return realPaperCount;
            }

            public int getMockPaperCount() {
                return mockPaperCount;
            }

            public List<HomeListData.DataBean.RecommendsBean.TeachersBeanXX> getTeachers() {
                return teachers;
            }
        }
    }
}
