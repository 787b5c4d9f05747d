/*
 * Handles uncaught exceptions by writing the throwable's message, its stack frames, and its direct
 * cause's message and frames to a log file under external storage through
 * RecorderConfigProvider.writeBytes. The target path is fixed once, when the class loads.
 */
package cn.org.bjca.anysign.logging;

import android.os.Environment;

public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
    public static interface Callback
    {
        public void onCrash();
    }

    private Callback logger;

    private static String crashPath;
    private Callback getLogger() {
        return logger;
    }

    private void setLogger(Callback logger) {
        this.logger = logger;
    }
    private static String logFilePath = "";
    static {
        new StringBuilder().append(Environment.getExternalStorageDirectory())
                .append("/AnySign/lastCrash.txt");
        // Resolved at class load, so every crash uses the external storage directory in effect at
        // that time.
        logFilePath = Environment.getExternalStorageDirectory() + "/AnySign/log.txt";
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable)
    {
        Throwable t = throwable;
        // Same layout as AppLogger.formatThrowable: the message, then frames each ending in a
        // newline, then "Caused by:" with the cause or "none".
        String msg = "";
        msg = msg + t.getMessage();
        StackTraceElement[] elements = t.getStackTrace();
        Throwable cause = t.getCause();
        for (StackTraceElement e : elements) {
            msg += "at:" + e.getClassName() + "." +
                    e.getMethodName() + "(" + e.getFileName()+":" +
                    e.getLineNumber() + ")" + "\n";
        }
        msg += "Caused by:";
        if (cause != null) {
            msg+=t.getCause().getMessage()+"\n";
            elements = t.getCause().getStackTrace();
            for (StackTraceElement e : elements) {
                msg += "at:" + e.getClassName() + "." +
                        e.getMethodName() + "(" + e.getFileName() + ":" +
                        e.getLineNumber() + ")" + "\n";
            }
        } else {
            msg += "none";
        }
        // getBytes encodes with the platform default charset.
        byte[] data = msg.getBytes();
        RecorderConfigProvider.writeBytes(data, logFilePath);
    }
}
