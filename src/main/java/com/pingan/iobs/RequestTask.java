/*
 * Queues requests on one single-thread executor, so they run one after another in the order added.
 * It keeps a set of the requests not yet finished so that stop can cancel them.
 */
package com.pingan.iobs;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Carries the requests of one operation (an upload, a download, a check) in order on its own
 * thread; stopping it cancels what has not run yet.
 */
public class RequestTask {
    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<Request<?>> pending = ConcurrentHashMap.newKeySet();
    private final Set<String> keys = ConcurrentHashMap.newKeySet();

    public RequestTask(Context context) {
        this.context = context;
    }

    public void addRequest(final Request<?> request) {
        if (request.getTag() != null) {
            keys.add(String.valueOf(request.getTag()));
        }
        pending.add(request);
        try {
            // Each request leaves pending whether perform returns or throws.
            executor.execute(() -> {
                try {
                    request.perform();
                } finally {
                    pending.remove(request);
                }
            });
        } catch (RejectedExecutionException stopped) {
            pending.remove(request);
            request.cancel();
        }
    }

    public void removeKey(String key) {
        keys.remove(key);
    }

    public void stop() {
        for (Request<?> request : pending) {
            request.cancel();
        }
        // shutdown still runs the queued requests, but each returns at its cancelled check without
        // a callback.
        executor.shutdown();
    }
}
