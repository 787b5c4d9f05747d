/*
 * Runs a one-time content check on camera frames during a voice command and records its outcome
 * for the current command. startPornographicAndViolenceDetect posts START_PV to PornDetectHandler
 * five seconds later. The handler installs a callback, and each call to that callback's onSuccess
 * starts a thread running PornRunnable, which base64-encodes the frames in localHashData and sends
 * them through HTTP request "17". The reply is mapped to PROBLEM_PV, PROBLEM_SUCCESS or CANCEL_PV
 * and posted back to the same handler, where recordPornDetect stores "01" or "02", stops detection
 * and sets the mark flag that blocks later starts. The non-trivial methods first pass their
 * arguments to PatchProxy.proxy and return early when it reports isSupported.
 */
package com.pingan.aicertification.control;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.OnCommonSingleParamCallback;
import com.garnonia.base.bean.Command;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.BusinessNoForLoopManager;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.brirovan.remoterecordersdk.util.BitmapUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * describe：黄暴检测
 */

public class PornDetectionControl {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared instance created by getInstance and cleared by destroy, so the next getInstance call
     * builds a fresh one.
     */
    public static PornDetectionControl mInstance;
    /**
     * Role-keyed raw frame bytes that are read by PornRunnable and emptied by
     * stopPornographicAndViolenceDetect.
     */
    private ConcurrentHashMap<String, byte[]> localHashData = new ConcurrentHashMap<>();
    private Command currentCommand;
    private boolean isRemote;
    /**
     * Network-failure retry count, only ever incremented here. Starting from 0, failures at 0, 1
     * and 2 each trigger a resend, and a failure at 3 posts CANCEL_PV: four attempts in all.
     */
    private int netTryNumber = 0;
    private PornDetectHandler pornDetectHandler;
    private PornRunnable pornRunnable;
    /**
     * What codes for PornDetectHandler: START_PV begins detection and the other three carry the
     * server outcome.
     */
    public static final int START_PV = 1000;
    public static final int CANCEL_PV = 1001;
    public static final int PROBLEM_PV = 1002;
    public static final int PROBLEM_SUCCESS = 1003;
    /**
     * Read on the handler's thread when PROBLEM_PV arrives. If it is null, only the toast is
     * shown.
     */
    private volatile PornDetectionMessageCallBack mPornDetectionMessageCallBack;//回调接口
    private OnCommonSingleParamCallback<String> onCommonSingleParamCallback;
    private String currentPointCode;
    /**
     * Set once any result is recorded; while true, startPornographicAndViolenceDetect schedules
     * nothing.
     */
    public AtomicBoolean pornographicAndViolenceDetectMark = new AtomicBoolean(false);
    /**
     * True from realStartDetect until removePornographicAndViolenceDetectRunnable runs with a live
     * handler.
     */
    public AtomicBoolean pornographicAndViolenceDetectStart = new AtomicBoolean(false);

    /**
     * Refreshed from CommonConstants on every start call.
     */
    public boolean isOpenAiCheck;


    /**
     * Receives the trimmed server message when the check reports PROBLEM_PV.
     */
    public interface PornDetectionMessageCallBack {
        void sendMessage(String message);
    }

    /**
     * The command and remote flag are used only when the instance is first created; after that
     * they are ignored, so use the setters to change them.
     */
    public static PornDetectionControl getInstance(Command command, boolean isRemote) {
        // The boolean is boxed as a Byte, 1 or 0, for the proxy call.
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{command, new Byte(isRemote ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7135, new Class[]{Command.class, Boolean.TYPE}, PornDetectionControl.class);
        if (patch.isSupported) {
            return (PornDetectionControl) patch.result;
        }
        synchronized (PornDetectionControl.class) {
            if (mInstance == null) {
                mInstance = new PornDetectionControl(isRemote, command);
            }
        }
        return mInstance;

    }

    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, so
     * construction must run on a thread that has one. Constructing directly does not set
     * mInstance.
     */
    public PornDetectionControl(boolean isRemote, Command command) {
        this.isRemote = isRemote;
        this.currentCommand = command;
        pornDetectHandler = new PornDetectHandler();
        pornRunnable = new PornRunnable();
    }

    /**
     * Once this has run, pornDetectHandler is null, so start and remove calls on this object do
     * nothing.
     */
    public void destroy() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7139, new Class[0], Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        stopPornographicAndViolenceDetect();
        mInstance = null;
        pornRunnable = null;
        pornDetectHandler = null;
        mPornDetectionMessageCallBack = null;
    }

