// Stands in for the download library demo.down.com.downloadlibrary, which no Maven repository
// serves: only the members the app uses, with the transfer done by OkHttp.
package demo.down.com.downloadlibrary;

import android.os.Handler;
import android.os.Looper;

import demo.down.com.downloadlibrary.listener.DownFileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files by key. Each key's file is saved as the key's last path segment in the directory
 * set by {@link #downloadPath(String)} just before {@link #download}. A partial file left by an
 * earlier stop or failure is continued with a Range request. Callbacks run on the main thread, and
 * none arrive for a task after {@link #stop(String)}.
 */
public class DownloadManager {

    private static volatile DownloadManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Running tasks by key. */
    private final Map<String, Task> tasks = new HashMap<>();
    /** One lock per target file, so a resumed task waits until a stopped one has let go of it. */
    private final Map<String, Object> fileLocks = new HashMap<>();
    private String downloadPath;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the directory for the next {@link #download} call. The caller creates it.
     */
    public DownloadManager downloadPath(String absDir) {
        this.downloadPath = absDir;
        return this;
    }

    /**
     * Starts fetching url into downloadPath/last segment of key. Ignored while a task for key runs.
     */
    public void download(String key, String url, DownFileCallback cb) {
        String name = key.substring(key.lastIndexOf('/') + 1);
        final Task task = new Task(key, url, new File(downloadPath, name), cb);
        synchronized (tasks) {
            if (tasks.containsKey(key)) {
                return;
            }
            tasks.put(key, task);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lockFor(task.file)) {
                    transfer(task);
                }
            }
        });
    }

    /**
     * Cancels the task for key, if any; it delivers no further callbacks. The partial file stays
     * for a later resume.
     */
    public void stop(String key) {
        Task task;
        synchronized (tasks) {
            task = tasks.remove(key);
        }
        if (task != null) {
            task.cancelled = true;
            Call call = task.call;
            if (call != null) {
                call.cancel();
            }
        }
    }

    private Object lockFor(File file) {
        synchronized (fileLocks) {
            Object lock = fileLocks.get(file.getAbsolutePath());
            if (lock == null) {
                lock = new Object();
                fileLocks.put(file.getAbsolutePath(), lock);
            }
            return lock;
        }
    }

    private void transfer(Task task) {
        if (task.cancelled) {
            return;
        }
        long existing = task.file.exists() ? task.file.length() : 0;
        Request.Builder builder = new Request.Builder().url(task.url);
        if (existing > 0) {
            builder.header("Range", "bytes=" + existing + "-");
        }
        Call call = client.newCall(builder.build());
        task.call = call;
        if (task.cancelled) {
            call.cancel();
            return;
        }
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            long total;
            if (response.code() == 416) {
                // Nothing left to fetch: the file is complete if the server's size matches it.
                total = totalFromContentRange(response.header("Content-Range"));
                if (total != existing) {
                    task.file.delete();
                    fail(task, "下载失败(" + response.code() + ")");
                    return;
                }
            } else if (!response.isSuccessful() || body == null) {
                fail(task, "下载失败(" + response.code() + ")");
                return;
            } else {
                if (response.code() != 206) {
                    // The server sent the whole file, so it is written from the start.
                    existing = 0;
                    total = body.contentLength();
                } else {
                    total = totalFromContentRange(response.header("Content-Range"));
                    if (total < 0 && body.contentLength() >= 0) {
                        total = existing + body.contentLength();
                    }
                }
                long done = existing;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                InputStream in = body.byteStream();
                try (OutputStream out = new FileOutputStream(task.file, existing > 0)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        if (task.cancelled) {
                            return;
                        }
                        out.write(buffer, 0, len);
                        done += len;
                        // Completion (done == total) is reported only once the file is closed.
                        if (total > 0 && done < total) {
                            int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                progress(task, total, done);
                            }
                        }
                    }
                }
                if (total < 0) {
                    // Size unknown until the end: the bytes received are the whole file.
                    total = done;
                }
                if (done != total || total == 0) {
                    fail(task, "下载失败: " + done + "/" + total);
                    return;
                }
            }
            finish(task, total);
        } catch (Exception e) {
            fail(task, "下载失败: " + e.getMessage());
        }
    }

    /** Reads the full size after the "/" of a Content-Range header such as "bytes 0-99/1000"; -1 when absent. */
    private static long totalFromContentRange(String contentRange) {
        if (contentRange == null) {
            return -1;
        }
        int slash = contentRange.lastIndexOf('/');
        if (slash < 0) {
            return -1;
        }
        try {
            return Long.parseLong(contentRange.substring(slash + 1).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void progress(final Task task, final long total, final long done) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!task.cancelled) {
                    task.cb.onProgress(total, done);
                }
            }
        });
    }

    private void finish(final Task task, final long total) {
        remove(task);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!task.cancelled) {
                    task.cb.onProgress(total, total);
                }
                if (!task.cancelled) {
                    task.cb.onSuccess(new DownloadInfo(total, total));
                }
            }
        });
    }

    private void fail(final Task task, final String msg) {
        remove(task);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!task.cancelled) {
                    task.cb.onFail(msg);
                }
            }
        });
    }

    /** Forgets the task when it ends by itself, unless a newer task has taken its key. */
    private void remove(Task task) {
        synchronized (tasks) {
            if (tasks.get(task.key) == task) {
                tasks.remove(task.key);
            }
        }
    }

    private static class Task {
        final String key;
        final String url;
        final File file;
        final DownFileCallback cb;
        volatile boolean cancelled;
        volatile Call call;

        Task(String key, String url, File file, DownFileCallback cb) {
            this.key = key;
            this.url = url;
            this.file = file;
            this.cb = cb;
        }
    }
}
