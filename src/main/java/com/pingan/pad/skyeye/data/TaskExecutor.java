package com.pingan.pad.skyeye.data;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The tracking SDK's one background thread, so events are handled in the order they came. */
final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    static Future<?> submit(Runnable task) {
        return EXECUTOR.submit(task);
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
