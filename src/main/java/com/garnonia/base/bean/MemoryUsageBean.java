/*
 * Snapshot of memory use at one moment: usage amount, usage percent, time string, command and
 * chapter indices, a consecutive-increase count and a boolean set through setIncORDec. compareTo
 * orders snapshots by memoryUsage alone, so sorting a list of them puts the smallest usage first,
 * and two snapshots with equal usage compare as 0 even if their other fields differ. toString
 * turns the usage into whole megabytes for log output.
 */
package com.garnonia.base.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;

public class MemoryUsageBean implements Serializable, Comparable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long memoryUsage;
    private double usagePercent;
    private String usageTime;
    /**
     * Both indices start at -99 and keep that value until their setters run, so toString shows -99
     * for an unset index.
     */
    private int cmdIndex = -99;
    private int chapterIndex = -99;

    private int continueIncCount;

    /**
     * This flag has a setter but no getter; it is read only by toString.
     */
    private boolean incORDec;
    private long totalMem;
    private long availMem;
    private long thresholdMem;

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getCmdIndex() {
        return cmdIndex;
    }

    public int getContinueIncCount() {
        return continueIncCount;
    }

    public long getMemoryUsage() {
        return memoryUsage;
    }

    public double getUsagePercent() {
        return usagePercent;
    }

    public String getUsageTime() {
        return usageTime;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setCmdIndex(int cmdIndex) {
        this.cmdIndex = cmdIndex;
    }

    public void setContinueIncCount(int continueIncCount) {
        this.continueIncCount = continueIncCount;
    }

    public void setIncORDec(boolean incORDec) {
        this.incORDec = incORDec;
    }

    public void setMemoryUsage(long memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    public void setUsagePercent(double usagePercent) {
        this.usagePercent = usagePercent;
    }

    public void setUsageTime(String usageTime) {
        this.usageTime = usageTime;
    }

    @Override
    public int compareTo(Object o) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 2577, new Class[]{Object.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        // Long.compare avoids the overflow that subtracting and casting to int could cause; e.g.
        // 50 MB against 80 MB, both in bytes, gives a negative result. Because the raw Comparable
        // accepts Object, passing null throws NullPointerException and passing any other type
        // throws ClassCastException.
        return Long.compare(memoryUsage, ((MemoryUsageBean) o).getMemoryUsage());
    }

    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2578, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // memoryUsage is divided twice by 1024 using integer division, so the result truncates:
        // 157286400 prints as 150 and 1572863 prints as 1. usageTime is not part of the text.
        return "内存监控 MemoryUsageBean{" +
                ", memoryUsage=" + (memoryUsage / 1024 / 1024)  +
                "MB, usagePercent=" + usagePercent +
                ", cmdIndex=" + cmdIndex +
                ", chapterIndex=" + chapterIndex +
                ", continueIncCount=" + continueIncCount +
                ", incORDec=" + incORDec +
                '}';
    }
}
