/*
 * Set-up state is static and shared: setupEngine checks the mode, stores it and sets the PFMCBase
 * flag that sendMessage and MeetingEngine.joinMeeting test, and releaseEngine makes the single
 * MeetingEngine from instance() leave before clearing the engine, the mode and the flag. Nothing
 * connects here, and of the callbacks the setters store, this class calls none.
 */
package com.pingan.pfmcwebrtclib.engine;

import android.content.Context;
import android.text.TextUtils;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.callback.Callback;
import com.pingan.pfmcbase.callback.PFMCErrCodeCallback;
import com.pingan.pfmcbase.callback.PFMCStateCallback;
import com.pingan.pfmcbase.callback.SetupEngineCallback;
import com.pingan.pfmcbase.mode.SetupEngineMode;
import com.pingan.pfmcbase.state.PFMCErrCode;
import com.pingan.pfmcwebrtclib.callback.EngineCallback;
import com.pingan.pfmcwebrtclib.callback.MessageCallback;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): the engine as a whole: its configuration, set-up with the system id, secret key and user, the signalling callbacks and sending a message to a user. The stand-in has no network: a message is accepted when the engine is set up and the user is named.
 */
public class PFMCEngine {
    public static class Config {
        boolean openCamera = true;
        boolean openMicrophone = true;
        boolean hardwareAcousticCancelerSupported = true;
        boolean cpuOveruseDetection = true;
        boolean openWebrtcLog;
        boolean multiTrack;
        boolean checkEngine;

        public void resetConfig() {
            openCamera = true;
            openMicrophone = true;
            hardwareAcousticCancelerSupported = true;
            cpuOveruseDetection = true;
            openWebrtcLog = false;
            multiTrack = false;
            checkEngine = false;
        }

        public void setOpenCamera(boolean openCamera) {
            this.openCamera = openCamera;
        }

        public void setOpenMicrophone(boolean openMicrophone) {
            this.openMicrophone = openMicrophone;
        }

        public void setHardwareAcousticCancelerSupported(boolean supported) {
            this.hardwareAcousticCancelerSupported = supported;
        }

        public void setCpuOveruseDetectionConstranit(boolean detection) {
            this.cpuOveruseDetection = detection;
        }

        public void setOpenWebrtcLog(boolean openWebrtcLog) {
            this.openWebrtcLog = openWebrtcLog;
        }

        public void setMultiTrack(boolean multiTrack) {
            this.multiTrack = multiTrack;
        }

        public boolean isMultiTrack() {
            return multiTrack;
        }

        public void setCheckEngine(boolean checkEngine) {
            this.checkEngine = checkEngine;
        }
    }

    private static final Config CONFIG = new Config();
    private static MeetingEngine engine;
    private static SetupEngineMode setupEngineMode;
    private static MessageCallback messageCallback;
    private static PFMCErrCodeCallback errCodeCallback;
    protected static PFMCStateCallback stateCallback;
    private static Callback stateCodeCallback;

    protected PFMCEngine() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static synchronized PFMCEngine instance() {
        if (engine == null) {
            engine = new MeetingEngine();
        }
        return engine;
    }

    public String getUserID() {
        return setupEngineMode == null ? null : setupEngineMode.getUserId();
    }

    /** Set-up needs the application, system id, secret key and user id. */
    public static void setupEngine(SetupEngineMode mode, SetupEngineCallback callback) {
        String error = null;
        if (mode == null || mode.getApplication() == null) {
            error = "application is null";
        } else if (TextUtils.isEmpty(mode.getSysID())) {
            error = "sysID is empty";
        } else if (TextUtils.isEmpty(mode.getSecretKey())) {
            error = "secretKey is empty";
        } else if (TextUtils.isEmpty(mode.getUserId())) {
            error = "userId is empty";
        }
        if (error != null) {
            PFMCBase.setIsSetupEngine(false);
            if (callback != null) {
                callback.onError(error);
                callback.onFail(PFMCErrCode.PFMCErrEngineNotSetup, error);
            }
            return;
        }
        setupEngineMode = mode;
        PFMCBase.setIsSetupEngine(true);
        if (callback != null) {
            callback.onSuccess();
            callback.onSuccess(mode.getUserId());
        }
    }

    public static synchronized void releaseEngine() {
        if (engine != null) {
            engine.leaveMeeting(HangupCode.PFMCHangupNormal);
        }
        engine = null;
        setupEngineMode = null;
        PFMCBase.setIsSetupEngine(false);
    }

    public static void sendMessage(String dstUserId, String content, EngineCallback callback) {
        PFMCErrCode error = null;
        if (!PFMCBase.isIsSetupEngine()) {
            error = PFMCErrCode.PFMCErrEngineNotSetup;
        } else if (TextUtils.isEmpty(dstUserId) || content == null) {
            error = PFMCErrCode.PFMCErrSendOfferFailed;
        }
        if (callback == null) {
            return;
        }
        if (error != null) {
            callback.onFailure(error);
        } else {
            callback.onSuccess();
        }
    }

    public static void setMessageCallback(MessageCallback callback) {
        messageCallback = callback;
    }

    public static void setPFMCErrCodeCallback(PFMCErrCodeCallback callback) {
        errCodeCallback = callback;
    }

    public static void setPFMCStateCallback(PFMCStateCallback callback) {
        stateCallback = callback;
    }

    public static void setStateCodeCallback(Callback callback) {
        stateCodeCallback = callback;
    }

    public static void uploadLog(Context context) {
    }
}
