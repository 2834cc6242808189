/*
 * Builds the Android OSS client from temporary STS credentials and a fixed client configuration.
 * It also has an address helper that takes an object key, location path and parameter string.
 */
package com.quarinia.hunan.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.quarinia.hunan.app.App;

public class OSSUtils {

    /**
     * * @desc:  创建oss 远程访问地址
     */
    public static String createAssessAddress( Object objKey,String locationPath,String ossParameter) {
        return "";
    }

    /**
     * * @desc: OSS Android版本sdk初始化
     */
    public static OSS initOSS(String ak, String sk, String token, String endpoint) {
        // The key pair and token are wrapped in an STS token provider, so the client signs
        // requests with these fixed values.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ak, sk, token);
        ClientConfiguration conf = new ClientConfiguration();
        // Both timeouts are in milliseconds: 15 * 1000 gives 15 seconds to connect and 15 seconds
        // of socket inactivity.
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(2); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        // This switches on SDK logging for every OSS client in the process, not just the one
        // returned here.
        OSSLog.enableLog();
        // The client takes the application-wide context from App.context, not a context passed in
        // by the caller.
        return new OSSClient(App.context, endpoint, credentialProvider, conf);
    }

}
