/*
 * Builds the one Retrofit API of the app and the one OkHttp client beneath it. getInstance creates
 * the Retrofit object on first use, and that in turn creates the client. The client's interceptor
 * adds the current token to each request, and its cookie jar keeps session cookies in memory.
 * Callbacks are posted to the main thread, and isRequestSuccess is the shared check of a
 * response's code.
 */
package com.quarinia.hunan.https;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.utils.UserManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit holder. Every request carries the member's token (header "token") and the server
 * session cookies, which OkGo shares through getClient().
 */
public class HttpUtil {

    /**
     * Created lazily, under the class lock, by getInstance.
     */
    private static HttpUtil instance;
    /**
     * Static, so the same client serves Retrofit and any other caller of getClient.
     */
    private static OkHttpClient client;

    private final APIInterface apiInterface;

    private HttpUtil() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The callback executor runs every callback through the main looper, so onSuccess and
        // onError may touch views directly.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(IAdress.HOST)
                .client(getClient())
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiInterface = retrofit.create(APIInterface.class);
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * The one OkHttp client of the app: token header plus an in-memory cookie jar.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .cookieJar(new SessionCookieJar())
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // The token is read on each request, so a login or logout takes effect
                        // without rebuilding the client.
                        String token = UserManager.getInstance().getToken();
                        // With no token the request goes out without the header.
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
        }
        return client;
    }

    public APIInterface getApiInterface() {
        return apiInterface;
    }

    /**
     * Code 1 is success. Any other code shows msg as a toast and returns false.
     */
    public boolean isRequestSuccess(Context ctx, int code, String msg) {
        // Code 1 returns true without a toast; code 0, for example, toasts msg and returns false.
        if (code == 1) {
            return true;
        }
        ToastUtil.showShortToast(ctx, msg);
        return false;
    }

    /**
     * Keeps the cookies the server sets (the session) for later requests to the same host.
     */
    private static class SessionCookieJar implements CookieJar {
        /**
         * Held only in memory, so the session ends with the process.
         */
        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
            for (Cookie cookie : newCookies) {
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    // A new cookie replaces any stored one with the same name, domain and path.
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                cookies.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            long now = System.currentTimeMillis();
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                // Expired cookies are removed here, when a request is built, rather than when they
                // are saved.
                if (cookie.expiresAt() < now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }
    }
}
