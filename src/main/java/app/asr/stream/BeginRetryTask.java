/*
 * Runs one delayed retry of a failed session begin on the engine's work thread. When params are
 * present it sets their retry flag, which makes start2 skip its rapid-start check, and restarts
 * the whole start sequence with a new request id. Without params it reports the original failure
 * instead.
 */
package app.asr.stream;

public class BeginRetryTask implements Runnable {

    public final BeginCallback outInstance;
    public final int errorCode;
    public final String errorMsg;
    public final Throwable errorThrowable;

    public BeginRetryTask(BeginCallback beginCallback, int errorCode, String errorMsg, Throwable errorThrowable) {
        this.outInstance = beginCallback;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.errorThrowable = errorThrowable;
    }

    @Override
    public void run() {
        if (null != StreamAsrEngine.getParams(outInstance.outer)) {

            StreamAsrEngine.getParams(outInstance.outer).setRetryFlag(true);
            outInstance.outer.start2(StreamAsrEngine.getParams(outInstance.outer));
        } else {
            StreamAsrEngine.reportError(outInstance.outer, outInstance.contentBeginRequest, errorCode, errorMsg, errorThrowable);
        }
    }
}
