/*
 * Process-wide holder of two fixed pools of 10 threads each. execute submits to one pool and
 * executeBackground to the other, so work on one pool never waits for the other pool's threads.
 */
package app.preload;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池工具类
 */
public class PreLoadExecutor {
    public static PatchChange quickRedirect;
    /**
     * Pool sizes are fixed: an eleventh task submitted to a busy pool waits in its queue until a
     * thread frees up.
     */
    private ExecutorService ioExecutor = Executors.newFixedThreadPool(10);
    private ExecutorService workExecutor = Executors.newFixedThreadPool(10);

    private static PreLoadExecutor instance;

    public static PreLoadExecutor getInstance() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], null, quickRedirect, true, 1028, new Class[0], PreLoadExecutor.class);
        if (patchResult.handled) {
            return (PreLoadExecutor) patchResult.value;
        }
        // Created on the first call that the dispatcher does not handle; later calls return the
        // same instance.
        if (instance == null) {
            instance = new PreLoadExecutor();
        }
        return instance;
    }

    /**
     * 执行普通
     */
    public void execute(Runnable runnable) {
        if (PatchDispatcher.dispatch(new Object[]{runnable}, this, quickRedirect, false, 1029, new Class[]{Runnable.class}, void.class).handled) {
            return;
        }

        ioExecutor.submit(runnable);
    }

    /**
     * 执行后台
     */
    public void executeBackground(Runnable runnable) {
        if (PatchDispatcher.dispatch(new Object[]{runnable}, this, quickRedirect, false, 1030, new Class[]{Runnable.class}, void.class).handled) {
            return;
        }
        workExecutor.submit(runnable);
    }
}
