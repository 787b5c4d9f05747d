/*
 * Keeps one watchdog per record ID that raises an alert when an input or output media stream stops
 * delivering data. A caller arms a check with a startMsg method, then calls the matching sendMsg
 * method as data arrives. Each of these calls cancels and re-posts a delayed message on the
 * instance's own HandlerThread, so the message fires only after CommonConstants.dataMonitorTime ms
 * pass without a reschedule. When it fires, the callback shows a dialog, logs, may set a
 * preference flag and forwards text to the listener. The stopMsg methods cancel one check, and
 * releaseInstance tears the whole instance down and drops it from the map.
 */
package com.garnonia.base.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.garnonia.base.logframework.DrLogger;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description:异常监测handler
 */
public class DataMonitorHandler {
    public static final String BASE_RECORD_MONITOR = "baseRecordMonitor";
    public static final String FULL_SCREEN_MONITOR = "fullScreenMonitor";
    /**
     * Minimum gap in ms between two reschedules in a sendMsg method. Calls inside that gap are
     * ignored, so the deadline can trail the latest data by up to about one second.
     */
    private static final long DATA_FREE_TIME = 1000;
    /**
     * Passed to every PatchDispatcher.dispatch call in this class; no code here assigns it.
     */
    public static PatchChange changeQuickRedirect;
    /**
     * One monitor per record ID. The concurrent map lets different threads look up and remove
     * entries.
     */
    private static Map<String, DataMonitorHandler> mInstance = new ConcurrentHashMap<>();
    //没有摄像头、麦克风数据消息标志
    public static final int MSG_NO_IN_CAMERA = 99;
    /**
     * Each stream has its own what code, so removeMessages for one stream never cancels another
     * stream's pending alert.
     */
    public static final int MSG_NO_IN_AUDIO = 100;
    //没有投屏数据消息标志
    public static final int MSG_NO_IN_VIDEO = 101;
    //没有输出音视频消息标志
    public static final int MSG_NO_OUT_AUDIO = 102;
    public static final int MSG_NO_OUT_VIDEO = 103;

    /**
     * Each timestamp holds the wall-clock ms of the last start or reschedule for that stream. A
     * value of 0 means the check was stopped or never armed.
     */
    private long lastNoInCameraTime = 0; //上次无相机数据抛出时间
    private long lastNoInAudioTime = 0;  //上次无音频数据数据抛出时间
    private long lastNoInVideoTime = 0;  //上次无投屏数据抛出时间
    private long lastNoOutAudioTime = 0; //上次无音频写入数据抛出时间
    private long lastNoOutVideoTime = 0; //上次无视频写入数据抛出时间

    /**
     * Bound to mDataThread's looper and set to null by release, which is why every post and remove
     * checks it for null first.
     */
    private Handler mDataHandler;
    private HandlerThread mDataThread;
    private DataMonitorHandler.DataMonitorListener mDataMonitorListener;

    /**
     * The thread must be started before getLooper is called, so the Handler can be built on it;
     * each instance owns a separate thread.
     */
    private DataMonitorHandler() {
        mDataThread = new HandlerThread("DataMonitorHandler");
        mDataThread.start();
        mDataHandler = new Handler(mDataThread.getLooper(), mDataHandlerCallback);
    }

