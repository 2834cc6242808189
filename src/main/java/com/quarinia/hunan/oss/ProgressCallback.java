/*
 * Adds to Callback a progress report that gives the bytes handled so far and the total for the
 * request.
 */
package com.quarinia.hunan.oss;

public interface ProgressCallback<Request, Result> extends Callback<Request, Result> {
    void onProgress(Request request, long currentSize, long totalSize);
}
