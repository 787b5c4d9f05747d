/*
 * Lazily creates, under synchronization, one process-wide fixed pool of ten threads for running
 * submitted tasks.
 */
package app.http2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    public ExecutorService executor;
    public static TaskExecutor instance;

    public TaskExecutor() {
        executor = Executors.newFixedThreadPool(10);
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }


    public void execute(Runnable runnable) {
        // The Future from submit is discarded, so an exception thrown by the task is kept inside
        // it and never reported.
        executor.submit(runnable);
    }

}