    /**
     * Runs on mDataThread, not the caller's thread, whenever a delayed alert message reaches its
     * time.
     */
    private Handler.Callback mDataHandlerCallback = new Handler.Callback() {
        public static PatchChange changeQuickRedirect;

        @Override
        public boolean handleMessage(Message msg) {
            // If the dispatcher reports the call as handled, its result is returned and the switch
            // below is skipped.
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{msg}, this, changeQuickRedirect, false, 3319, new Class[]{Message.class}, boolean.class);
            if (patchResult.handled) {
                return (Boolean) patchResult.result;
            }

            // Maps each what code to one alert. The second showMessage argument is true for camera
            // input, screen-cast input and video output, and false for both audio streams.
            switch (msg.what) {
                case MSG_NO_IN_CAMERA:
                    showMessage("\u957f\u65f6\u95f4\u65e0\u6cd5\u83b7\u53d6\u76f8\u673a\u6570\u636e\uff0c\u8bf7\u91cd\u65b0\u5f55\u5236", true, "\u76f8\u673a\u8f93\u5165\u5931\u8d25");
                    break;
                case MSG_NO_IN_AUDIO:
                    showMessage("\u957f\u65f6\u95f4\u65e0\u6cd5\u83b7\u53d6\u97f3\u9891\u6570\u636e\uff0c\u8bf7\u91cd\u65b0\u5f55\u5236", false, "\u97f3\u9891\u8f93\u5165\u5931\u8d25");
                    break;
                case MSG_NO_IN_VIDEO:
                    showMessage("\u957f\u65f6\u95f4\u65e0\u6cd5\u83b7\u53d6\u6295\u5c4f\u6570\u636e\uff0c\u8bf7\u91cd\u65b0\u5f55\u5236", true, "\u6295\u5c4f\u8f93\u5165\u5931\u8d25");
                    break;
                case MSG_NO_OUT_AUDIO:
                    showMessage("\u957f\u65f6\u95f4\u65e0\u6cd5\u5199\u5165\u97f3\u9891\u6570\u636e\uff0c\u8bf7\u91cd\u65b0\u5f55\u5236", false, "\u97f3\u9891\u8f93\u51fa\u5931\u8d25");
                    break;
                case MSG_NO_OUT_VIDEO:
                    showMessage("\u957f\u65f6\u95f4\u65e0\u6cd5\u5199\u5165\u89c6\u9891\u6570\u636e\uff0c\u8bf7\u91cd\u65b0\u5f55\u5236", true, "\u89c6\u9891\u8f93\u51fa\u5931\u8d25");
                    break;
                default:
                    break;
            }

            // Returning true marks the message as consumed, so the Handler does not pass it on to
            // its own handleMessage.
            return true;
        }
    };

    /**
     * Creates the monitor the first time an ID is asked for and returns the same object on later
     * calls. For example, two calls with "A" share one instance, but a call after
     * releaseInstance("A") builds a new one with a new thread. A null ID makes ConcurrentHashMap
     * throw NullPointerException.
     */
    public static DataMonitorHandler getInstance(String recordID) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{recordID}, null, changeQuickRedirect, true, 3299, new Class[]{String.class}, DataMonitorHandler.class);
        if (patchResult.handled) {
            return (DataMonitorHandler) patchResult.result;
        }
        if (mInstance.get(recordID) == null) {
            mInstance.put(recordID, new DataMonitorHandler());
        }
        return mInstance.get(recordID);
    }

    /**
     * Order matters here. The five stop calls still need mDataHandler to remove their pending
     * messages, so the handler is nulled only after them. A caller that still holds this object
     * afterwards can call start or send methods, but nothing is posted because the handler is
     * null.
     */
    private void release(String recordID) {

        if (PatchDispatcher.dispatch(new Object[]{recordID}, this, changeQuickRedirect, false, 3316, new Class[]{String.class}, void.class).handled) {
            return;
        }
        // Resets the "newEncodeFirstKey" preference to false, but only when it is currently true.
        if (AppUtil.mContext != null && SPUtils.getInstance(AppUtil.mContext, "newEncodeSpName").getBoolean("newEncodeFirstKey", false)) {
            SPUtils.getInstance(AppUtil.mContext, "newEncodeSpName").put("newEncodeFirstKey", false);
        }
        if (mDataThread != null) {
            // quit ends the looper, so any message still queued on it is not delivered.
            mDataThread.quit();
            mDataThread = null;
        }
        stopMsgForNoInCamera();
        stopMsgForNoInAudio();
        stopMsgForNoInVideo();
        stopMsgForNoOutAudio();
        stopMsgForNoOutVideo();
        mDataHandler = null;
        mDataHandlerCallback = null;
        mDataMonitorListener = null;
        if (mInstance != null) {
            mInstance.remove(recordID);
        }
    }

    /**
     * Synchronized on the class, so concurrent releases of the same ID are serialized. An unknown
     * ID is a no-op.
     */
    public static synchronized void releaseInstance(String recordID) {
        if (PatchDispatcher.dispatch(new Object[]{recordID}, null, changeQuickRedirect, true, 3317, new Class[]{String.class}, void.class).handled) {
            return;
        }
        if (mInstance != null && mInstance.get(recordID) != null) {
            mInstance.get(recordID).release(recordID);
        }
    }

    /**
     * Runs on the monitor thread. isFirst stays false unless all three hold: the caller passed
     * isNewEncode, CommonConstants.isNewEncode is set, and a context exists. In that case it takes
     * the stored "newEncodeFirstKey" value. For example, a camera alert with that key true stores
     * "newEncodeErrorSpKey" as true, and the text sent on ends with "=true".
     */
    private void showMessage(String message, boolean isNewEncode, String dataMessage) {
        if (PatchDispatcher.dispatch(new Object[]{message, new Byte(isNewEncode ? (byte) 1 : (byte) 0), dataMessage}, this, changeQuickRedirect, false, 3300, new Class[]{String.class, boolean.class, String.class}, void.class).handled) {
            return;
        }
        OcftDrDialogUtil.getInstance().showDataMonitorDialog(message, "\u9000\u51fa\u5f55\u5236");
        boolean isFirst = false;
        if (isNewEncode && CommonConstants.isNewEncode && AppUtil.mContext != null) {
            isFirst = SPUtils.getInstance(AppUtil.mContext, "newEncodeSpName").getBoolean("newEncodeFirstKey", false);
            if (isFirst) {
                SPUtils.getInstance(AppUtil.mContext, "newEncodeSpName").put("newEncodeErrorSpKey", true);
            }
        }
        // The suffix is appended before logging, so the log line and the listener receive
        // identical text.
        dataMessage = dataMessage + ",\u65b0\u7f16\u7801\u9996\u6b21=" + isFirst;
        DrLogger.d("AUDIO_VIDEO", "[\u5f55\u5236\u76d1\u63a7]:" + dataMessage);
        // The listener is optional and is cleared by release, so alerts that fire with no listener
        // are only logged.
        if (mDataMonitorListener != null) {
            mDataMonitorListener.onHandMessage(dataMessage);
        }
    }

    /**
     * Heartbeat for audio input. Suppose start ran at t=0: a call at t=500 fails the gap check
     * (500 is not greater than 1000) and is ignored. A call at t=1200 moves the alert to
     * 1200+dataMonitorTime and records 1200. When the timestamp is 0, the gap check passes, so a
     * heartbeat alone also arms the check.
     */
    public void sendMsgForNoInAudio() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 3305, new Class[0], void.class).handled) {
            return;
        }
        // When monitoring is switched off globally, nothing is scheduled and the timestamp is left
        // unchanged.
        if (CommonConstants.isCloseDataHandler) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastNoInAudioTime > DATA_FREE_TIME) {
            if (mDataHandler != null) {
                // Removing before re-posting keeps at most one pending message per code, which
                // turns repeated calls into a moving deadline instead of stacked alerts.
                mDataHandler.removeMessages(MSG_NO_IN_AUDIO);
                mDataHandler.sendEmptyMessageDelayed(MSG_NO_IN_AUDIO, CommonConstants.dataMonitorTime);
            }
            // The timestamp advances even when the handler is null, so throttling continues after
            // release.
            lastNoInAudioTime = currentTime;
        }

    }

    /**
     * Same throttled heartbeat as the audio input version, applied to the camera stream and its
     * own timestamp.
     */
    public void sendMsgForNoInCamera() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 3302, new Class[0], void.class).handled) {
            return;
        }
        if (CommonConstants.isCloseDataHandler) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastNoInCameraTime > DATA_FREE_TIME) {
            if (mDataHandler != null) {
                mDataHandler.removeMessages(MSG_NO_IN_CAMERA);
                mDataHandler.sendEmptyMessageDelayed(MSG_NO_IN_CAMERA, CommonConstants.dataMonitorTime);
            }
            lastNoInCameraTime = currentTime;
        }
    }

    /**
     * Same throttled heartbeat, applied to the screen-cast input stream.
     */
    public void sendMsgForNoInVideo() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 3308, new Class[0], void.class).handled) {
            return;
        }
        if (CommonConstants.isCloseDataHandler) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastNoInVideoTime > DATA_FREE_TIME) {
            if (mDataHandler != null) {
                mDataHandler.removeMessages(MSG_NO_IN_VIDEO);
                mDataHandler.sendEmptyMessageDelayed(MSG_NO_IN_VIDEO, CommonConstants.dataMonitorTime);
            }
            lastNoInVideoTime = currentTime;
        }

    }

    /**
     * Same throttled heartbeat, applied to the audio output stream.
     */
    public void sendMsgForNoOutAudio() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 3311, new Class[0], void.class).handled) {
            return;
        }
        if (CommonConstants.isCloseDataHandler) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastNoOutAudioTime > DATA_FREE_TIME) {
            if (mDataHandler != null) {
                mDataHandler.removeMessages(MSG_NO_OUT_AUDIO);
                mDataHandler.sendEmptyMessageDelayed(MSG_NO_OUT_AUDIO, CommonConstants.dataMonitorTime);
            }
            lastNoOutAudioTime = currentTime;
        }

    }

    /**
     * Same throttled heartbeat, applied to the video output stream.
     */
    public void sendMsgForNoOutVideo() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 3314, new Class[0], void.class).handled) {
            return;
        }
        if (CommonConstants.isCloseDataHandler) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastNoOutVideoTime > DATA_FREE_TIME) {
            if (mDataHandler != null) {
                mDataHandler.removeMessages(MSG_NO_OUT_VIDEO);
                mDataHandler.sendEmptyMessageDelayed(MSG_NO_OUT_VIDEO, CommonConstants.dataMonitorTime);
            }
            lastNoOutVideoTime = currentTime;
        }
    }

    /**
     * Replaces any earlier listener rather than adding a second one; release sets it back to null.
     */
    public void setDataMonitorListener(DataMonitorHandler.DataMonitorListener listener) {
        this.mDataMonitorListener = listener;
    }

    /**
     * Unlike sendMsgForNoInAudio, this always reschedules without a gap check, and it logs either
     * that the check started or that monitoring is switched off. Setting the timestamp to now
     * means heartbeats in the next 1000 ms are skipped.
     */
    public void startMsgForNoInAudio() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 3304, new Class[0], void.class).handled) {
            return;
        }
        if (CommonConstants.isCloseDataHandler) {
            DrLogger.d("AUDIO_VIDEO", "[\u5f55\u5236\u76d1\u63a7]:\u5df2\u5173\u95ed\u97f3\u9891\u8f93\u5165\u6d41\u68c0\u6d4b");
            return;
        }
        DrLogger.d("AUDIO_VIDEO", "[\u5f55\u5236\u76d1\u63a7]:\u5f00\u542f\u97f3\u9891\u8f93\u5165\u6d41\u68c0\u6d4b");

        lastNoInAudioTime = System.currentTimeMillis();
        if (mDataHandler != null) {
            mDataHandler.removeMessages(MSG_NO_IN_AUDIO);
            mDataHandler.sendEmptyMessageDelayed(MSG_NO_IN_AUDIO, CommonConstants.dataMonitorTime);
        }
    }

    /**
     * Same unconditional arming as the audio input start, applied to the camera stream.
     */
    public void startMsgForNoInCamera() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 3301, new Class[0], void.class).handled) {
            return;
        }
        if (CommonConstants.isCloseDataHandler) {
            DrLogger.d("AUDIO_VIDEO", "[\u5f55\u5236\u76d1\u63a7]:\u5df2\u5173\u95ed\u76f8\u673a\u8f93\u5165\u6d41\u68c0\u6d4b");
            return;
        }
        DrLogger.d("AUDIO_VIDEO", "[\u5f55\u5236\u76d1\u63a7]:\u5f00\u542f\u76f8\u673a\u8f93\u5165\u6d41\u68c0\u6d4b");
        lastNoInCameraTime = System.currentTimeMillis();
        if (mDataHandler != null) {
            mDataHandler.removeMessages(MSG_NO_IN_CAMERA);
            mDataHandler.sendEmptyMessageDelayed(MSG_NO_IN_CAMERA, CommonConstants.dataMonitorTime);
        }


    }

    /**
     * Same unconditional arming, applied to the screen-cast input stream.
     */
    public void startMsgForNoInVideo() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 3307, new Class[0], void.class).handled) {
            return;
        }
        if (CommonConstants.isCloseDataHandler) {
            DrLogger.d("AUDIO_VIDEO", "[\u5f55\u5236\u76d1\u63a7]:\u5df2\u5173\u95ed\u6295\u5c4f\u8f93\u5165\u6d41\u68c0\u6d4b");
            return;
        }
        DrLogger.d("AUDIO_VIDEO", "[\u5f55\u5236\u76d1\u63a7]:\u5f00\u542f\u6295\u5c4f\u8f93\u5165\u6d41\u68c0\u6d4b");
        lastNoInVideoTime = System.currentTimeMillis();
        if (mDataHandler != null) {
            mDataHandler.removeMessages(MSG_NO_IN_VIDEO);
            mDataHandler.sendEmptyMessageDelayed(MSG_NO_IN_VIDEO, CommonConstants.dataMonitorTime);
        }


    }

    /**
     * Same unconditional arming, applied to the audio output stream.
     */
    public void startMsgForNoOutAudio() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 3310, new Class[0], void.class).handled) {
            return;
        }
        if (CommonConstants.isCloseDataHandler) {
            DrLogger.d("AUDIO_VIDEO", "[\u5f55\u5236\u76d1\u63a7]:\u5df2\u5173\u95ed\u97f3\u9891\u8f93\u51fa\u6d41\u68c0\u6d4b");
            return;
        }
        DrLogger.d("AUDIO_VIDEO", "[\u5f55\u5236\u76d1\u63a7]:\u5f00\u542f\u97f3\u9891\u8f93\u51fa\u6d41\u68c0\u6d4b");
        lastNoOutAudioTime = System.currentTimeMillis();
        if (mDataHandler != null) {
            mDataHandler.removeMessages(MSG_NO_OUT_AUDIO);
            mDataHandler.sendEmptyMessageDelayed(MSG_NO_OUT_AUDIO, CommonConstants.dataMonitorTime);
        }


    }

    /**
     * Same unconditional arming, applied to the video output stream.
     */
    public void startMsgForNoOutVideo() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 3313, new Class[0], void.class).handled) {
            return;
        }
        if (CommonConstants.isCloseDataHandler) {
            DrLogger.d("AUDIO_VIDEO", "[\u5f55\u5236\u76d1\u63a7]:\u5df2\u5173\u95ed\u89c6\u9891\u8f93\u51fa\u6d41\u68c0\u6d4b");
            return;
        }
        DrLogger.d("AUDIO_VIDEO", "[\u5f55\u5236\u76d1\u63a7]:\u5f00\u542f\u89c6\u9891\u8f93\u51fa\u6d41\u68c0\u6d4b");
        lastNoOutVideoTime = System.currentTimeMillis();
        if (mDataHandler != null) {
            mDataHandler.removeMessages(MSG_NO_OUT_VIDEO);
            mDataHandler.sendEmptyMessageDelayed(MSG_NO_OUT_VIDEO, CommonConstants.dataMonitorTime);
        }
    }

    /**
     * Cancels any pending audio input alert. Resetting the timestamp to 0 means the next heartbeat
     * passes the gap check at once and re-arms the check.
     */
    public void stopMsgForNoInAudio() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 3306, new Class[0], void.class).handled) {
            return;
        }
        if (mDataHandler != null) {
            mDataHandler.removeMessages(MSG_NO_IN_AUDIO);
        }
        lastNoInAudioTime = 0;
    }

    /**
     * Cancels the camera alert and resets its timestamp; release calls this and the other four
     * stop methods.
     */
    public void stopMsgForNoInCamera() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 3303, new Class[0], void.class).handled) {
            return;
        }
        if (mDataHandler != null) {
            mDataHandler.removeMessages(MSG_NO_IN_CAMERA);
        }
        lastNoInCameraTime = 0;
    }

    /**
     * Cancels the screen-cast input alert and resets its timestamp.
     */
    public void stopMsgForNoInVideo() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 3309, new Class[0], void.class).handled) {
            return;
        }
        if (mDataHandler != null) {
            mDataHandler.removeMessages(MSG_NO_IN_VIDEO);
        }
        lastNoInVideoTime = 0;
    }


    /**
     * Cancels the audio output alert and resets its timestamp.
     */
    public void stopMsgForNoOutAudio() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 3312, new Class[0], void.class).handled) {
            return;
        }
        if (mDataHandler != null) {
            mDataHandler.removeMessages(MSG_NO_OUT_AUDIO);
        }
        lastNoOutAudioTime = 0;
    }

    /**
     * Cancels the video output alert and resets its timestamp.
     */
    public void stopMsgForNoOutVideo() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 3315, new Class[0], void.class).handled) {
            return;
        }
        if (mDataHandler != null) {
            mDataHandler.removeMessages(MSG_NO_OUT_VIDEO);
        }
        lastNoOutVideoTime = 0;
    }


    /**
     * Called from the monitor thread, not the caller's thread, with the same text that showMessage
     * logs, suffix included.
     */
    public interface DataMonitorListener {
        void onHandMessage(String message);
    }
}
