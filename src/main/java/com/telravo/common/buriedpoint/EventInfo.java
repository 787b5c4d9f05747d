/*
 * Describes one exit-statistics event. The business key and event name are fixed when the object
 * is built, and the chapter, client, exit time, exit reason and progress node are filled in
 * afterwards through setters. Exit reasons can be added one at a time with appendExitReason, which
 * joins them with "|". getEventNameId gives the event identifier by prefixing PREFIX_LABEL, and
 * both it and appendExitReason can be redirected through PatchDispatcher.
 */
package com.telravo.common.buriedpoint;

import android.text.TextUtils;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

/**
 * desc：埋点封装实体类
 */
public final class EventInfo {
    // 补丁重定向入口，方法调用可交由补丁处理
    public static PatchChange changeQuickRedirect;
    /**
     * This field and eventName are final and are assigned only in the constructor, so no method
     * here can change them later.
     */
    private final String businessNo;
    private final String eventName;
    private String chapterName;
    private String clientName;
    private long exitTime;
    private String exitReason;
    public static final String PREFIX_LABEL = "退出统计-";
    private String orderMakeRateNode;

    /**
     * 构造方法
     *
     * @param businessNo 业务关键字
     * @param eventName  事件对象名称
     */
    public EventInfo(String businessNo, String eventName) {
        this.businessNo = businessNo;
        this.eventName = eventName;
    }

    public void appendExitReason(String exitReason) {
        if (PatchDispatcher.dispatch(new Object[]{exitReason}, this, changeQuickRedirect, false, 265,
                new Class[]{String.class}, Void.TYPE).handled) {
            return;
        }
        // If nothing is stored yet, the argument replaces the stored value, even when the argument
        // is null or empty. Otherwise only a non-empty argument is appended. For example,
        // "timeout" and then "back" give "timeout|back", and a later empty argument is ignored.
        if (TextUtils.isEmpty(this.exitReason)) {
            setExitReason(exitReason);
        } else if (!TextUtils.isEmpty(exitReason)) {
            this.exitReason += "|" + exitReason;
        }
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getClientName() {
        return clientName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventNameId() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 266,
                new Class[0], String.class);
        if (patchResult.handled) {
            return (String) patchResult.result;
        }
        // For an eventName of "X", this returns "退出统计-X".
        return PREFIX_LABEL + eventName;
    }

    public String getExitReason() {
        return exitReason;
    }

    public long getExitTime() {
        return exitTime;
    }

    public String getOrderMakeRateNode() {
        return orderMakeRateNode;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setExitReason(String exitReason) {
        this.exitReason = exitReason;
    }

    public void setExitTime(long exitTime) {
        this.exitTime = exitTime;
    }

    public void setOrderMakeRateNode(String orderMakeRateNode) {
        this.orderMakeRateNode = orderMakeRateNode;
    }

    @Override
    public String toString() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 267,
                new Class[0], String.class);
        if (patchResult.handled) {
            return (String) patchResult.result;
        }
        // Lists every field, including the mutable ones, with exitTime printed as a raw number.
        return "EventInfo{" +
                "eventName='" + eventName + '\'' +
                ", businessNo='" + businessNo + '\'' +
                ", clientName='" + clientName + '\'' +
                ", exitTime=" + exitTime +
                ", chapterName='" + chapterName + '\'' +
                ", exitReason='" + exitReason + '\'' +
                ", orderMakeRateNode='" + orderMakeRateNode + '\'' +
                '}';
    }
}
