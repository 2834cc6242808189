/*
 * Holds the OSS connection settings (endpoint, access key id and secret, bucket name, expiration,
 * security token and resource domain) as public static final strings, and gives each lowercase
 * constant a static getter that returns it unchanged. Because these are compile-time constants,
 * code that reads the fields directly compiles the values into itself, so changing a value means
 * recompiling those callers.
 */
package com.quarinia.hunan.oss;

public class AoCheConstants {

    /**
     * ENDPOINT is a separate constant; getEndpoint returns the lowercase endpoint below, not this
     * one.
     */
    public static final String ENDPOINT = "";

    /**
     * * @desc: 具体的值请联系管理员获取
     */
    public static final String endpoint = "YOUR_STS_PLACEHOLDER";
    /**
     * * @desc: 具体的值请联系管理员获取
     */
    public static final String access_key_id = "YOUR_STS_PLACEHOLDER";
    /**
     * * @desc: 具体的值请联系管理员获取
     */
    public static final String access_key_secret = "YOUR_STS_PLACEHOLDER";
    /**
     * * @desc: 具体的值请联系管理员获取
     */
    public static final String bucket_name = "YOUR_STS_PLACEHOLDER";
    /**
     * * @desc: 具体的值请联系管理员获取
     */
    public static final String expiration = "YOUR_STS_PLACEHOLDER";
    /**
     * * @desc: 具体的值请联系管理员获取
     */
    public static final String security_token = "YOUR_STS_PLACEHOLDER";
    /**
     * * @desc: 具体的值请联系管理员获取
     */
    public static final String resource_domain = "YOUR_STS_PLACEHOLDER";





    public static String getEndpoint() {
        return endpoint;
    }

    public static String getAccess_key_id() {
        return access_key_id;
    }

    public static String getAccess_key_secret() {
        return access_key_secret;
    }

    public static String getBucket_name() {
        return bucket_name;
    }

    public static String getExpiration() {
        return expiration;
    }

    public static String getSecurity_token() {
        return security_token;
    }

    public static String getResource_domain() {
        return resource_domain;
    }

}
