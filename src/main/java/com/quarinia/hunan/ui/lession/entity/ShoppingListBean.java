/*
 * Holds cart rows as parsed. Only the local selection flag can change afterwards, while the rest
 * of each row stays as the server sent it.
 */
package com.quarinia.hunan.ui.lession.entity;

import java.util.List;

/**
 * Shopping cart rows.
 */
public class ShoppingListBean {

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
     * One cart row; checked is the server state, choosed the local selection. prodType 1 is a
     * single course, 2 a course package.
     */
    public static class DataBean {

        private int id;
        private boolean checked;
        /**
         * Defaults to false, so a freshly parsed row starts unselected locally whatever checked
         * says.
         */
        private boolean choosed;
        private double salesPrice;
        private int prodType;
        private String prodName;
        private String expireDate;
        private String coverImg;

        public int getId() {
            return id;
        }

        public boolean isChecked() {
            return checked;
        }

        public boolean isChoosed() {
            return choosed;
        }

        /**
         * The only setter, so toggling a row locally never alters checked.
         */
        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }

        /**
         * A double, so summing several rows can show binary rounding, for example 0.1 + 0.2.
         */
        public double getSalesPrice() {
            return salesPrice;
        }

        public int getProdType() {
            return prodType;
        }

        public String getProdName() {
            return prodName;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public String getCoverImg() {
            return coverImg;
        }
    }
}
