/*
 * Generic callback for one OSS request: onFailure gets the request with a client-side or a
 * service-side exception, and onSuccess gets the request with its result.
 */
package com.quarinia.hunan.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

/**
 * * @desc: callback
 */
public interface Callback<Request, Result> {
    void onFailure(Request request, ClientException clientException, ServiceException serviceException);

    void onSuccess(Request request, Result result);
}
