/*
 * Runs on the work thread one second after a failed begin request. When params are still set it
 * marks them as a retry and restarts through start2; otherwise it reports the original failure.
 */
package app.asr.stream;

//专门负责 上一次启动失败了，延迟后的重试启动
public class BeginRetryRunnable implements Runnable {
    public final RecognitionCallback callback;
    public final int errorCode;
    public final String errorMessage;
    public final Throwable throwable;

    public BeginRetryRunnable(final RecognitionCallback callback, int errorCode, String errorMessage, Throwable throwable) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        if (AsrStreamEngine.getParams(callback.engine) != null) {
            // 标记为重试后重新启动会话
            AsrStreamEngine.getParams(callback.engine).setRetryFlag(true);
            // start2 creates a new session id and thread, and the retry flag lets it skip the
            // fast-click check.
            callback.engine.start2(AsrStreamEngine.getParams(callback.engine));
        } else {
            AsrStreamEngine.reportError(callback.engine, callback.requestId, errorCode, errorMessage, throwable);
        }
    }
}
