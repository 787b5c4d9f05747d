/*
 * Runs a delayed, one-shot remote image check for the current recording command. After a scheduled
 * delay it snapshots the collected camera frames and uploads them as Base64 JPEGs with the command
 * id and point code. The server's reply becomes a stored per-command result. Control flows from
 * scheduleStart to a START_PV message on ResultHandler, then startFrameUpload installs a callback,
 * which runs FrameExtractTask on a new thread, then uploadFrames and postDetectionRequest, and the
 * reply returns to ResultHandler, which calls reportResult. The frames sit in the shared
 * frameBytes map, and resultReceived blocks further scheduling once a result is stored. Most
 * methods with logic first offer the call to PatchProxy and return at once when its result reports
 * isSupported.
 */
package app.facecompare;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import jalnoza.command.RecordFlow;

import com.brirovan.remoterecordersdk.util.BitmapUtil;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.OnCommonSingleParamCallback;
import com.garnonia.base.bean.Command;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class RemoteDetector {

    public static PatchChange changeState;

    /**
     * Frames keyed by position: each key becomes the role of an uploaded image, and each value is
     * converted as YUV at the preview width and height. It is concurrent so that FrameExtractTask
     * can iterate it from its own thread.
     */
    public ConcurrentHashMap<String, byte[]> frameBytes = new ConcurrentHashMap<>();
    /**
     * Refreshed from CommonConstants.getAiCheckByIndex(6) on every scheduleStart; when false,
     * nothing is scheduled.
     */
    public boolean aiCheckEnabled;
    /**
     * Point code of the current RecordFlow node, captured when scheduling; the string
     * concatenation turns a null code into the text "null".
     */
    public String pointCode;
    public static RemoteDetector instance;
    public ResultHandler resultHandler;
    public FrameExtractTask frameTask;
    public Command command;
    /**
     * Set once a result is reported; while true, scheduleStart returns without posting anything.
     */
    public AtomicBoolean resultReceived;
    public OnCommonSingleParamCallback<String> callback;
    /**
     * True from startFrameUpload until stopTimer clears it.
     */
    public AtomicBoolean detecting;
    /**
     * Volatile because it may be set from one thread and read on the handler thread when
     * PROBLEM_PV arrives.
     */
    public volatile ResultSink resultSink;
    /**
     * Counts failed-request retries; onFailure reads and bumps it.
     */
    public int retryCount = 0;

    /**
     * ResultHandler uses the no-argument Handler constructor, so it binds to the Looper of the
     * thread that constructs the detector, and every result message is handled on that thread.
     */
    public RemoteDetector(Command command) {
        resultReceived = new AtomicBoolean(false);
        detecting = new AtomicBoolean(false);
        this.command = command;
        this.resultHandler = new ResultHandler();
        this.frameTask = new FrameExtractTask();
    }

    /**
     * Lazy singleton under the class lock. The command is used only when the instance is first
     * created, and later calls return the existing detector unchanged, so setCommand is the way to
     * switch commands. After release, the next call builds a fresh detector.
     */
    public static RemoteDetector getInstance(Command command) {
        PatchResult patchResult = PatchProxy.proxy(new Object[]{command}, null, changeState, true, 1839, new Class[]{Command.class}, RemoteDetector.class);
        if (patchResult.isSupported) {
            return (RemoteDetector) patchResult.result;
        }
        synchronized (RemoteDetector.class) {
            if (instance == null) {
                instance = new RemoteDetector(command);
            }
        }
        return instance;
    }

    /**
     * Posts START_PV to ResultHandler with a 5000 ms delay. For example, a call at t=0 starts the
     * upload setup at about t=5 s, unless stopTimer or reset removes the message first.
     */
    public void scheduleStart() {
        if (PatchProxy.proxy(new Object[0], this, changeState, false, 1840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("RECORDING", "黄暴检测功能：" + "======语音识别指令开始5秒后开始");
        aiCheckEnabled = CommonConstants.getAiCheckByIndex(6);
        if (aiCheckEnabled) {
            // Skips when a result already exists or when release has dropped the handler.
            if (resultReceived.get() || resultHandler == null) {
                return;
            }
            //分点code
            pointCode = RecordFlow.getInstance().getCurrentNode().getPointCode()+"";
            Message msg = Message.obtain();
            msg.what = ResultHandler.START_PV;
            if (resultHandler != null) {
                resultHandler.sendMessageDelayed(msg, 5 * 1000L);
            }
        }
    }

    /**
     * Clears the stored frames and cancels all pending handler messages; it runs on release and
     * after every reported result.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeState, false, 1841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getFrameBytes().clear();
        this.stopTimer();
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeState, false, 1843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.reset();
        // Clearing the static reference lets getInstance build a new detector with reset flags and
        // a new command.
        instance = null;
        frameTask = null;
        resultHandler = null;
        resultSink = null;
    }

    public ConcurrentHashMap<String, byte[]> getFrameBytes() {
        return frameBytes;
    }

    public void setResultSink(ResultSink resultSink) {
        this.resultSink = resultSink;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    public OnCommonSingleParamCallback<String> getCallback() {
        return callback;
    }

    public void setCallback(OnCommonSingleParamCallback<String> callback) {
        this.callback = callback;
    }


    /**
     * Run on a new Thread from the callback installed by startFrameUpload. It copies frameBytes
     * into a plain HashMap so the upload works on a fixed snapshot.
     */
    public class FrameExtractTask implements Runnable {
        public static PatchChange changeState;

        public FrameExtractTask() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeState, false, 1855, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            DrLogger.i("RECORDING", "黄暴检测功能：" + "======抽帧结束");

            Map<String, byte[]> frames = new HashMap<>();
            DrLogger.i("RECORDING", "黄暴检测功能：" + "======新远程开始黄暴检测==");
            for (Map.Entry<String, byte[]> entry : RemoteDetector.this.getFrameBytes().entrySet()) {
                frames.put(entry.getKey(), entry.getValue());
            }

            // Reads command and pointCode as they are when the task runs, and passes resultHandler
            // as the target for the reply.
            uploadFrames(command.getCmdId(), pointCode, frames, resultHandler);
        }
    }

    /**
     * 黄暴检测
     */
    public void uploadFrames(final String cmdId, final String pointCode, Map<String, byte[]> frameMap, final Handler resultHandler) {
        if (PatchProxy.proxy(new Object[]{cmdId, pointCode, frameMap, resultHandler}, this, changeState, false, 1844, new Class[]{String.class, String.class, Map.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("RECORDING", "黄暴检测功能：" + "======新远程帧转换base64");
        String endTime = "";
        Map<String, Object> param = new HashMap<>();
        List<Map<String, String>> list = new ArrayList<>();

        // With no frames, it only adds an upload log entry and returns; no request is sent and no
        // result message follows.
        if (frameMap == null || frameMap.size() == 0) {
            OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "异常类型", "黄暴检测摄像头数据为null");
            return;
        }

        DrLogger.i("RECORDING", "黄暴检测功能：" + "======videoFrameBytesMap.size():" + frameMap.size());
        for (String position : frameMap.keySet()) {
            HashMap<String, String> hashMap = new HashMap<>();
            // Every buffer is converted with the preview width and height, so each must match that
            // size. Flag 0 is Base64.DEFAULT, whose output includes line breaks.
            byte[] jpegData = BitmapUtil.yuv2Bytes(frameMap.get(position), CommonConstants.CAMERA_PREVIEW_WIDTH, CommonConstants.CAMERA_PREVIEW_HEIGHT);
            String encoded = Base64.encodeToString(jpegData, 0);
            hashMap.put("image", encoded);

            hashMap.put("role", position);
            list.add(hashMap);
        }


        // startTime is the device's local time at upload, formatted with the default locale;
        // endTime is always sent as an empty string.
        param.put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        param.put("endTime", endTime);
        param.put("cmdId", cmdId);
        param.put("pointCode", pointCode);
        param.put("imageInfo", list);

        postDetectionRequest(param, resultHandler);
    }

    /**
     * 新远程黄暴检测
     */
    @SuppressLint("WrongConstant")
    public final void postDetectionRequest(final Map<String, Object> params, final Handler handler) {
        if (PatchProxy.proxy(new Object[]{params, handler}, this, changeState, false, 1845, new Class[]{Map.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("RECORDING", "黄暴检测功能：" + "======新远程网络请求");

        // Takes request slot "17" from the shared list; if it is null, nothing is sent and no
        // message reaches the handler.
        final ICommonHttpRequest request = CommonHttpRequestList.getInstance().getCommonHttpRequest("17");
        if (request != null) {
            // The listener is attached before startHttpRequest so the reply is not missed.
            request.setHttpResponse(new ICommonHttpResponse() {

                public static PatchChange changeState;

                @Override
                public void onSuccess(Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{map}, this, changeState, false, 1850, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String code = (String) map.get("resultCode");
                    String message = (String) map.get("resultMsg");
                    Message msg = Message.obtain();
                    msg.obj = message;
                    // Result code "C3200" maps to PROBLEM_PV, "00000" maps to PROBLEM_SUCCESS, and
                    // any other code, including a missing one, maps to CANCEL_PV. resultMsg
                    // travels in msg.obj for the toast.
                    if ("C3200".equals(code)) {
                        msg.what = ResultHandler.PROBLEM_PV;
                    } else if ("00000".equals(code)) {
                        msg.what = ResultHandler.PROBLEM_SUCCESS;
                    } else {
                        msg.what = ResultHandler.CANCEL_PV;
                    }
                    handler.sendMessage(msg);

                }

                @Override
                public void onSuccessList() {

                }

                @Override
                public void onFailure(Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{map}, this, changeState, false, 1851, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // With retryCount starting at 0, failures 1 to 3 each retry (the count goes 1,
                    // 2, 3), and the fourth failure sees 3 > 2, logs, and sends CANCEL_PV, so four
                    // attempts in total.
                    if (retryCount > 2) {
                        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "黄曝检测",
                                "黄曝检测失败", "");
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.CANCEL_PV;
                        handler.sendMessage(msg);
                    } else {
                        retryCount++;
                        // Resends the same request object with the same params, so the response
                        // listener set above still applies.
                        request.startHttpRequest(params);
                    }


                }
            });
            request.startHttpRequest(params);
        }
    }

    /**
     * Does not upload by itself: it installs a callback whose onSuccess, when fired by whoever
     * holds getCallback(), starts FrameExtractTask on a new Thread. Each onSuccess call starts
     * another thread. The argument is cast to String and otherwise ignored, and onError does
     * nothing.
     */
    public final void startFrameUpload() {
        if (PatchProxy.proxy(new Object[0], this, changeState, false, 1847, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            setCallback(new OnCommonSingleParamCallback() {
                public static PatchChange changeState;

                public void startThread(String datastr) {
                    if (PatchProxy.proxy(new Object[]{datastr}, this, changeState, false, 1852, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        new Thread(RemoteDetector.getFrameTask(RemoteDetector.this)).start();
                    }
                }

                @Override
                public void onError(String arg0) {
                }

                @Override
                public void onSuccess(Object arg0) {
                    if (PatchProxy.proxy(new Object[]{arg0}, this, changeState, false, 1853, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        startThread((String) arg0);
                    }
                }
            });
            detecting.set(true);
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending message, whether a queued START_PV or
     * an unhandled result. When the handler is already null, detecting keeps its value.
     */
    public void stopTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeState, false, 1842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (resultHandler != null) {
            detecting.set(false);
            resultHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Reached from ResultHandler for every outcome. It first marks the result as received, then
     * clears the frames and pending messages, then stores one result built from RecordTimer's
     * current time text and the status.
     */
    public final void reportResult(String status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeState, false, 1846, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        resultReceived.set(true);
        reset();
        //创建一次结果
        QualityResult.CmdAiResult cmdAiResult = QualityResultControl.getInstance().createVolienceRealCheck(RecordTimer.getInstance().getTimeText(), status);
        // The result is stored under the command's chapter and command indexes, so the command
        // must be set before any result arrives.
        QualityResultControl.getInstance().updateCmdAiResult(command.getChapterIndex(), command.getCommandIndex(), cmdAiResult);
    }

    /**
     * Static accessors and forwarders that take the detector explicitly; ResultHandler reaches the
     * outer instance through them.
     */
    public static int getRetryCount(RemoteDetector remoteDetector) {
        return remoteDetector.retryCount;
    }

    /**
     * Post-increment: if retryCount is 2, this stores 3 and returns 2.
     */
    public static int incrementRetryCount(RemoteDetector remoteDetector) {
        int i = remoteDetector.retryCount;
        remoteDetector.retryCount = i + 1;
        return i;
    }

    public static void startDetection(RemoteDetector remoteDetector) {
        if (PatchProxy.proxy(new Object[]{remoteDetector}, null, changeState, true, 1848, new Class[]{RemoteDetector.class}, Void.TYPE).isSupported) {
            return;
        } else {
            remoteDetector.startFrameUpload();
        }
    }

    public static void finishDetection(RemoteDetector remoteDetector, String status) {
        if (PatchProxy.proxy(new Object[]{remoteDetector, status}, null, changeState, true, 1849, new Class[]{RemoteDetector.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            remoteDetector.reportResult(status);
        }
    }

    public static ResultSink getResultSink(RemoteDetector remoteDetector) {
        return remoteDetector.resultSink;
    }

    public static FrameExtractTask getFrameTask(RemoteDetector remoteDetector) {
        return remoteDetector.frameTask;
    }

    public static Command getCommand(RemoteDetector remoteDetector) {
        return remoteDetector.command;
    }

    public static String getPointCode2(RemoteDetector remoteDetector) {
        return remoteDetector.pointCode;
    }

    public static ResultHandler getResultHandler(RemoteDetector remoteDetector) {
        return remoteDetector.resultHandler;
    }

    /**
     * Message codes: START_PV starts the upload setup, while CANCEL_PV, PROBLEM_PV and
     * PROBLEM_SUCCESS each finish the detection with a status.
     */
    public class ResultHandler extends Handler {
        public static final int CANCEL_PV = 1001;
        public static PatchChange changeState = null;
        static final int PROBLEM_PV = 1002;
        static final int PROBLEM_SUCCESS = 1003;
        static final int START_PV = 1000;

        public ResultHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeState, false, 1854, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case START_PV:
                    DrLogger.i("RECORDING", "黄暴检测功能：" + "======新远程结果:START_PV");
                    RemoteDetector.startDetection(RemoteDetector.this);
                    return;
                case CANCEL_PV:
                    DrLogger.i("RECORDING", "黄暴检测功能：" + "======新远程结果:CANCEL_PV");
                    // CANCEL_PV and PROBLEM_PV both store status "02"; only PROBLEM_SUCCESS stores
                    // "01".
                    RemoteDetector.finishDetection(RemoteDetector.this, "02");
                    return;
                case PROBLEM_PV:
                    DrLogger.i("RECORDING", "黄暴检测功能：" + "======新远程结果:PROBLEM_PV");
                    RemoteDetector.finishDetection(RemoteDetector.this, "02");
                    // The server message is shown and forwarded only when it is non-empty, trimmed
                    // first; the status "02" is already stored before this.
                    String returnStr = msg.obj == null ? null : msg.obj.toString();
                    if (!TextUtils.isEmpty(returnStr)) {
                        PAFFToast.showCenter(returnStr.trim());
                        if (RemoteDetector.getResultSink(RemoteDetector.this) != null) {
                            RemoteDetector.getResultSink(RemoteDetector.this).sendMessage(returnStr.trim());
                        }
                        return;
                    }
                    return;
                case PROBLEM_SUCCESS:
                    DrLogger.i("RECORDING", "黄暴检测功能：" + "======新远程结果:PROBLEM_SUCCESS");
                    RemoteDetector.finishDetection(RemoteDetector.this, "01");
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Receives the trimmed server message for a PROBLEM_PV result, in addition to the toast.
     */
    public interface ResultSink {
        void sendMessage(String tip);
    }
}
