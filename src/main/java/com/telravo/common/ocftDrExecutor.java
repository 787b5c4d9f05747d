/*
 * Lazily creates one process-wide holder for a fixed pool of three worker threads. Callers get it
 * through getExecutorInstance and pass tasks to runWorker, which queues them on that pool.
 */
package com.telravo.common;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ocftDrExecutor {
    private static final int THREAD_POOL_SIZE = 3;
    public static PatchChange changeQuickRedirect;
    private static ocftDrExecutor mInstance;
    private static ExecutorService mExcutorService;

    private ocftDrExecutor() {
        // The constructor assigns the static pool field, so creating the single instance also
        // creates the shared pool. The literal 3 equals THREAD_POOL_SIZE but does not read it.
        mExcutorService = Executors.newFixedThreadPool(3);
    }

    public static ocftDrExecutor getExecutorInstance() {
        PatchResult ret = PatchDispatcher.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 861, new Class[0], ocftDrExecutor.class);
        if(ret.isSupported) {
            return (ocftDrExecutor)ret.result;
        } else {
            if(mInstance == null) {
                synchronized(ocftDrExecutor.class) {
                    // The check is repeated under the class lock so that only the first thread
                    // entering the block constructs the instance.
                    if(mInstance == null) {
                        mInstance = new ocftDrExecutor();
                    }
                }
            }

            return mInstance;
        }
    }

    public void runWorker(Runnable runnable) {
        PatchResult ret = PatchDispatcher.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 862, new Class[]{Runnable.class}, Void.TYPE);
        if(ret.isSupported) {
            return;
        }
        // execute returns at once. When all three threads are busy, further tasks wait in the
        // pool's unbounded queue, and a null runnable throws NullPointerException.
        mExcutorService.execute(runnable);
    }
}
