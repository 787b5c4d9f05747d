/*
 * Runs a daemon thread that calls tickTask roughly every delay milliseconds of
 * SystemClock.elapsedRealtime, with startTask before its loop and stopTask after it, both on that
 * thread. The next tick is due delay after oldTimeMillis; updateTime and setDelay move that
 * reference to now and wake the sleeping loop, so repeated calls keep postponing the tick. stop
 * clears the run flag and wakes the loop, which then exits.
 */
package com.pingan.core.im.server.socket;

import android.os.SystemClock;

import com.pingan.core.im.utils.AlarmWaitUtil;

/**
 * 计时器
 */
public class KeepAliveTask {
    /**
     * 计时器回调
     */
    public interface KeepAliveTaskListener {
        /** 启动任务 */
        void startTask();

        /** 结束任务 */
        void stopTask();

        /**
         * 到期触发
         * @param exeTime 距上次触发的时间
         */
        void tickTask(long exeTime);
    }

    /**
     * Wait object of the loop's current sleep; releaseLock notifies it to cut the sleep short.
     */
    private AlarmWaitUtil.WaitObject mWaitObjectTask;

    private int         delay;              //触发间隔

    private long        oldTimeMillis;      //最后一次执行时间

    private boolean     isConnected;        //是否在运行

    /**
     * The loop runs only while this still names its own thread, so a thread replaced by a later
     * start leaves its loop.
     */
    private volatile Thread thread;         //线程

    private KeepAliveTaskListener pingListener;

    public KeepAliveTask(KeepAliveTaskListener pingListener) {
        this(pingListener, 60 * 1000);
    }

    public KeepAliveTask(KeepAliveTaskListener pingListener, int delay) {
        // start does not reset this, so the first tick is due delay after construction or the last
        // updateTime, and comes at once if that has already passed.
        oldTimeMillis = SystemClock.elapsedRealtime();
        isConnected = false;
        this.pingListener = pingListener;
        this.delay = delay;
    }

    private void releaseLock() {
        // Local copy, since the loop thread may null the field between the check and the call.
        AlarmWaitUtil.WaitObject waitObject = mWaitObjectTask;
        if (waitObject != null) {
            waitObject.notifyLock();
            mWaitObjectTask = null;
        }
    }

    private void trun() {
        pingListener.startTask();

        long lastTickTime = SystemClock.elapsedRealtime();
        while (isConnected && thread == Thread.currentThread()) {
            long nowTime = SystemClock.elapsedRealtime();
            synchronized (IMSocketClient.class) {
                // E.g. delay 60000 and oldTimeMillis 1000: at 61000 it ticks, at 60999 it waits 1
                // ms instead.
                if ((nowTime - oldTimeMillis) >= delay) {
                    // 先更新时间，再触发回调
                    oldTimeMillis = nowTime;
                    try {
                        long curTime = SystemClock.elapsedRealtime();
                        // The argument is the time since the previous tick or loop start, so it
                        // exceeds delay when updateTime keeps postponing ticks.
                        pingListener.tickTask(curTime - lastTickTime);
                        lastTickTime = curTime;
                    } catch (Exception e) {
                    }
                }
            }

            // 等待时间不超过delay
            long nextTime = oldTimeMillis + delay - SystemClock.elapsedRealtime();
            if (nextTime > 0) {
                if (nextTime > delay) {
                    nextTime = delay;
                }
                (mWaitObjectTask = AlarmWaitUtil.requestWait("ping_next")).waitLock(nextTime);
                mWaitObjectTask = null;
            }
        }

        pingListener.stopTask();
    }

    public int getDelay() {
        return delay;
    }

    public boolean isRun() {
        return isConnected;
    }

    public void setDelay(int delay) {
        this.oldTimeMillis = SystemClock.elapsedRealtime();
        this.delay = delay;
        releaseLock();
    }

    public void setPingListener(KeepAliveTaskListener pingListener) {
        this.pingListener = pingListener;
    }

    public void start() {
        if (isConnected) {
            return;
        }

        thread = new Thread() {
            public void run() {
                trun();
            }
        };

        isConnected = true;

        // Raised only here, e.g. 5000 becomes 60000; values passed later to setDelay are not
        // checked.
        if (delay < 10 * 1000) {
            delay = 60 * 1000;
        }

        thread.setName("IMSocketClient Keep Alive");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        isConnected = false;
        releaseLock();
    }

    public void updateTime() {
        oldTimeMillis = SystemClock.elapsedRealtime();
        releaseLock();
    }
}
