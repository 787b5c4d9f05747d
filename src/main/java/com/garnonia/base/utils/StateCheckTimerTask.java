/*
 * Counts one-second timer ticks since each remote user was last reset and reports through an
 * OnStateListener. setRemoteUserIdMap registers users; start runs a Timer task that each second
 * adds one to every count, calls onHeartState at each multiple of heartTime and onDisconnect once
 * a count passes maxTimeout; resetTimer and resetTimerAll zero counts. The two ConcurrentHashMaps
 * are shared between callers and the Timer thread, on which all listener callbacks run, and stop
 * ends the Timer for good.
 */
package com.garnonia.base.utils;

import com.garnonia.base.manager.impl.OnStateListener;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 状态监听任务处理器
 */
public class StateCheckTimerTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 定时器时长, 默认15 单位秒
     */
    private int heartTime = 15;
    /**
     * 监听的账号集合
     */
    private ConcurrentHashMap<String, Integer> remoteUserIdMap = new ConcurrentHashMap<>();
    /**
     * 倍数
     */
    private ConcurrentHashMap<String, Integer> heartMap = new ConcurrentHashMap<>();
    /**
     * 定时器
     */
    private Timer timer;
    /**
     * 定时器任务
     */
    private TimerTask task;
    /**
     * 超时时间,单位秒
     */
    private int maxTimeout;
    /**
     * 监听
     */
    private OnStateListener listener;

    /**
     * @param maxTimeout 最大允许时间差
     * @param listener   监听
     */
    public StateCheckTimerTask(int maxTimeout, OnStateListener listener) {
        if (maxTimeout <= 0) {
            this.maxTimeout = CommonConstants.TimeOut;
        } else {
            this.maxTimeout = maxTimeout;
        }
        this.listener = listener;

        // java.util.Timer starts its thread here, though nothing runs until start schedules the
        // task.
        this.timer = new Timer();
        this.task = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        3608, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // ConcurrentHashMap iteration is weakly consistent, so users added or removed
                // during a tick cause no ConcurrentModificationException.
                Iterator iterator = remoteUserIdMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String userId = (String) entry.getKey();

                    Integer time = (Integer) entry.getValue();

                    time = time + 1;
                    // Past the timeout, continue skips the replace, so the count stays over the
                    // limit and onDisconnect repeats every tick until the user is reset or
                    // removed; with maxTimeout 60 it first fires on the 61st tick.
                    if (time > maxTimeout) {
                        onStateChange(userId);
                        continue;
                    } else if (isCallHeart(time, userId)) {
                        onHeartState(userId);
                    }

                    // Succeeds only if the count still holds the value read; if resetTimer wrote 0
                    // meanwhile, the reset is kept and this increment dropped.
                    remoteUserIdMap.replace(userId, (Integer) entry.getValue(), time);
                }
            }
        };
    }

    // 是否到达心跳回调时间
    private boolean isCallHeart(int time, String userId) {
        // 补丁重定向
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(time), userId}, this,
                changeQuickRedirect, false, 3604,
                new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // heartMap holds the number of the next heartbeat, which fires once time reaches heartTime
        // times it and then advances; with heartTime 15 that is counts 15, 30, 45.
        if (heartMap.get(userId) != null) {
            int currentHeartTime = heartTime * heartMap.get(userId);
            // heartTime 0 disables heartbeats here, before any division by zero.
            if (currentHeartTime == 0) {
                return false;
            }
            if (time / currentHeartTime >= 1) {
                heartMap.put(userId, heartMap.get(userId) + 1);

                return true;
            }
        }

        return false;
    }

    private void onHeartState(String userId) {
        // 补丁重定向
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false,
                3603, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onHeartState(userId);
        }
    }

    /**
     * 回调方法
     */
    private void onStateChange(String userId) {
        // 补丁重定向
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false,
                3602, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onDisconnect(userId);
        }
    }

    /**
     * 从集里去掉
     *
     * @param userId
     */
    public void removeRemoteUserIdMap(String userId) {
        // 补丁重定向
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false,
                3597, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A tick already iterating may still handle this user once.
        this.remoteUserIdMap.remove(userId);
        this.heartMap.remove(userId);
    }

    /**
     * 重置计时器
     *
     * @param userId
     */
    public void resetTimer(String userId) {
        // 补丁重定向
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false,
                3600, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only registered users are reset, and an unknown id is not added; a null userId throws
        // NullPointerException. heartMap back at 1 puts the next heartbeat heartTime ticks away.
        Iterator iterator = remoteUserIdMap.keySet().iterator();
        while (iterator.hasNext()) {
            String remoteUserId = (String) iterator.next();
            if (userId.equals(remoteUserId)) {
                remoteUserIdMap.put(remoteUserId, 0);
                heartMap.put(remoteUserId, 1);
                break;
            }
        }
    }


    /**
     * 重置计时器
     */
    public void resetTimerAll() {
        // 补丁重定向
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                3601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = remoteUserIdMap.keySet().iterator();
        while (iterator.hasNext()) {
            String remoteUserId = (String) iterator.next();
            remoteUserIdMap.put(remoteUserId, 0);
            heartMap.put(remoteUserId, 1);
        }
    }

    /**
     * 设置回调时间
     *
     * @param heartTime 解析失败时使用默认值15
     */
    public void setHeartTime(String heartTime) {
        // 补丁重定向
        if (PatchProxy.proxy(new Object[]{heartTime}, this, changeQuickRedirect, false,
                3595, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or non-numeric text restores the default 15; the new interval applies from the next
        // tick.
        try {
            int parseInt = Integer.parseInt(heartTime);
            this.heartTime = parseInt;
        } catch (Exception e) {
            this.heartTime = 15;
        }
    }

    /**
     * Unlike the constructor, a non-positive value is kept, so 0 disconnects every user on the
     * first tick.
     */
    public void setMaxTimeout(int maxTimeout) {
        this.maxTimeout = maxTimeout;
    }

    /**
     * 设置账号集
     *
     * @param remoteUserIdList
     */
    public void setRemoteUserIdMap(List<String> remoteUserIdList) {
        // 补丁重定向
        if (PatchProxy.proxy(new Object[]{remoteUserIdList}, this, changeQuickRedirect, false,
                3596, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Users already present are reset, others not in the list stay registered; a null list
        // throws NullPointerException.
        for (String userId : remoteUserIdList) {
            remoteUserIdMap.put(userId, 0);
            heartMap.put(userId, 1);
        }
    }

    /**
     * 启动定时器
     */
    public void start() {
        // 补丁重定向
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                3598, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No initial delay, so counts reach 1 at once. A Timer task can be scheduled only once, so
        // calling start again, or after stop, throws IllegalStateException.
        this.timer.schedule(task, 0, 1000);
    }

    /**
     * 停止定时器
     */
    public void stop() {
        // 补丁重定向
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                3599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Maps are cleared first, so a tick still running finds nothing left to report.
        remoteUserIdMap.clear();
        heartMap.clear();

        this.task.cancel();
        this.timer.cancel();
    }
}
