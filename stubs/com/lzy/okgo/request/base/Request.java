// Stands in for the OkGo 3.x HTTP library (com.lzy.okgo), which no served repository provides.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Sends the request through OkGo's OkHttp client and reports to the callback on the main thread.
 */
public abstract class Request<T, R extends Request> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;

    protected Request(String url) {
        this.url = url;
    }

    protected abstract okhttp3.Request generateRequest();

    public void execute(final AbsCallback<T> callback) {
        MAIN.post(() -> callback.onStart(this));
        enqueue(OkGo.getInstance().getOkHttpClient().newCall(generateRequest()), callback, 0);
    }

    private void enqueue(Call call, final AbsCallback<T> callback, final int retried) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retried < OkGo.getInstance().getRetryCount()) {
                    enqueue(call.clone(), callback, retried + 1);
                    return;
                }
                deliver(callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                // Every status outside 2xx ends as an error here, with the body closed; OkGo fails
                // only 404 and 5xx and converts the rest.
                if (!rawResponse.isSuccessful()) {
                    rawResponse.close();
                    deliver(callback, Response.<T>error(new IOException("HTTP " + rawResponse.code()), rawResponse));
                    return;
                }
                try {
                    T body = callback.convertResponse(rawResponse);
                    deliver(callback, Response.success(body, rawResponse));
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(t, rawResponse));
                }
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response) {
        MAIN.post(() -> {
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
