/*
 * Callbacks that DownloadTask's Handler calls, each with the shared download record after its
 * downloaded size has been refreshed.
 */
package f.g.a.download;

import app.download.core.task.DownloadTask;

public interface DownloadListener2 {

    void onStart(DownloadTask task);

    void onPause(DownloadTask task, boolean resumable);

    void onProgress(DownloadTask task, boolean resumable);

    void onError(DownloadTask task);

    void onComplete(DownloadTask task);
}
