/*
 * Counts recording time in whole seconds as one process-wide instance. startTime runs a
 * java.util.Timer task every 1000 ms. Under the instance lock, each tick bumps the second and
 * total counters and calls setTime, which carries seconds into minutes and hours, formats the
 * clock string and pushes it with the total to the listener. cancelTime stops the timer but keeps
 * the counters. destoryTime also drops the listener and the shared instance. Each method first
 * offers the call to PatchProxy, and if that reports it supported, its result replaces the body.
 */
package com.pingan.aicertification.control;

import com.garnonia.base.utils.TimeUtil;
import com.pingan.ai.media.muxer.AiMediaMuxer;
import com.pingan.aicertification.control.impl.OnChronometerListener;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.Timer;
import java.util.TimerTask;

/*
 * 音视频时间管理
 */
public class CertificationChronometer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int hourTime; // 小时
    private int minuteTime; // 分钟
    private int secondTime;// 秒
    private long time; // 时间总秒数
    private boolean isStartTime; // 记录是否开始计时,默认未开始
    private TimerTask timerTask; // 音频时间控制
    private Timer timer; // 音频时间控制
    private OnChronometerListener listener; // 数据回调
    private String recordTime = "00:00:00"; // 音视频时长 00:00:00
    private static CertificationChronometer instance; // 单类模式

    /**
     * 单类模式
     *
     * @return
     */

    
    public static CertificationChronometer getInstance() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6880, new Class[0],
                CertificationChronometer.class);
        if (patchResult.isSupported) {
            return (CertificationChronometer) patchResult.result;
        }

        // Built lazily on the first call, and again after destoryTime clears it, so a new session
        // starts with every counter at zero.
        if (instance == null) {
            instance = new CertificationChronometer();
        }
        return instance;
    }

    /**
     * 设置回调函数
     *
     * @param listener
     */
    public void setOnChronometerListener(OnChronometerListener listener) {
        this.listener = listener;
    }

    /**
     * 音视频开始时间计时
     */
    
    public void startTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6881, new Class[0], void.class).isSupported) {
            return;
        }

        // A start after cancelTime goes on from the time reached. No counter restarts here:
        // resetTime clears all but the total, and a new instance starts at zero.
        isStartTime = true;
        timer = new Timer();
        // Seconds and total step back one because the task below fires at once (delay 0), so the
        // first tick reports the time reached (00:00:00 with total 0 on a fresh start).
        secondTime = Math.max(secondTime, 0) - 1;
        time = Math.max(time, 0) - 1;
        timerTask = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6887, new Class[0], void.class).isSupported) {
                    return;
                }

                // Same lock as resetTime, so a reset cannot land between the increment and the
                // carry done in setTime.
                synchronized (CertificationChronometer.this) {
                    // While AiMediaMuxer.isStopWriteDate is true the timer keeps firing but no
                    // second is counted.
                    if(!AiMediaMuxer.isStopWriteDate) {
                        secondTime = secondTime + 1;
                        time = time + 1;
                        setTime();
                    }
                }
            }
        };
        // Delay 0 and period 1000 ms: the first tick runs at once on the timer thread, then one
        // follows each second.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 音视频时间赋值
     */
    
    private void setTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6882, new Class[0], void.class).isSupported) {
            return;
        }

        if (isStartTime) {
            // Carry example: at 00:00:59 the next tick makes secondTime 60, which becomes minute 1
            // and second 0; at minute 60 the same carry moves into hours, which are never wrapped.
            if (secondTime == 60) {
                minuteTime = minuteTime + 1;
                secondTime = 0;
                if (minuteTime == 60) {
                    hourTime = hourTime + 1;
                    minuteTime = 0;
                }
            }
            recordTime = TimeUtil.getRecordTime(secondTime, minuteTime, hourTime);
            if (listener != null) {
                // Runs on the timer thread and passes both the formatted clock and the running
                // total.
                listener.onTime(recordTime, time);
            }
        } else {
            recordTime = "00:00:00";
        }
    }

    /**
     * 音视频时间暂停计时
     */
    
    public void cancelTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6884, new Class[0], void.class).isSupported) {
            return;
        }

        if (isStartTime) {
            isStartTime = false;
            // Both the Timer and its task are cancelled; a later startTime creates new ones
            // instead of reusing these.
            timer.cancel();
            timerTask.cancel();
        }
    }

    /**
     * 音视频时间销毁停止计时
     */
    
    public void destoryTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6885, new Class[0], void.class).isSupported) {
            return;
        }

        // The timer is stopped before its references are dropped below.
        cancelTime();
        timer = null;
        timerTask = null;
        listener = null;
        recordTime = "00:00:00";
        // The next getInstance builds a fresh object; a caller still holding this one keeps its
        // old counters.
        instance = null;
    }

    /**
     * 获取音频时长
     *
     * @return
     */
    
    public String getAudioTime() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6883, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }

        return String.valueOf(recordTime);
    }

    /**
     * 获取总秒速
     *
     * @return
     */
    public long getTime() {
        // Between startTime and the first tick this sits one below the total reached, for example
        // -1 on a fresh start.
        return time;
    }

    /**
     * 重置计时时间
     */
    public synchronized void resetTime() {
        recordTime = "00:00:00";
        // Set to -1 so the next tick's increment lands on 0 and reports 00:00:00.
        secondTime = -1;
        minuteTime =0;
        hourTime = 0;
    }
}
