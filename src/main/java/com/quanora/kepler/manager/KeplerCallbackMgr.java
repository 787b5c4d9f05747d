/*
 * Keeps a static registry of callbacks keyed by integer id and dispatches completion, exit and
 * failure events to whichever callback is registered under an id. The dispatch methods report
 * whether a callback was found.
 */
package com.quanora.kepler.manager;

import android.os.Bundle;
import android.util.SparseArray;

import com.quanora.kepler.api.KeplerCallback;
import com.quanora.kepler.internal.Validate;

public class KeplerCallbackMgr {

    /**
     * Static, so every instance and caller shares one registry. Entries stay until
     * unRegisterCallback removes them; dispatching does not remove them.
     */
    private static SparseArray<KeplerCallback> sCallbacks = new SparseArray<>();

    private KeplerCallbackMgr() {
    }

    private static volatile KeplerCallbackMgr sInstance;

    public static KeplerCallbackMgr getInstance() {
        if (null == sInstance) {
            synchronized (KeplerCallbackMgr.class) {
                if (null == sInstance) {
                    sInstance = new KeplerCallbackMgr();
                }
            }
        }
        return sInstance;
    }


    public KeplerCallback getStaticCallback(int id) {
        return sCallbacks.get(id);
    }


    /**
     * Returns true only when a callback exists for the id and was called; an unknown id yields
     * false and nothing happens.
     */
    public boolean onCompleted(int id, Bundle result) {
        KeplerCallback callback = getStaticCallback(id);
        if (callback != null) {
            callback.onCompleted(result);
            return true;
        }
        return false;
    }


    public boolean onExit(int id, Bundle result) {
        KeplerCallback callback = getStaticCallback(id);
        if (callback != null) {
            callback.onExit(result);
            return true;
        }
        return false;
    }

    public boolean onFailure(int id, int code, Bundle result) {
        KeplerCallback callback = getStaticCallback(id);
        if (callback != null) {
            callback.onFailure(code, result);
            return true;
        }
        return false;
    }


    /**
     * Registering under an id already in use replaces the earlier callback.
     */
    public void registerCallback(int id, KeplerCallback callback) {
        Validate.notNull(callback, "callback");
        sCallbacks.put(id, callback);
    }


    /**
     * Removing an id that is not registered is a no-op.
     */
    public void unRegisterCallback(int id) {
        if (sCallbacks.indexOfKey(id) >= 0) {
            sCallbacks.remove(id);
        }
    }

}
