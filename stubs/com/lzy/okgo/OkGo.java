// Stands in for the OkGo 3.x HTTP library (com.lzy.okgo), which no served repository provides.
// Only the members this app calls; requests go through OkHttp.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.quarinia.hunan.https.HttpUtil;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient;
    private int retryCount = 3;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /**
     * The app only makes String requests through OkGo.
     */
    public static GetRequest<String> get(String url) {
        return new GetRequest<>(url);
    }

    /**
     * The Application is ignored here; OkGo keeps it as its context.
     */
    public OkGo init(Application app) {
        return this;
    }

    /**
     * The client is used with the app's cookie jar (HttpUtil), so OkGo and Retrofit requests share
     * one server session.
     */
    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client.newBuilder().cookieJar(HttpUtil.getClient().cookieJar()).build();
        return this;
    }

    /**
     * Nothing is cached: the app only asks for NO_CACHE.
     */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /**
     * Ignored here, since nothing is cached; OkGo keeps cached replies for this long.
     */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    /**
     * How often a request that failed with an I/O error is sent again.
     */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * Without a client of the app's own, OkGo uses HttpUtil's.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient != null ? okHttpClient : HttpUtil.getClient();
    }

    public int getRetryCount() {
        return retryCount;
    }
}
