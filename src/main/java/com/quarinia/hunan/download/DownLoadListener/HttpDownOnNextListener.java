/*
 * Base callback for a download: subclasses must handle start, each result, completion and
 * progress, while error, stop and pause default to doing nothing.
 */
package com.quarinia.hunan.download.DownLoadListener;

public abstract class HttpDownOnNextListener<T> {
    //成功后的回调方法
    public abstract void onNext(T t);

    //开始下载
    public abstract void onStart();

    //完成下载
    public abstract void onComplete();

    //下载失败
    public void onError(Throwable e) {
    }

    //停止下载
    public void onStop() {
    }

    //下载暂停
    public void onPuase() {
    }

    //下载进度更新
    public abstract void updateProgress(long readLength, long countLength);
}
