/*
 * Holds the parsed reply of a download-credentials request. The outer object carries the status
 * code and message, and the nested object carries what a client needs to reach an OSS bucket. The
 * credentials are temporary (STS). No class here has setters, so callers can only read the values
 * the JSON reply filled in.
 */
package com.quarinia.hunan.ui.mine.entity;

/**
 * OSS download credentials response: a code, a message and the bucket, endpoint and STS token.
 */
public class DownloadInfoBean {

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
     * The OSS endpoint is webUrl + ossLocation + ".com".
     */
    public static class DataBean {

        private String bucketName;
        private String webUrl;
        private String accessKeyId;
        private String accessKeySecret;
        /**
         * Goes with accessKeyId and accessKeySecret as one temporary credential set, so take all
         * three from the same response.
         */
        private String securityToken;
        private String ossLocation;

        public String getBucketName() {
            return bucketName;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getOssLocation() {
            return ossLocation;
        }
    }
}
