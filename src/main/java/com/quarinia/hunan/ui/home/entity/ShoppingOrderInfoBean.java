/*
 * Maps an order detail reply: the envelope, then one data object with the order number, the total
 * and an items list of product names and amounts, each read through a getter only.
 */
package com.quarinia.hunan.ui.home.entity;

import java.util.List;

/**
 * Order detail: the order number, its amount and data.items, one row per ordered product.
 */
public class ShoppingOrderInfoBean {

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

        private String orderNo;
        /**
         * totalAmt and each prodAmt are doubles, and nothing here checks that the item amounts add
         * up to the total.
         */
        private double totalAmt;
        private List<ItemsBean> items;

        public String getOrderNo() {
            return orderNo;
        }

        public double getTotalAmt() {
            return totalAmt;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String prodName;
            private double prodAmt;

            public String getProdName() {
                return prodName;
            }

            public double getProdAmt() {
                return prodAmt;
            }
        }
    }
}
