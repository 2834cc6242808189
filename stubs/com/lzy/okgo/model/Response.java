// Stands in for the OkGo 3.x HTTP library (com.lzy.okgo), which no served repository provides.
package com.lzy.okgo.model;

/**
 * Result handed to a callback: the converted body, or the exception that ended the request.
 */
public final class Response<T> {

    private T body;
    private Throwable exception;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.exception = exception;
        response.rawResponse = rawResponse;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    /**
     * The HTTP status code, or -1 when no response arrived.
     */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }
}