    public ConcurrentHashMap<String, byte[]> getLocalHashData() {
        return localHashData;
    }

    public Command getCurrentCommand() {
        return currentCommand;
    }

    public boolean isRemote() {
        return isRemote;
    }

    public void setOnCommonSingleParamCallback(OnCommonSingleParamCallback<String> onCommonSingleParamCallback) {
        this.onCommonSingleParamCallback = onCommonSingleParamCallback;
    }

    public OnCommonSingleParamCallback<String> getOnCommonSingleParamCallback() {
        return onCommonSingleParamCallback;
    }

    public void setCurrentCommand(Command currentCommand) {
        this.currentCommand = currentCommand;
    }

    public void setRemote(boolean remote) {
        isRemote = remote;
    }

    public void setMessageCallBack(PornDetectionMessageCallBack callBack) {
        this.mPornDetectionMessageCallBack = callBack;
    }

    /**
     * 语音指令开始5秒后请求黄暴检测
     */
    public void startPornographicAndViolenceDetect() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7136, new Class[0], Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        DrLogger.i("RECORDING", "黄暴检测功能：======语音识别指令开始5秒后开始");
        isOpenAiCheck = CommonConstants.getAiCheckByIndex(6);
        // Scheduling happens only when the AI check is enabled, no result has been recorded yet
        // and the object has not been destroyed.
        if (isOpenAiCheck && !pornographicAndViolenceDetectMark.get() && pornDetectHandler != null) {
            // The point code is captured now, at scheduling time, and PornRunnable uses it later
            // even if the chapter changes.
            currentPointCode = String.valueOf(CommandControl.getInstance().getCurrentChapter().getPointCode());
            Message msg = Message.obtain();
            msg.what = START_PV;
            if (pornDetectHandler != null) {
                // The 5000 ms delay means realStartDetect runs on the handler's Looper five
                // seconds after this call.
                pornDetectHandler.sendMessageDelayed(msg, 5000);
            }
        }
    }

    /**
     * Drops the collected frames and all pending handler work. The mark flag is left as it is.
     */
    public void stopPornographicAndViolenceDetect() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7137, new Class[0], Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        getLocalHashData().clear();
        removePornographicAndViolenceDetectRunnable();
    }

    /**
     * 移除黄暴检测的待处理消息和回调
     */
    public void removePornographicAndViolenceDetectRunnable() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7138, new Class[0], Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        if (pornDetectHandler != null) {
            pornographicAndViolenceDetectStart.set(false);
            // A null token removes every pending message and callback, including a delayed
            // START_PV and results not yet handled.
            pornDetectHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on a new thread started by the callback that realStartDetect installs, so the encoding
     * and request setup happen off the handler's thread.
     */
    public class PornRunnable implements Runnable {

        private PornRunnable() {
        }

        @Override
        public void run() {
            PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7151, new Class[0], Void.TYPE);
            if (patch.isSupported) {
                return;
            }
            DrLogger.i("RECORDING", "黄暴检测功能：======抽帧结束");
            Map<String, byte[]> hashMap = new HashMap<>();
            // The remote path sends a snapshot copy of the map. The local path passes the live
            // ConcurrentHashMap, whose weakly consistent iteration may include or miss entries
            // changed during encoding.
            if (isRemote) {
                DrLogger.i("RECORDING", "黄暴检测功能：======旧远程开始黄暴检测==");
                for (Map.Entry<String, byte[]> entry : getLocalHashData().entrySet()) {
                    hashMap.put(entry.getKey(), entry.getValue());
                }
                // The handler is passed through so that the HTTP outcome is delivered back on its
                // Looper.
                pornographicAndViolenceDetect(currentCommand.getCmdId(), currentPointCode, hashMap, pornDetectHandler);

            } else {
                DrLogger.i("RECORDING", "黄暴检测功能：======现场开始黄暴检测===");
                pornographicAndViolenceDetect(currentCommand.getCmdId(), currentPointCode, getLocalHashData(), pornDetectHandler);
            }
        }
    }

    public class PornDetectHandler extends Handler {


        private PornDetectHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7150, new Class[]{Message.class}, Void.TYPE);
            if (patch.isSupported) {
                return;
            }
            super.handleMessage(msg);

            switch (msg.what) {
                case START_PV:
                    DrLogger.i("RECORDING", "黄暴检测功能：======现场和旧远程结果:START_PV");
                    realStartDetect();
                    break;
                case CANCEL_PV:
                    DrLogger.i("RECORDING", "黄暴检测功能：======现场和旧远程结果:CANCEL_PV");
                    recordPornDetect("02");
                    break;
                case PROBLEM_PV:
                    DrLogger.i("RECORDING", "黄暴检测功能：======现场和旧远程结果:PROBLEM_PV");
                    recordPornDetect("02");
                    // obj is null for a CANCEL_PV raised by onFailure. Here it holds resultMsg,
                    // and an empty or null message produces no toast or callback.
                    String s = msg.obj == null ? null : msg.obj.toString();
                    if (!TextUtils.isEmpty(s)) {
                        PAFFToast.showCenter(s.trim());
                        if (mPornDetectionMessageCallBack != null) {
                            mPornDetectionMessageCallBack.sendMessage(s.trim());
                        }
                    }
                    break;
                case PROBLEM_SUCCESS:
                    DrLogger.i("RECORDING", "黄暴检测功能：======现场和旧远程结果:PROBLEM_SUCCESS");
                    recordPornDetect("01");

                    break;
            }
        }
    }

    /**
     * 真正开始检测，收到帧回调后启动检测线程
     */
    private void realStartDetect() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7143, new Class[0], Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        setOnCommonSingleParamCallback(new OnCommonSingleParamCallback<String>() {


            @Override
            public void onSuccess(String o) {
                PatchProxyResult patch = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 7148, new Class[]{String.class}, Void.TYPE);
                if (patch.isSupported) {
                    return;
                }
                new Thread(pornRunnable).start();
            }

            @Override
            public void onError(String message) {

            }
        });
        pornographicAndViolenceDetectStart.set(true);
    }

    /**
     * 纪录黄暴检测的结果
     *
     * @param state 检测结果
     */
    private void recordPornDetect(String state) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 7142, new Class[]{String.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        pornographicAndViolenceDetectMark.set(true);
        stopPornographicAndViolenceDetect();
        QualityResult.CmdAiResult cmdAiResult = QualityResultControl.getInstance().createVolienceRealCheck(CertificationChronometer.getInstance().getAudioTime(), state);
        QualityResultControl.getInstance().updateCmdAiResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), cmdAiResult);

    }

    @SuppressLint("WrongConstant")
    private void requestPornographicAndViolenceDetect(Map<String, Object> map, final Handler pornographicAndViolenceDetectHandler) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{map, pornographicAndViolenceDetectHandler}, this, changeQuickRedirect, false, 7141, new Class[]{Map.class, Handler.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        DrLogger.i("RECORDING", "黄暴检测功能：======现场和旧远程网络请求");

        final ICommonHttpRequest pornographicAndViolence = CommonHttpRequestList.getInstance().getCommonHttpRequest("17");
        if (null != pornographicAndViolence) {
            // Each call installs a new response listener on the shared request object, and the
            // listener sends its outcome to the handler passed in.
            pornographicAndViolence.setHttpResponse(new ICommonHttpResponse() {


                @Override
                public void onSuccess(Map<String, Object> result) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7146, new Class[]{Map.class}, Void.TYPE);
                    if (patch.isSupported) {
                        return;
                    }

                    // A missing resultCode is null and falls to CANCEL_PV. For example, "C3200"
                    // leads to PROBLEM_PV and records "02" with a toast, "00000" records "01", and
                    // any other code records "02" silently.
                    String code = (String) result.get("resultCode");
                    String resultMsg = (String) result.get("resultMsg");
                    Message msg = Message.obtain();
                    msg.obj = resultMsg;
                    if ("C3200".equals(code)) {
                        msg.what = PROBLEM_PV;
                    } else if ("00000".equals(code)) {
                        msg.what = PROBLEM_SUCCESS;
                    } else {
                        msg.what = CANCEL_PV;
                    }
                    pornographicAndViolenceDetectHandler.sendMessage(msg);

                }

                @Override
                public void onFailure(Map<String, Object> errorResultFromFront) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[]{errorResultFromFront}, this, changeQuickRedirect, false, 7147, new Class[]{Map.class}, Void.TYPE);
                    if (patch.isSupported) {
                        return;
                    }
                    // After three failed retries, the failure is logged for upload and detection
                    // ends as CANCEL_PV, which records "02".
                    if (netTryNumber > 2) {
                        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "黄曝检测", "黄曝检测失败", "");
                        Message msg1 = Message.obtain();
                        msg1.what = CANCEL_PV;
                        pornographicAndViolenceDetectHandler.sendMessage(msg1);
                    } else {
                        netTryNumber++;
                        // Resends the same payload through the same request object, which reuses
                        // this listener.
                        pornographicAndViolence.startHttpRequest(map);
                    }
                }

                @Override
                public void onSuccessList() {

                }
            });

            pornographicAndViolence.startHttpRequest(map);
        }
    }


    /**
     * Builds the request payload: one entry per role holding a base64 image converted from YUV at
     * the camera preview width and height, along with the command id, the point code and
     * timestamps.
     */
    public void pornographicAndViolenceDetect(String cmdId, String pointCode, Map<String, byte[]> videoFrameBytesMap, final Handler pornographicAndViolenceDetectHandler) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{cmdId, pointCode, videoFrameBytesMap, pornographicAndViolenceDetectHandler}, this, changeQuickRedirect, false, 7140, new Class[]{String.class, String.class, Map.class, Handler.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        DrLogger.i("RECORDING", "黄暴检测功能：======现场or旧远程帧转换base64");

        Map<String, Object> data = new HashMap<>();
        List<HashMap<String, String>> list = new ArrayList<>();
        // Returning here posts no message, so detection stays unresolved and a later start call
        // may schedule again.
        if (videoFrameBytesMap == null || videoFrameBytesMap.size() == 0) {
            OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "异常类型", "黄暴检测摄像头数据为null");
            return;
        }
        DrLogger.i("RECORDING", "黄暴检测功能：======videoFrameBytesMap.size():" + videoFrameBytesMap.size());
        for (String role : videoFrameBytesMap.keySet()) {
            HashMap<String, String> videoBean = new HashMap<>();
            byte[] bytes = videoFrameBytesMap.get(role);
            byte[] yuvbytes = BitmapUtil.yuv2Bytes(bytes, CommonConstants.CAMERA_PREVIEW_WIDTH, CommonConstants.CAMERA_PREVIEW_HEIGHT);
            videoBean.put("image", Base64.encodeToString(yuvbytes, Base64.DEFAULT));
            videoBean.put("role", role);
            list.add(videoBean);
        }
        // startTime is the local send time, and endTime is always sent empty.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        data.put("startTime", simpleDateFormat.format(new Date()));
        data.put("endTime", "");

        data.put("cmdId", cmdId);
        data.put("pointCode", pointCode);
        data.put("imageInfo", list);
        // businessNo is added only when BusinessNoForLoopManager treats currentCommand as a loop
        // command.
        if (BusinessNoForLoopManager.isBusinessNoForLoopCommand(currentCommand)) {
            data.put("businessNo", BusinessNoForLoopManager.getBusinessNoForLoopCommand(currentCommand));
        }
        requestPornographicAndViolenceDetect(data, pornographicAndViolenceDetectHandler);
    }
}
