package app.common.core.startup.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work registered to run once after the home screen is idle, off the main thread, in the order
 * registered. start() runs what is registered by then; later calls run nothing again.
 */
public final class StartupTaskManager {

    private static final StartupTaskManager INSTANCE = new StartupTaskManager();

    private final List<Runnable> tasks = new ArrayList<>();
    private boolean started;

    public static StartupTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Runnable task) {
        tasks.add(task);
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        final List<Runnable> toRun = new ArrayList<>(tasks);
        tasks.clear();
        if (toRun.isEmpty()) {
            return;
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        for (Runnable task : toRun) {
            executor.execute(task);
        }
        executor.shutdown();
    }
}
