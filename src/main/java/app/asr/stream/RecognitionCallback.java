/*
 * Handles the HTTP outcome of a SESSION_BEGIN request. A "0" result code starts the pre-speech
 * countdown and the first audio packet, which begins the one-at-a-time packet chain in the engine.
 * Any other code, or a body that is not JSON, cancels quietly and reports an error. A transport
 * failure is retried after one second through BeginRetryRunnable while retryCount is within
 * maxRetries.
 */
package app.asr.stream;

import android.os.Message;

import app.speech.util.ProgressHelper;
import app.speech.log.SpeechLogger;
import app.speech.util.ResultCallback;

import org.json.JSONObject;

// 会话开始（begin）请求的回调：处理请求结果和重试逻辑
public class RecognitionCallback implements ResultCallback<String> {


    public final AsrStreamEngine engine;
    public final String requestId;

    public RecognitionCallback(AsrStreamEngine engine, String requestId) {
        this.engine = engine;
        this.requestId = requestId;
    }

    @Override
    public void onFailure(final int errorCode, final String errorMsg, final Throwable t) {
        // With maxRetries 5, failures at counts 0 to 5 are retried and the seventh failure is
        // reported.
        if (AsrStreamEngine.getRetryCount(engine) <= AsrStreamEngine.getMaxRetries(engine)) {
            // Later packets start smaller after a failed begin; the first successful audio packet
            // restores 15360.
            AsrStreamEngine.setBufferLimit(engine, 3840);
            SpeechLogger.error("asr stream begin retry", AsrStreamEngine.getRetryCount(engine) + "次");
            if (AsrStreamEngine.getCallback(engine) != null && AsrStreamEngine.getParams(engine) != null
                    && AsrStreamEngine.getParams(engine).isOnCallBackLogInfo()) {
                AsrStreamEngine.getCallback(engine).onLogInfo(requestId + "",
                        "asr stream begin retry" + AsrStreamEngine.getRetryCount(engine) + "次");
            }
            AsrStreamEngine.incrementRetryCount(engine);
            // When the work thread has already quit, neither a retry nor an error report is made.
            if (AsrStreamEngine.getNoticeThread(engine) != null && AsrStreamEngine.getNoticeThread(engine).isAlive()) {
                //重试,此处时 begin重试，所以延迟后重新启动
                AsrStreamEngine.getWorkHandler(engine).postDelayed(
                        new BeginRetryRunnable(this, errorCode, errorMsg, t), 1000);
            }
        } else {
            AsrStreamEngine.reportError(engine, requestId, errorCode, errorMsg, t);
        }
    }

    @Override
    public void onSuccess(final String result) {
        // A begin that reached the server resets the shared retry count, whatever the result code.
        AsrStreamEngine.setRetryCount(engine, 0);
        SpeechLogger.error("AsrStreamEngine", result);
        try {
            // 解析 JSON
            JSONObject json = new JSONObject(result);
            // optString gives "" for a missing code, which takes the error branch; optInt then
            // reports 40001.
            String resultCode = json.optString("resultCode");
            if ("0".equals(resultCode)) {//成功 给个开始计数消息
                // 开始前端点倒计时
                if (AsrStreamEngine.getTimerHandler(engine) != null) {
                    // Sent with no delay, so the first countdown decrement happens at once.
                    AsrStreamEngine.getTimerHandler(engine).obtainMessage(engine.MSG_PRE_TIMEOUT, requestId).sendToTarget();
                }

                if (AsrStreamEngine.getWorkHandler(engine) != null) {
                    Message message = Message.obtain(AsrStreamEngine.getWorkHandler(engine), engine.MSG_SEND_AUDIO, requestId);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
            } else { //错误
                // Stops timers, clears buffered audio and closes the input stream before
                // reporting; no end request is sent for a begin the server rejected.
                AsrStreamEngine.invokeCancel(engine);
                String errMsg = "";
                try {
                    errMsg = json.getString("resultMsg");
                } catch (Exception e) {
                }
                AsrStreamEngine.reportError(engine, requestId, json.optInt("resultCode", 40001), errMsg, null);
            }
        } catch (Exception e1) {
            // A response that is not JSON ends the session as a rejected begin does, with 40001.
            SpeechLogger.error("error", e1.toString());
            if (AsrStreamEngine.getCallback(engine) != null && AsrStreamEngine.getParams(engine) != null
                    && AsrStreamEngine.getParams(engine).isOnCallBackLogInfo()) {
                AsrStreamEngine.getCallback(engine).onLogInfo(requestId + "", e1.toString());
            }
            AsrStreamEngine.invokeCancel(engine);
            AsrStreamEngine.reportError(engine, requestId, 40001, "", e1);
        }


    }

    @Override
    public void onState(int state) {

    }


    @Override
    public void onLevel(float level) {
        ProgressHelper.reportLevel(this, level);
    }

    @Override
    public void onPosition(long position, float progress) {

    }


}
