// Stands in for the download library demo.down.com.downloadlibrary, which no Maven repository
// serves: only the callback members the app uses.
package demo.down.com.downloadlibrary.listener;

import demo.down.com.downloadlibrary.DownloadInfo;

/**
 * Callbacks of one download, delivered on the main thread.
 */
public interface DownFileCallback {

    /** The file is complete on disk. */
    void onSuccess(DownloadInfo info);

    /** The download failed; msg is never null. */
    void onFail(String msg);

    /**
     * Bytes written so far out of the full file size (also when resuming). total == downloaded is
     * reported exactly once, after the whole file has been written.
     */
    void onProgress(long total, long downloaded);
}
