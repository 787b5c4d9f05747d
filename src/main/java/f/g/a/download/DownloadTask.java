/*
 * Runs one HTTP download on an executor thread. It writes into a temp file under UpgradePaths'
 * temp directory, named with the sanitized record name in parentheses before the file name, then
 * renames that file to the record's path. The worker reports by posting message codes to handler,
 * which calls the notify methods. Those methods fan out to every listener and, on finish, to the
 * FinishListener. start submits a new worker only when thread is null; stop cancels and clears it,
 * and the worker also clears it when it ends.
 */
package f.g.a.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.upgrade.UpgradePaths;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadTask {
    public DownloadThread thread;

    public HashMap<String, DownloadListener2> listeners;
    public FinishListener manager;
    public String userId;
    public ThreadPoolExecutor executor;
    /**
     * handleMessage dispatches on these values, so they must stay distinct.
     */
    public int msgStart = 0, msgPause = 1, msgProgress = 2, msgError = 3, msgFinish = 4;
    public final String folder = UpgradePaths.getTempDir();
    public boolean resumable = false;
    /**
     * Written by the worker and read by the Handler side; increments and the pause reset both lock
     * on this task.
     */
    public volatile long totalSize = 0, downloadedSize = 0;
    /**
     * The worker loops while retryCount is below maxRetry, and every exit path sets it to
     * maxRetry.
     */
    public int retryCount = 0, maxRetry = 3;
    /**
     * Task-level flag reported by isRunning(), separate from the worker's own isRunning field.
     */
    public boolean running = false;
    public app.download.core.task.DownloadTask info;

    /**
     * Progress starts from the record's sizes. When saveToDB is set, those sizes are written back
     * only if resumeAble is true.
     */
    public DownloadTask(Context context, app.download.core.task.DownloadTask downloadTask, ThreadPoolExecutor executor, String userId, boolean resumeAble, boolean saveToDB) {
        resumable = resumeAble;
        this.executor = executor;
        this.userId = userId;

        totalSize = downloadTask.getTotalSize();
        downloadedSize = downloadTask.getDownloadedSize();

        listeners = new HashMap<>();
        info = downloadTask;
        if (saveToDB) {
            syncProgress();
        }
    }

    /**
     * Unlike syncProgress, this copies downloadedSize into the record whether or not the task is
     * resumable.
     */
    public app.download.core.task.DownloadTask refreshInfo() {
        info.setDownloadedSize(downloadedSize);
        return info;
    }


    public String getName() {
        return info.getName();
    }

    public boolean isRunning() {
        return running;
    }

    public class DownloadThread extends Thread {
        public HttpURLConnection connection;
        public RandomAccessFile file;
        public InputStream input;
        public URL url;
        public int lastPercent = -1;
        /**
         * Cleared by cancel; the copy loop and the catch block check it to tell a stop from a
         * failure.
         */
        public volatile boolean isRunning = true;

        @Override
        public void run() {
            while (retryCount < maxRetry) {
                try {
                    // Already complete: posts a progress message and leaves the loop, without
                    // moving the file or posting finish. notifyProgress ignores arg1.
                    if (downloadedSize == totalSize && totalSize > 0) {
                        running = false;
                        Message msg = new Message();
                        msg.what = msgProgress;
                        msg.arg1 = 100;
                        handler.sendMessage(msg);
                        retryCount = maxRetry;
                        thread = null;
                        continue;
                    }
                    url = new URL(info.getUrl());
                    connection = (HttpURLConnection) url.openConnection();
                    // 5 seconds to connect and 10 seconds between reads before an attempt throws.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);

                    // An unknown total means nothing usable is on disk, so the temp file is
                    // created fresh.
                    if (totalSize < 1) {
                        prepareFile();
                    } else {
                        // This temp path must match prepareFile, moveToTarget and the delete on a
                        // failed move.
                        String path = folder + "/(" + UpgradePaths.sanitizeFileName(info.getName()) + ")" + info.getFileName();
                        File f = new File(path);
                        if (f.exists()) {
                            // 断点续传：从已下载位置继续
                            file = new RandomAccessFile(path, "rwd");
                            // Resume point: with 4096 bytes already saved, writing starts at
                            // offset 4096 and the request asks for "bytes=4096-".
                            file.seek(downloadedSize);
                            connection.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
                        } else {
                            // The temp file has vanished, so progress is reset and the download
                            // starts from zero.
                            totalSize = 0;
                            downloadedSize = 0;
                            syncProgress();
                            prepareFile();
                        }
                    }

                    input = connection.getInputStream();
                    byte[] buffer = new byte[4096];
                    int len = 0;
                    while ((len = input.read(buffer)) != -1) {
                        // Checked after each read, so a chunk read after cancel is never written.
                        if (!isRunning) {
                            break;
                        }
                        file.write(buffer, 0, len);
                        // Locking on the task keeps this increment from interleaving with
                        // notifyPause's reset.
                        synchronized (DownloadTask.this) {
                            if (isRunning) {
                                downloadedSize += len;
                            }
                        }

                        // For 1500 of 3000 bytes, percent is 50. lastPercent persists across
                        // attempts, so each whole percent is posted at most once; with an unknown
                        // total it stays 0, and only the first chunk posts.
                        int percent = totalSize > 0 ? (int) (downloadedSize * 100 / totalSize) : 0;
                        if (percent > lastPercent) {
                            lastPercent = percent;
                            handler.sendEmptyMessage(msgProgress);
                        }
                    }
                    // With no Content-Length, the total becomes whatever was read once the stream
                    // ends.
                    if (totalSize < 1 && isRunning) {
                        totalSize = downloadedSize;
                        info.setTotalSize(totalSize);
                    }
                    if (downloadedSize == totalSize && totalSize > 0) {
                        if (moveToTarget()) {
                            handler.sendEmptyMessage(msgFinish);
                        } else {
                            // A failed move discards the temp file, so a later start downloads
                            // everything again.
                            new File(folder + "/(" + UpgradePaths.sanitizeFileName(info.getName()) + ")" + info.getFileName()).delete();
                            handler.sendEmptyMessage(msgError);
                        }
                        thread = null;
                        running = false;
                    } else if (isRunning) {
                        if (!resumable) {
                            downloadedSize = 0;
                        }
                        syncProgress();
                        thread = null;
                        running = false;
                        handler.sendEmptyMessage(msgError);
                    }
                    // A normal pass, complete or not, never retries.
                    retryCount = maxRetry;
                } catch (Exception e) {
                    // A cancel ends quietly. A resumable task retries until three attempts have
                    // failed, then reports an error. A non-resumable task resets and reports an
                    // error at once.
                    if (!isRunning) {
                        retryCount = maxRetry;
                    } else if (resumable) {
                        if (++retryCount >= maxRetry) {
                            if (totalSize > 0) {
                                syncProgress();
                            }
                            executor.remove(thread);
                            thread = null;
                            running = false;
                            handler.sendEmptyMessage(msgError);
                        }
                    } else {
                        downloadedSize = 0;
                        retryCount = maxRetry;
                        running = false;
                        thread = null;
                        handler.sendEmptyMessage(msgError);
                    }

                    e.printStackTrace();
                } finally {
                    // Each resource is closed in its own try, so one failure does not keep the
                    // others open.
                    try {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (input != null) {
                            input.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (file != null) {
                            file.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Called by stop. It ends the retry loop, saves progress if a total is known, and posts a
         * pause so listeners hear onPause.
         */
        public void cancel() {
            isRunning = false;
            retryCount = maxRetry;
            if (totalSize > 0) {
                syncProgress();
            }
            handler.sendEmptyMessage(msgPause);
        }

        /**
         * Sizes the temp file to the response's Content-Length and records it as the total.
         */
        public final void prepareFile() throws Exception {
            long len = connection.getContentLength();
            createFolder();
            file = new RandomAccessFile(folder + "/(" + UpgradePaths.sanitizeFileName(info.getName()) + ")" + info.getFileName(), "rwd");
            // getContentLength returns -1 when the header is absent, so the file starts empty and
            // the total is settled after reading.
            if (len <= 0) {
                file.setLength(0);
                downloadedSize = 0;
            } else {
                file.setLength(len);
                info.setTotalSize(len);
                totalSize = len;
                if (isRunning) {
                    syncProgress();
                }
            }
        }
    }

    /**
     * Returns true if the temp directory exists or was just created, and false on any failure.
     */
    public final boolean createFolder() {
        try {
            File folder = new File(this.folder);
            if (folder.exists() || folder.mkdirs()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void notifyStart() {
        if (!listeners.isEmpty()) {
            for (DownloadListener2 listener : listeners.values()) {
                listener.onStart(refreshInfo());
            }
        }
    }

    /**
     * A non-resumable pause drops progress, so the next start begins from zero.
     */
    public final void notifyPause() {
        if (!resumable) {
            synchronized (this) {
                downloadedSize = 0;
            }
        }
        if (!listeners.isEmpty()) {
            for (DownloadListener2 listener : listeners.values()) {
                listener.onPause(refreshInfo(), resumable);
            }
        }
    }

    public final void notifyProgress() {
        if (!listeners.isEmpty()) {
            for (DownloadListener2 listener : listeners.values()) {
                listener.onProgress(refreshInfo(), resumable);
            }
        }
    }

    /**
     * The manager is told after the listeners, and it removes the task from its list by name.
     */
    public final void notifyFinish() {
        if (!listeners.isEmpty()) {
            for (DownloadListener2 listener : listeners.values()) {
                listener.onComplete(refreshInfo());
            }
        }
        if (manager != null) {
            manager.onFinished(info.getName());
        }
    }

    /**
     * Android's no-argument Handler constructor binds to the constructing thread's Looper, so a
     * DownloadTask must be created on a thread that has one. All notify calls then run on that
     * thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == msgStart) {
                notifyStart();
            } else if (msg.what == msgPause) {
                notifyPause();
            } else if (msg.what == msgProgress) {
                notifyProgress();
            } else if (msg.what == msgError) {
                notifyError();
            } else if (msg.what == msgFinish) {
                notifyFinish();
            }
        }
    };

    public final void notifyError() {
        if (!listeners.isEmpty()) {
            for (DownloadListener2 listener : listeners.values()) {
                listener.onError(refreshInfo());
            }
        }
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }

    /**
     * Non-resumable tasks never write progress into the record here.
     */
    public final void syncProgress() {
        if (resumable) {
            info.setDownloadedSize(downloadedSize);
        }
    }

    /**
     * A null listener removes whatever was stored under that key.
     */
    public void setListener(String key, DownloadListener2 listener) {
        if (listener == null) {
            removeListener(key);
        } else {
            listeners.put(key, listener);
        }
    }

    public void setManager(FinishListener m) {
        manager = m;
    }

    public void setResumable(boolean b) {
        resumable = b;
    }

    /**
     * Does nothing while a worker exists. Otherwise the retry count is reset, and the start
     * message is posted before the worker is queued.
     */
    public void start() {
        if (thread == null) {
            retryCount = 0;
            running = true;
            handler.sendEmptyMessage(msgStart);
            thread = new DownloadThread();
            executor.execute(thread);
        }
    }

    /**
     * The running flag is cleared before cancel, so the pause callback already sees the task as
     * stopped.
     */
    public void stop() {
        if (thread != null) {
            running = false;
            thread.cancel();
            executor.remove(thread);
            thread = null;
        }
    }

    public interface FinishListener {
        void onFinished(String name);
    }

    /**
     * Deletes any existing destination and creates its parent folder, then renames the temp file.
     * The record's path must contain a '/'. The result is false if File.renameTo fails, for
     * example across file systems.
     */
    public boolean moveToTarget() {
        File dest = new File(info.getPath());
        if (dest.exists()) {
            dest.delete();
        }
        File source = new File(folder + "/(" + UpgradePaths.sanitizeFileName(info.getName()) + ")" + info.getFileName());
        String targetFileDirPath = info.getPath().substring(0, info.getPath().lastIndexOf("/"));
        File targetFileDir = new File(targetFileDirPath);
        if (!targetFileDir.exists()) {
            targetFileDir.mkdirs();
        }
        return source.renameTo(dest);
    }

}
