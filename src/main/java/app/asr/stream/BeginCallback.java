/*
 * Handles the server's reply to the SESSION_BEGIN request that StreamAsrEngine.sendRequest posts.
 * It reads and changes the engine's fields only through the engine's static accessors. A transport
 * failure is retried through a BeginRetryTask, posted to the work handler one second later, up to
 * the engine's retry limit; past that limit the failure goes to the engine's reportError. An
 * accepted reply (resultCode "0") starts the front-endpoint countdown and the chain of SESSION_IN
 * uploads. A refused or unreadable reply cancels the session locally and reports an error.
 */
package app.asr.stream;

import android.os.Message;

import app.speech.log.SpeechLogger;
import app.speech.util.ProgressHelper;
import app.speech.util.ResultCallback;

import org.json.JSONObject;

public class BeginCallback implements ResultCallback<String> {

    /**
     * The engine whose retry count, chunk size, handlers and callback this reply acts on.
     */
    public final StreamAsrEngine outer;
    /**
     * Request id of the begin being answered. It becomes the session id of the first upload and of
     * the first front tick, and the id in every error report.
     */
    public final String contentBeginRequest;

    public BeginCallback(StreamAsrEngine outerInstance, String contentBeginRequest) {
        this.outer = outerInstance;
        this.contentBeginRequest = contentBeginRequest;
    }

    @Override
    public void onFailure(final int errorCode, final String errorMsg, final Throwable errorThrowable) {

        // Retries run while the shared retryCount is at most netRetryTimes, and the count is
        // raised only after this check. With a limit of 5, six retries are made and the seventh
        // failure in a row is reported.
        if (StreamAsrEngine.getRetryCount(outer) <= StreamAsrEngine.getNetRetryTimes(outer)) {

            StreamAsrEngine.setMaxChunkSize(outer, 3840);//重试时减小发送包大小
            SpeechLogger.error("asr stream begin retry", StreamAsrEngine.getRetryCount(outer) + "次");
            if (StreamAsrEngine.getCallback(outer) != null && StreamAsrEngine.getParams(outer) != null && StreamAsrEngine.getParams(outer).isOnCallBackLogInfo()) {
                StreamAsrEngine.getCallback(outer).onLogInfo(contentBeginRequest + "", "asr stream begin retry" + StreamAsrEngine.getRetryCount(outer) + "次");
            }

            StreamAsrEngine.incrementRetryCount(outer);

            if (null != StreamAsrEngine.getNoticeThread(outer) && StreamAsrEngine.getNoticeThread(outer).isAlive()) {

                // If the work thread is gone, the failure is dropped: there is no retry and no
                // error report.
                StreamAsrEngine.getWorkHandler(outer).postDelayed(new BeginRetryTask(this, errorCode, errorMsg, errorThrowable), 1000);
            }
        } else {

            StreamAsrEngine.reportError(outer, contentBeginRequest, errorCode, errorMsg, errorThrowable);
        }
    }

    @Override
    public void onSuccess(String data) {
        StreamAsrEngine.setRetryCount(outer, 0);

        SpeechLogger.error("AsrStreamEngine", data);

        try {

            JSONObject toJSONObject = new JSONObject(data);

            String resultCode = toJSONObject.optString("resultCode");

            boolean isResultCodeSuccess = "0".equals(resultCode);

            if (isResultCodeSuccess) {

                if (null != StreamAsrEngine.getTimerHandler(outer)) {

                    // The first front tick goes out with no delay, so the countdown starts as soon
                    // as the server accepts; the first SESSION_IN is queued on the same looper
                    // right after it.
                    StreamAsrEngine.getTimerHandler(outer).obtainMessage(outer.msgFrontTick, contentBeginRequest).sendToTarget();
                }

                if (null != StreamAsrEngine.getWorkHandler(outer)) {

                    Message msgSend = Message.obtain(StreamAsrEngine.getWorkHandler(outer), outer.msgSessionIn, contentBeginRequest);
                    if (null != msgSend) {

                        msgSend.sendToTarget();
                    }
                }
            } else {

                StreamAsrEngine.callCancelNow(outer);

                String resultMsg = "";
                try {
                    resultMsg = toJSONObject.getString("resultMsg");
                } catch (Exception ignored) {
                }

                final String finalErrorString = resultMsg;

                // A missing or non-numeric resultCode is reported as 40001, the code of an
                // unreadable reply.
                StreamAsrEngine.reportError(outer, contentBeginRequest, toJSONObject.optInt("resultCode", 40001), finalErrorString, null);
            }
        } catch (Exception e) {

            SpeechLogger.error("error", e.toString());
            if (StreamAsrEngine.getCallback(outer) != null && StreamAsrEngine.getParams(outer) != null && StreamAsrEngine.getParams(outer).isOnCallBackLogInfo()) {
                StreamAsrEngine.getCallback(outer).onLogInfo(contentBeginRequest + "", e.toString());
            }
            // A reply that is not JSON ends the session as a refused begin does, with 40001.
            StreamAsrEngine.callCancelNow(outer);
            StreamAsrEngine.reportError(outer, contentBeginRequest, 40001, "", e);
        }
    }

    @Override
    public void onState(final int state) {
    }

    @Override
    public void onLevel(float level) {
        ProgressHelper.reportLevel(this, level);
    }

    @Override
    public void onPosition(long position, float total) {
    }
}
