package com.quarinia.hunan.ui.home.entity;

/**
 * Latest app version; versionName is compared part by part as numbers, e.g. "1.2.1".
 */
public class UpdateVersionBean {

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
         * Compare part by part as numbers: as text "1.10.0" sorts before "1.9.0", but as numbers
         * 10 > 9.
         */
        private String versionName;

        public String getVersionName() {
            return versionName;
        }
    }
}
