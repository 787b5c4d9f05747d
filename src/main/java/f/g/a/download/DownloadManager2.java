/*
 * Starts and tracks file downloads on a fixed pool of five worker threads. Each request is wrapped
 * in this package's DownloadTask, built around an app.download.core.task.DownloadTask record.
 * downloadTo skips files already at their destination, fills the record, starts the task and keeps
 * it in tasks. The finishListener created in init removes a task from tasks once it completes.
 * Listeners are stored under the key "public" for every task or "private" for one task, and the
 * user id read from the UserInfo preferences is stamped on each record that downloadTo creates.
 */
package f.g.a.download;

import android.content.Context;
import android.content.SharedPreferences;

import app.upgrade.UpgradePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadManager2 {
    public Context context;
    public SharedPreferences preferences;
    public ArrayList<DownloadTask> tasks = new ArrayList<>();
    public DownloadListener2 listener;
    public ThreadPoolExecutor executor;
    /**
     * Used as both the core and the maximum pool size, so the pool never grows past five threads.
     */
    public final int maxThreads = 5;
    public DownloadTask.FinishListener finishListener = null;
    public boolean resumable = false;
    /**
     * Replaced in init by the stored "UserID" preference, which falls back to this same value.
     */
    public String userId = "ACME";

    /**
     * context must be assigned before init runs, because init reads this.context to open the
     * preferences.
     */
    public DownloadManager2(Context context) {
        this.context = context;
        init(context);
    }

    /**
     * A null target sends the file to the default path under UpgradePaths.getFileDir().
     */
    public int download(String downloadId, String url, String fileName) {
        return downloadTo(downloadId, url, fileName, null);
    }

    /**
     * Returns 1 when a task was started and -1 when the destination file already exists. A null
     * downloadId falls back to fileName, so download(null, url, "a.apk") tracks the task under the
     * name "a.apk".
     */
    public int downloadTo(String downloadId, String url, String fileName, String targetPath) {
        downloadId = downloadId == null ? fileName : downloadId;
        int downloadable = checkDownloadable(downloadId, fileName, targetPath);
        if (downloadable != 1) {
            return downloadable;
        }
        app.download.core.task.DownloadTask task = new app.download.core.task.DownloadTask();
        task.setUserId(userId);
        // Zero sizes make the task treat this as a fresh download and size the temp file from the
        // response.
        task.setDownloadedSize(0);
        task.setTotalSize(0);
        task.setName(downloadId);
        task.setFileName(fileName);
        task.setUrl(url);

        // Default path: the sanitized id in parentheses, followed by the file name.
        // checkDownloadable builds the same string, so both must change together.
        if (targetPath == null)
            task.setPath(UpgradePaths.getFileDir() + "/(" + UpgradePaths.sanitizeFileName(downloadId) + ")" + fileName);
        else
            task.setPath(targetPath);

        // saveToDB is true, so the constructor runs syncProgress once.
        DownloadTask downloadTask = new DownloadTask(context, task, executor, userId, resumable, true);
        downloadTask.setManager(finishListener);
        if (resumable) {
            downloadTask.setResumable(true);
        } else {
            downloadTask.setResumable(false);
        }

        // start only posts the start message, so the public listener added on the next line is
        // already registered when that message is handled, provided this runs on the thread that
        // owns the Handler's looper.
        downloadTask.start();
        downloadTask.setListener("public", listener);
        tasks.add(downloadTask);
        return 1;
    }

    /**
     * 检查需要下载的文件是否已存在
     *
     * @param downloadId 下载的文件ID
     * @param fileName   下载的文件名
     * @param targetPath 目标文件路径
     * @return 文件已存在返回-1，否则返回1
     */
    public final int checkDownloadable(String downloadId, String fileName, String targetPath) {
        // Either way, any existing file at the resolved destination blocks the download, whatever
        // its size or contents.
        if (targetPath == null) {
            String targetPath2 = UpgradePaths.getFileDir() + "/(" + UpgradePaths.sanitizeFileName(downloadId) + ")" + fileName;
            File file = new File(targetPath2);
            if (file.exists()) {
                return -1;
            }
        } else {
            File file = new File(targetPath);
            if (file.exists()) {
                return -1;
            }
        }
        return 1;
    }

    /**
     * Linear search by record name; a null id always yields null.
     */
    public final DownloadTask findTask(String downloadId) {
        for (int i = 0; i < tasks.size(); i++) {
            DownloadTask task = tasks.get(i);
            if (downloadId != null && downloadId.equals(task.getName())) {
                return task;
            }
        }
        return null;
    }

    public final void init(Context context) {
        // Up to 2000 submitted threads wait in the queue. With core equal to max, the 30-second
        // keep-alive does not shrink the pool.
        executor = new ThreadPoolExecutor(maxThreads, maxThreads, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(2000));
        finishListener = new DownloadTask.FinishListener() {
            @Override
            public void onFinished(String downloadId) {
                // Breaking right after the removal keeps the cached len from indexing past the
                // shortened list.
                for (int i = 0, len = tasks.size(); i < len; i++) {
                    DownloadTask task = tasks.get(i);
                    if (task.getName().equals(downloadId)) {
                        tasks.remove(task);
                        break;
                    }
                }
            }
        };

        preferences = this.context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        userId = preferences.getString("UserID", "ACME");

        // tasks is empty on a freshly built manager, so this only stops tasks when init is called
        // again.
        stopAll();
    }

    /**
     * An unknown id reports false instead of failing.
     */
    public boolean isRunning(String downloadId) {
        DownloadTask task = findTask(downloadId);
        if (task != null) {
            return task.isRunning();
        }
        return false;
    }

    /**
     * Replaces the "public" listener on every tracked task; a null value removes it. Tasks started
     * later receive it in downloadTo.
     */
    public void setListener(DownloadListener2 l) {
        this.listener = l;
        int len = tasks.size();
        for (int i = 0; i < len; i++) {
            DownloadTask task = tasks.get(i);
            task.setListener("public", listener);
        }
    }

    /**
     * Only the first task with a matching name gets the "private" listener.
     */
    public void setTaskListener(String downloadId, DownloadListener2 l) {
        for (int i = 0, len = tasks.size(); i < len; i++) {
            DownloadTask task = tasks.get(i);
            if (task.getName().equals(downloadId)) {
                task.setListener("private", l);
                break;
            }
        }
    }

    /**
     * Only a change from off to on reaches existing tasks. Turning it off changes only tasks
     * created later, so already tracked tasks stay resumable.
     */
    public void setResumable(boolean b) {
        if (!resumable && b)
            for (int i = 0, len = tasks.size(); i < len; i++) {
                DownloadTask task = tasks.get(i);
                task.setResumable(true);
            }
        resumable = b;
    }

    /**
     * Stopped tasks stay in tasks, because cancel posts a pause and not a finish, so
     * finishListener never removes them.
     */
    public void stopAll() {
        for (int i = 0, len = tasks.size(); i < len; i++) {
            DownloadTask task = tasks.get(i);
            task.stop();
        }
    }

    /**
     * Only the first task with the matching name is stopped.
     */
    public void stopTask(String downloadId) {
        for (int i = 0, len = tasks.size(); i < len; i++) {
            DownloadTask task = tasks.get(i);
            if (task.getName().equals(downloadId)) {
                task.stop();
                break;
            }
        }
    }
}
