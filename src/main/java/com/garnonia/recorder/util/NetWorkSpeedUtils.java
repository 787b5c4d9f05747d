/*
 * Measures download speed once a second. startShowNetSpeed records a baseline of received
 * kilobytes and schedules the shared TimerTask. Each run computes KB per second since the previous
 * sample, adds it to a running total, and posts the result to the handler given to init as a
 * message with what 2000. init must come before starting or cancelling, since both paths use that
 * handler. getAvgSpeed divides the running total by the sample count. getInstance lazily creates
 * one shared instance.
 */
package com.garnonia.recorder.util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import com.garnonia.recorder.PaRecordedSDK;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 网速工具类
 */

public class NetWorkSpeedUtils {

    public static PatchChange changeQuickRedirect;

    private Context context;

    private static NetWorkSpeedUtils instance = null;

    private Handler mHandler;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static NetWorkSpeedUtils getInstance() {
        PatchResult result = PatchDispatcher.dispatch(new Object[]{}, null, changeQuickRedirect, true, 5787, new Class[]{}, NetWorkSpeedUtils.class);
        if(result.handled) {
            return (NetWorkSpeedUtils) result.value;
        }

        if (instance == null) {
            instance = new NetWorkSpeedUtils();
        }
        return instance;
    }

    /**
     * The byte baseline is in KB, as returned by getTotalRxBytes. startShowNetSpeed never resets
     * totalSpeed or count, so the average spans every session of this instance.
     */
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    private long totalSpeed = 0;
    private long count = 0;
    private Timer timer;

    public void startShowNetSpeed() {
        PatchResult result = PatchDispatcher.dispatch(new Object[]{}, this, changeQuickRedirect, false, 5788, new Class[]{}, void.class);
        if(result.handled) {
            return;
        }

        try {
            // This resets the shared task's private state to 0 so the same TimerTask instance can
            // be scheduled again, because Timer.schedule rejects a task already scheduled or
            // cancelled. If the field is absent, the stack trace is printed and a fresh task is used.
            Field declaredField = TimerTask.class.getDeclaredField("state");
            declaredField.setAccessible(true);
            declaredField.set(task, 0);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            // Falls back to a brand-new task, which can be scheduled because it has never been
            // scheduled before.
            replaceTask();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            replaceTask();
        }
        // The baseline is taken just before scheduling, so the first sample covers about one
        // second.
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = System.currentTimeMillis();
        timer = new Timer();
        timer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次
    }


    private void replaceTask() {
        task.cancel();
        // The replacement calls showNetSpeed directly and has no dispatch hook of its own.
        task = new TimerTask() {
            @Override
            public void run() {
                showNetSpeed();
            }
        };
    }

    public TimerTask task = new TimerTask() {
        public static PatchChange changeQuickRedirect;

        @Override
        public void run() {
            PatchResult result = PatchDispatcher.dispatch(new Object[]{}, this, changeQuickRedirect, false, 5793, new Class[]{}, void.class);
            if(result.handled) {
                return;
            }

            showNetSpeed();
        }
    };

    private void showNetSpeed() {
        PatchResult result = PatchDispatcher.dispatch(new Object[]{}, this, changeQuickRedirect, false, 5790, new Class[]{}, void.class);
        if(result.handled) {
            return;
        }

        long nowTotalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        // Gives KB per second, truncated. For example, 1024 KB received over 2000 ms gives
        // 1024*1000/2000 = 512.
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换

        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;

        // A negative reading is clamped to 0 and still counted, which lowers the average.
        if (speed < 0) {
            speed = 0;
        }
        totalSpeed += speed;
        count++;
        Message msg = mHandler.obtainMessage();
        msg.what = 2000;
        msg.obj = PaRecoredStringUtils.format2Double(speed) + " kb/s";
        mHandler.sendMessage(msg);//发送网速消息
    }

    private long getTotalRxBytes() {
        PatchResult result = PatchDispatcher.dispatch(new Object[]{}, this, changeQuickRedirect, false, 5789, new Class[]{}, long.class);
        if(result.handled) {
            return (long) result.value;
        }

        // Returns 0 when the per-UID counter is unsupported. Otherwise it returns the device-wide
        // received bytes divided by 1024, so values are in KB.
        return TrafficStats.getUidRxBytes(PaRecordedSDK.getInstance().getApplicationContext().getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }


    public void init(final Handler handler) {
        mHandler = handler;
    }

    public void cancelNetSpeed() {
        PatchResult result = PatchDispatcher.dispatch(new Object[]{}, this, changeQuickRedirect, false, 5791, new Class[]{}, void.class);
        if(result.handled) {
            return;
        }

        // removeCallbacksAndMessages(null) clears every pending message and callback on the
        // handler, including ones that this class did not post.
        task.cancel();
        if (timer != null) timer.cancel();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Has no dispatch hook and uses integer division. For example, a total of 1500 over 4 samples
     * gives 375.
     */
    public long getAvgSpeed() {
        return totalSpeed / count;
    }

}
