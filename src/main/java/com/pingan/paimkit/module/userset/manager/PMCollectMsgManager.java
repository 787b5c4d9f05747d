/*
 * Exposes favorite-message operations through one lazily created shared instance, forwarding each
 * call to a single CollectProcessing it owns. Add, delete and sync run asynchronously and report
 * through listeners. List, search and clear calls return straight from the local store on the
 * calling thread. The paging overloads fill in a default size of 20 and a null start time before
 * forwarding.
 */
package com.pingan.paimkit.module.userset.manager;

import com.pingan.paimkit.module.chat.listener.CollectCommonListener;
import com.pingan.paimkit.module.chat.listener.CollectListener;
import com.pingan.paimkit.module.chat.listener.CollectSyncListener;
import com.pingan.paimkit.module.userset.bean.CollectMessage;
import com.pingan.paimkit.module.userset.processing.CollectProcessing;

import java.util.List;

public class PMCollectMsgManager {


    private CollectProcessing mProcessing = new CollectProcessing();
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile PMCollectMsgManager instance;

    public static PMCollectMsgManager getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two racing threads from each building one.
        if (instance == null) {
            synchronized (PMCollectMsgManager.class) {
                if (instance == null) {
                    instance = new PMCollectMsgManager();
                }
            }
        }
        return instance;
    }

    private PMCollectMsgManager() {
    }

    /**
     * http
     */
    public void addCollectMsg(CollectMessage message, CollectListener listener) {
        mProcessing.addCollectMsg(message, listener);
    }

    /**
     * local
     */
    public void clearCollectMsg() {
        // The boolean returned by the processing layer is not passed on to the caller.
        mProcessing.clearCollectMsg();
    }

    /**
     * http
     */
    public void deleteCollectMsg(CollectMessage message, CollectListener listener) {
        mProcessing.deleteCollectMsg(message, listener);
    }

    /**
     * local
     */
    public List<CollectMessage> getAllCollectMsgList() {
        return mProcessing.getAllCollectMsgList();
    }


    /**
     * local + http (syncCollectMsg)
     */
    public void getCollectMsgAndSync(final int number, CollectCommonListener listener) {
        // The listener fires after the sync attempt whether or not it succeeded, carrying up to
        // number items read from the local store.
        mProcessing.getCollectMsgListAndSync(number,listener);
    }

    /**
     * local
     */
    public List<CollectMessage> getCollectMsgListByTime(String startTime, int size) {
        return mProcessing.getCollectMsgListByTime(startTime, size);
    }

    /**
     * local
     */
    public List<CollectMessage> getCollectMsgListByTime(String startTime) {
        return getCollectMsgListByTime(startTime, 20);
    }

    /**
     * local
     */
    public List<CollectMessage> getFirstPageCollectMsgList() {
        return getFirstPageCollectMsgList(20);
    }

    /**
     * local
     */
    public List<CollectMessage> getFirstPageCollectMsgList(int size) {
        // A null start time is passed through to the DAO as the first-page query.
        return getCollectMsgListByTime(null, size);
    }

    /**
     * local
     */
    public List<CollectMessage> searchCollectMsgList(String key) {
        return mProcessing.searchCollectMsgList(key);
    }

    /**
     * http
     */
    public void syncCollectMsg() {
        // With a null listener the sync still runs; its result is just not reported.
        syncCollectMsg(null);
    }

    /**
     * http
     */
    public void syncCollectMsg(CollectSyncListener listener) {
        mProcessing.syncCollectMsg(listener);
    }
}
