package com.quarinia.hunan.ui.mine.entity;

import java.util.List;

/**
 * Order list response: a code, a message and the member's orders.
 */
public class MyOrderListBean {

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
     * One order. orderState: 0 unpaid, 1 paid, 2 cancelled, 3 timed out, 4 error. prodType: 1
     * course, 2 package, 4 question bank.
     */
    public static class DataBean {

        private String prodName;
        /**
         * Date text for display, unlike expireTime, which counts seconds.
         */
        private String expireDate;
        /**
         * Kept as a double, which cannot hold every cent exactly. Format it for display and do not
         * compare amounts for equality.
         */
        private double totalAmt;
        private int prodType;
        /**
         * JSON key "pId"; the product id used to order again.
         */
        private int pId;
        private int orderState;
        private String orderNo;
        /**
         * Remaining payment time in seconds, as a numeric string.
         */
        private String expireTime;
        private int orderId;
        private String createTime;
        /**
         * A separate value from pId. Ordering again uses pId, not this.
         */
        private int prodId;

        public String getProdName() {
            return prodName;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public double getTotalAmt() {
            return totalAmt;
        }

        public int getProdType() {
            return prodType;
        }

        public int getpId() {
            return pId;
        }

        public int getOrderState() {
            return orderState;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public int getOrderId() {
            return orderId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getProdId() {
            return prodId;
        }
    }
}
