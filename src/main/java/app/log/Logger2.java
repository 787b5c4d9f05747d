/*
 * Static logging front end: init stores the first LogConfig, installs a crash handler when that
 * config is enabled and creates the LogPrinter that each log method forwards to.
 */
package app.log;

import android.content.Context;

import app.config.ServerConfig;
import app.crash.CrashHandler;
import app.crash.CrashReporter;
import app.log2.LogPrinter;
import app.log2.Logger;
import app.lib.logger.LogSettings;

public class Logger2 {

    public static final boolean DEBUG = ServerConfig.isDebug;

    public static Logger writer;

    public static LogConfig config;

    /**
     * Any log method called before init throws NullPointerException, since writer is set only
     * there.
     */
    public static void logTrace(String str) {
        writer.logAlways(str);
    }

    public static void logDebug(String s, Object... objArr) {
        writer.d(s, objArr);
    }

    public static void logError(String m, Throwable err, Object... args) {
        writer.logException(m, err, args);
    }

    /**
     * Level names differ from the writer calls: logInfo calls e, logWarn calls i and logFatal
     * calls w.
     */
    public static void logInfo(String m, Object... aargs) {
        writer.e(m, aargs);
    }

    public static void logException(Throwable throwable) {
        writer.logThrowable(throwable);
    }

    public static LogConfig getConfig() {
        return config;
    }

    public static void init(Context context, LogConfig config) {
        // A null config is rejected even after a successful init.
        if (config == null) {
            throw new IllegalArgumentException("CMULogConfiguration can not be initialized with null");
        }
        // Later calls with a non-null config are ignored, so the first config stays for the life
        // of the process.
        if (Logger2.config == null) {
            Logger2.config = config;
            if (Logger2.config.isEnabled()) {
                CrashHandler crashHandler = new CrashHandler();
                crashHandler.install(Logger2.config.getExceptionHandler());
                crashHandler.setReporter(new CrashReporter(context));
            }
            if (writer == null) {
                writer = new LogPrinter(Logger2.config);
            }
        }
    }

    public static void logWarn(String m, Object... aargs) {
        writer.i(m, aargs);
    }

    public static void logVerbose(String m, Object... aargs) {
        writer.v(m, aargs);
    }

    public static void logFatal(String m, Object... aargs) {
        writer.w(m, aargs);
    }

    static {
        // Runs once at class load, and only when ServerConfig.isDebug is true. It sets the shared
        // LogSettings instance for the whole process.
        if (DEBUG) {
            LogSettings.getInstance().setShowThreadInfo(true).setShowBorder(false).setLogLevel(1).setMethodCount(1);
        }
    }
}
