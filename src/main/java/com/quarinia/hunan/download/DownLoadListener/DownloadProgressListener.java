package com.quarinia.hunan.download.DownLoadListener;

public interface DownloadProgressListener {
    /**
     * Reports transfer progress for the download identified by url; done marks the final call for
     * that transfer.
     */
    void update(String url, long bytesRead, long contentLength, boolean done);
}
