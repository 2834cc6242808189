package com.quarinia.hunan.ui.mine.entity;

/**
 * Account lookup response for password recovery: a code and the account's contact data.
 */
public class UserInfoData {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Mobile, e-mail and member id of the account that was looked up.
     */
    public static class DataBean {

        /**
         * Either may be null when its key is absent. Check before using one to send a code.
         */
        private String mobile;
        private String email;
        /**
         * Reads 0 when absent, because it is an int.
         */
        private int memberId;

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public int getMemberId() {
            return memberId;
        }
    }
}
