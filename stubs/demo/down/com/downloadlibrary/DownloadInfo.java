// Stands in for the download library demo.down.com.downloadlibrary, which no Maven repository
// serves: only the members the app uses.
package demo.down.com.downloadlibrary;

/**
 * Result of a finished download.
 */
public class DownloadInfo {
    private final long progress;
    private final long total;

    DownloadInfo(long progress, long total) {
        this.progress = progress;
        this.total = total;
    }

    /** Bytes on disk. */
    public long getProgress() {
        return progress;
    }

    /** Full size of the file in bytes. */
    public long getTotal() {
        return total;
    }
}
