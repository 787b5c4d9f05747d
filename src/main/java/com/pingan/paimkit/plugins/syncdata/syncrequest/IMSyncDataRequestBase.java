/*
 * Runs one data-sync job for an IMSyncVersion and reports how it ended to an IMDataSyncListener.
 * syncData skips the job when the version is already handling data or is stopped. Otherwise it
 * sets status 1, runs the subclass's start(), then sets status 2 or 3 and calls back with code 2.
 * While start() runs, the subclass reports each result through handlexDatadStatus, which sets the
 * error flag, raises the stored server version and, unless stopped, saves the client version.
 * isStop is shared with stop() under this object's lock, and the job runs either on ThreadPools or
 * in the caller's thread.
 */
package com.pingan.paimkit.plugins.syncdata.syncrequest;

import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.ThreadPools;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncListener;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncType;
import com.pingan.paimkit.plugins.syncdata.IMSyncVersion;

public abstract class IMSyncDataRequestBase {
    public final String TAG = "IMBaseSyncDataRequest";
    public IMDataSyncListener mIMDataSyncListener;
    public int pageNo;
    public final int PAGE_SIZE;
    /**
     * Both start at -1 and this class never changes them; subclasses set them and getTotalPage
     * reads totalPage.
     */
    public int totalPage = -1;
    public int totalRecord = -1;
    public boolean isStop = false;
    private long lastTime = 0L;
    private boolean m_isError;
    public IMSyncVersion mSyncVersion;

    public IMSyncDataRequestBase(IMDataSyncListener dataSyncListener, IMSyncVersion syncVersion, int pageSize) {
        mIMDataSyncListener = dataSyncListener;
        // A page size of zero or less falls back to 50, so passing 0 gives pages of 50 records.
        PAGE_SIZE = pageSize > 0 ? pageSize : 50;
        pageNo = 1;
        mSyncVersion = syncVersion;
        PALog.v(TAG, "init: " + (dataSyncListener != null ? dataSyncListener.getClass().getSimpleName() : "null") + "   type:" + syncVersion);
    }

    /**
     * Only status 1 clears the flag; any other code, such as 0 or 2, sets it. The last call before
     * start() returns decides between status 2 and 3.
     */
    private void isResultError(int status) {
        if (status == 1) m_isError = false;
        else m_isError = true;
    }

    private void syncData() {
        // Starts as error, and a throw sets it again, so a start() that throws or never reports
        // a status ends with sync status 3 and an "error" callback.
        m_isError = true;
        // Clearing the flag here means a stop() made before the job begins has no effect.
        isStop = false;
        lastTime = System.currentTimeMillis();
        // Both early returns leave the sync status untouched and make no callback, so the listener
        // hears nothing for a skipped job.
        if (this.mSyncVersion.isHandleData()) {
            isStop = true;
            return;
        }

        if (this.mSyncVersion.isStop()) {
            isStop = true;
            return;
        }

        // 1 = syncing, 2 = complete, 3 = error
        this.mSyncVersion.setSyncStatus(1);
        try {
            this.start();
        } catch (Exception e) {
            m_isError = true;
            PALog.e(TAG, "Sync错误 " + mSyncVersion + ":" + e.getMessage());
            e.printStackTrace();
        }
        // Set before the final callback so any late handlexDatadStatus call returns false and no
        // longer saves the client version.
        isStop = true;


        if (m_isError) {
            this.mSyncVersion.setSyncStatus(3);
            this.callback("error", 2, false);
            PALog.v(TAG, "syncData   拉取失败 ...");
        } else {
            this.mSyncVersion.setSyncStatus(2);
            this.callback("ok", 2, true);
            PALog.v(TAG, "syncData   拉取正常停止 ...");
        }
        PALog.v(TAG, "同步接口 " + mSyncVersion + " 时间" + (System.currentTimeMillis() - lastTime));
    }

    public abstract void start();

    /**
     * Returns the listener's answer, or false with a warning when there is no listener.
     */
    public boolean callback(String message, int code, boolean success) {
        if (mIMDataSyncListener != null) {
            PALog.v(TAG, "callback:" + mIMDataSyncListener.getClass().getSimpleName() + " code:" + code);
            return mIMDataSyncListener.onIMDataSyncResult(mSyncVersion.getType(), message, code, success);
        } else {
            PALog.w(TAG, "没有回调  code:" + code);
        }
        return false;
    }

    /**
     * Despite its name this returns the server value kept in mSyncVersion; getLocalVersion below
     * returns the client value.
     */
    public long getLocalNewVersion() {
        return mSyncVersion.getServerValue();
    }

    public long getLocalVersion() {
        return mSyncVersion.getValue();
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public IMDataSyncType getType() {
        return mSyncVersion.getType();
    }

    /**
     * The server version is raised before the stop check, so a stopped job still records it. A
     * null or empty version is saved as "0", and a non-numeric one makes Long.parseLong throw.
     * Returns !success only when the listener returned true and the version is non-empty.
     */
    public boolean handlexDatadStatus(int code, String message, boolean success, String version) {
        isResultError(code);
        boolean result = callback(message, code, success);
        PALog.i(TAG, "syncdata  handlexDatadStatus..(" + mSyncVersion + ") result: " + result + "   version:" + version);
        saveNewVersion("" + (TextUtils.isEmpty(version) ? "0" : version));
        synchronized (this) {
            if (isStop) {
                return false;
            }
            if (result && !TextUtils.isEmpty(version)) {
                if (Long.parseLong(version) == getLocalVersion()) {
                    PALog.e(TAG, "版本号出现错误  " + mSyncVersion + "  version:" + version);
                }
                saveVersion(version);
                return !success;
            }
        }
        return false;
    }

    /**
     * Only ever raises the server value: with 10 stored, "8" or "10" change nothing and "12"
     * stores 12. A non-numeric string makes Long.parseLong throw.
     */
    public void saveNewVersion(String version) {
        PALog.d(TAG, "syncdatanew  saveVersion..(" + mSyncVersion + ") version: " + version);

        long old = getLocalNewVersion();
        long newVer = Long.parseLong(version);
        if (old >= newVer) {
            return;
        }
        this.mSyncVersion.setServerValue(newVer);

    }

    /**
     * Overwrites the client value with no comparison, so it can move it down.
     */
    public void saveVersion(String version) {
        this.mSyncVersion.setValue(Long.parseLong(version));
    }

    /**
     * Returns at once; syncData and its final callback then run on a ThreadPools worker.
     */
    public void startFetchDataASync() {
        ThreadPools.execute(new Runnable() {

            @Override
            public void run() {
                syncData();
            }
        });
    }

    /**
     * Blocks until start() returns and the final callback has run.
     */
    public void startFetchDataSync() {
        syncData();
    }

    /**
     * Takes the same lock as handlexDatadStatus, so a report already inside that block finishes
     * saving before the flag is seen.
     */
    public void stop() {
        synchronized (this) {
            isStop = true;
        }
    }
}
