package com.quarinia.hunan.ui.home.entity;

/**
 * Reply of creating an order; data.orderId opens the payment screen.
 */
public class ShoppingSaveBean {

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
         * 0 when the key is absent, so check code before opening the payment screen with it.
         */
        private int orderId;

        public int getOrderId() {
            return orderId;
        }
    }
}
