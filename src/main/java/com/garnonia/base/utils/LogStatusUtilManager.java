/*
 * Stores crash, recording and upload-failure state as key/value entries in the SPUtils store named
 * by PA_RECORD_LOG, obtained through AppUtil.mContext on every call. Setters write one or two keys
 * and getters read them back. Before any setter has run, the getters return their defaults: an
 * empty crash message, RECORD_FINISH_STATUS, zero failures and no crash. Every method first passes
 * its arguments and a numeric id to PatchDispatcher. When the result reports isSupported, a setter
 * returns without writing and a getter returns the patch's result instead.
 */
package com.garnonia.base.utils;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

/**
 * Desc  日志状态管理工具类
 */
public class LogStatusUtilManager {

    /**
     * Key for the int that setFailCount writes and getFailCount reads, defaulting to 0.
     */
    public static final String COUNT_OF_RECORD_FAILED_UPLOAD = "COUNT_OF_RECORD_FAILED_UPLOAD";

    // 判断应用是否发生过崩溃
    public static final String IS_CRASH = "IS_CRASH";
    /**
     * Key for the message written only by the two-argument setIsCrashStatus; getLastCrashMessage
     * returns "" while it is absent.
     */
    public static final String LAST_CRASH_MESSAGE = "last_crash_message";
    /**
     * getIsCrashStatus treats only this exact string as "no crash"; any other stored value counts
     * as a crash.
     */
    public static final String NOMAL = "0";
    public static final String NO_NOMAL = "1";
    /**
     * Key for the recording status; getRecordStatus falls back to RECORD_FINISH_STATUS when it is
     * missing.
     */
    public static final String RECORD_STATUS_TYPE = "RECORD_STATUS";
    public static final String RECORD_START_STATUS = "1";
    public static final String RECORD_FINISH_STATUS = "0";
    public static final String PA_RECORD_LOG = "pa_recorded_log";
    /**
     * Handed, together with each method's id, to every PatchDispatcher.proxy call in this class.
     */
    public static PatchChange changeQuickRedirect;

    public static void setIsCrashStatus(String isCrash) {
        if (PatchDispatcher.proxy(new Object[]{isCrash}, null, changeQuickRedirect, true, 3441, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.getInstance(AppUtil.mContext, PA_RECORD_LOG).put(IS_CRASH, isCrash);
    }

    /**
     * The flag and the message are written by two separate put calls, so a read between them can
     * see the new flag with the old message.
     */
    public static void setIsCrashStatus(String isCrash, String lastCrashMessage) {
        if (PatchDispatcher.proxy(new Object[]{isCrash, lastCrashMessage}, null, changeQuickRedirect, true, 3442, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.getInstance(AppUtil.mContext, PA_RECORD_LOG).put(IS_CRASH, isCrash);
        SPUtils.getInstance(AppUtil.mContext, PA_RECORD_LOG).put(LAST_CRASH_MESSAGE, lastCrashMessage);
    }

    public static String getLastCrashMessage() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 3443, new Class[0], String.class);
        return !patchResult.isSupported ? SPUtils.getInstance(AppUtil.mContext, PA_RECORD_LOG).getString(LAST_CRASH_MESSAGE, "") : (String) patchResult.result;
    }

    public static boolean getIsCrashStatus() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 3444, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // If the store instance is null, the method reports no crash instead of dereferencing it.
        if (SPUtils.getInstance(AppUtil.mContext, PA_RECORD_LOG) != null) {
            // Example: a stored "1" differs from "0" and gives true; a missing key falls back to
            // NOMAL and gives false.
            return !NOMAL.equals(SPUtils.getInstance(AppUtil.mContext, PA_RECORD_LOG).getString(IS_CRASH, NOMAL));
        }
        return false;
    }

    public static void setRecordStatus(String recordStatus) {
        if (PatchDispatcher.proxy(new Object[]{recordStatus}, null, changeQuickRedirect, true, 3440, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.getInstance(AppUtil.mContext, PA_RECORD_LOG).put(RECORD_STATUS_TYPE, recordStatus);
    }

    public static String getRecordStatus() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 3439, new Class[0], String.class);
        return !patchResult.isSupported ? SPUtils.getInstance(AppUtil.mContext, PA_RECORD_LOG).getString(RECORD_STATUS_TYPE, RECORD_FINISH_STATUS) : (String) patchResult.result;
    }

    public static void setFailCount(int failCount) {
        if (PatchDispatcher.proxy(new Object[]{new Integer(failCount)}, null, changeQuickRedirect, true, 3437, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.getInstance(AppUtil.mContext, PA_RECORD_LOG).put(COUNT_OF_RECORD_FAILED_UPLOAD, failCount);
    }

    public static int getFailCount() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 3438, new Class[0], Integer.TYPE);
        return !patchResult.isSupported ? SPUtils.getInstance(AppUtil.mContext, PA_RECORD_LOG).getInt(COUNT_OF_RECORD_FAILED_UPLOAD, 0) : ((Integer) patchResult.result).intValue();
    }
}
