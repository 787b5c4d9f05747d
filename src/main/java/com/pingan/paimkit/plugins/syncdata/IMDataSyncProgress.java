/*
 * Tracks a rough percentage for a sync pass as a process-wide singleton. startProgress shows the
 * bar at 1 and empties the request list; callers then add 10 for each type needing no request and
 * register the rest, and updateProgress adds 10 for each registered request that has stopped.
 * getProgress caps the value at 100 and reports 100 whenever the bar is hidden.
 */
package com.pingan.paimkit.plugins.syncdata;

import com.pingan.paimkit.plugins.syncdata.syncrequest.IMSyncDataRequestBase;

import java.util.ArrayList;
import java.util.Iterator;

public class IMDataSyncProgress {
    
    private static volatile IMDataSyncProgress sInstance;
    private boolean isDisplay = false;
    private int progress = 1;
    
    private ArrayList<IMSyncDataRequestBase> mRequestList = new ArrayList<IMSyncDataRequestBase>(3);
    
    public static IMDataSyncProgress getInstance() {
        if (sInstance == null) {
            synchronized (IMDataSyncController.class) {
                if (sInstance == null) {
                    sInstance = new IMDataSyncProgress();
                }
            }
        }
        return sInstance;
    }
    
    public synchronized void addRequest(IMSyncDataRequestBase request) {
        mRequestList.add(request);
    }
    
    public int getProgress() {
        if (!isDisplay) {
            return 100;
        }
        return progress <= 100 ? progress : 100;
    }
    
    public boolean isShowProgress() {
        return isDisplay;
    }
    
    public synchronized void startProgress() {
        this.isDisplay = true;
        progress = 1;
        mRequestList.clear();
    }
    
    /**
     * Ignores the type argument and does not check whether the bar is shown.
     */
    public synchronized void updateProgress(IMDataSyncType type) {
        progress += 10;
    }
    
    public synchronized void updateProgress() {
        if (!isDisplay) {
            return;
        }
        @SuppressWarnings("unchecked")
        ArrayList<IMSyncDataRequestBase> requestList = (ArrayList<IMSyncDataRequestBase>) mRequestList.clone();
        int size = mRequestList.size();
        Iterator<IMSyncDataRequestBase> ite = requestList.iterator();
        while (ite.hasNext()) {
            IMSyncDataRequestBase base = ite.next();
            if (base.isStop) {
                mRequestList.remove(base);
            }
        }
        int remainingSize = mRequestList.size();
        if (remainingSize == 0) {
            isDisplay = false;
        } else {
            progress += (size - remainingSize) * 10;
        }
    }
}
