/*
 * Receives a preloader's reports: start failure with a code and message, start success, progress
 * as done and total, and load failure.
 */
package app.preload;

public interface PreLoadCallback {
    /**
     * 预加载启动错误
     */
    void onStartError(String code, String message);

    /**
     * 预加载启动成功
     */
    void onStartSuccess();

    /**
     * 预加载进度
     */
    void onLoadProgress(int done, int total);

    /**
     * 预加载出错
     */
    void onLoadError(String code, String message);
}
