/*
 * Routes uncaught exceptions through a chain. install records the given handler and the current
 * default handler, then registers this object as the default. On a crash it calls the reporter,
 * then the user handler, then the previous default; the first two are skipped when null.
 */
package app.crash;

/**
 * 自定义异常处理器，用于捕获App异常退出日志 <br/>
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public interface CrashListener {
        void onCrash(Thread t, Throwable e);
    }

    // 用于捕获系统异常
    public Thread.UncaughtExceptionHandler defaultHandler;
    // 用于捕获用户crash异常
    public Thread.UncaughtExceptionHandler userHandler;
    // 上报异常监听（内部调用日志输出功能）
    public CrashListener reporter;

    public void install(Thread.UncaughtExceptionHandler observer) {
        userHandler = observer;
        // Read before the replacement on the next line, otherwise it would capture this object
        // itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void setReporter(CrashListener reporter) {
        this.reporter = reporter;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // 输出异常日志信息
        if (reporter != null) {
            reporter.onCrash(t,e);
        }
        // 用户自定义crash异常
        if (userHandler != null) {
            userHandler.uncaughtException(t,e);
        }
        // 交给系统默认处理
        defaultHandler.uncaughtException(t,e);
    }
}
