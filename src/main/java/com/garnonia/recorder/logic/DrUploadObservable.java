/*
 * Process-wide registry that fans upload events out to registered DrIUploadObserver instances.
 * Observers are kept in a copy-on-write list, so registering, removing and notifying can happen on
 * different threads without outside locking. registerObserver ignores null and anything already in
 * the list. notifyObservers passes the event code, server object and upload business id unchanged
 * to each observer in registration order.
 */
package com.garnonia.recorder.logic;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DrUploadObservable {

    public static PatchChange changeQuickRedirect;
    /**
     * Copy-on-write, so iteration in notifyObservers never meets a concurrent modification; each
     * add or remove copies the backing array.
     */
    private List<DrIUploadObserver> mObservers;
    private static volatile DrUploadObservable mInstance;

    private DrUploadObservable() {
        this.mObservers = new CopyOnWriteArrayList<>();
    }

    /**
     * Double-checked lazy creation; the field is volatile, so another thread cannot see a partly
     * constructed instance.
     */
    public static DrUploadObservable getInstance() {
        PatchResult result = PatchDispatcher.proxy(new Object[]{}, null, changeQuickRedirect, true, 5366, new Class[]{}, DrUploadObservable.class);
        if (result.isSupported) return (DrUploadObservable) result.result;
        if (mInstance == null) {
            synchronized (DrUploadObservable.class) {
                if (mInstance == null) {
                    mInstance = new DrUploadObservable();
                }
            }
        }
        return mInstance;
    }

    public void registerObserver(DrIUploadObserver observer) {
        if (PatchDispatcher.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 5367, new Class[]{DrIUploadObserver.class}, Void.TYPE).isSupported)
            return;
        if (observer == null) return;
        if (mObservers == null) return;
        // Membership is tested with equals, so registering the same observer twice leaves one
        // entry.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unregisterObserver(DrIUploadObserver observer) {
        if (PatchDispatcher.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 5368, new Class[]{DrIUploadObserver.class}, Void.TYPE).isSupported)
            return;
        if (observer == null) return;
        if (mObservers == null) return;
        mObservers.remove(observer);
    }


    /**
     * Calls every observer synchronously on the caller's thread. The loop runs over a snapshot of
     * the list, so observers registered or unregistered during it take effect on the next
     * notification.
     */
    public void notifyObservers(int what, Object serverObj, String uploadBizId) {
        if (PatchDispatcher.proxy(new Object[]{new Integer(what), serverObj, uploadBizId}, this, changeQuickRedirect, false, 5369, new Class[]{Integer.TYPE, Object.class, String.class}, Void.TYPE).isSupported)
            return;
        if (mObservers == null) return;
        for (DrIUploadObserver observer : mObservers) {
            observer.update(what, serverObj, uploadBizId);
        }
    }
}
