/*
 * Declares the logging contracts: a size hook for finished zips, a start and stop lifecycle,
 * adapters that receive each log record, and a printer that registers adapters and takes messages
 * per level.
 */
package com.garnonia.base.logframework;

import java.io.File;

public class LogInterface {
    public LogInterface() {
    }

    public interface LogFileOperate {
        /**
         * LogFileUploader calls this with the zip after compression and discards the result.
         */
        long getFileSize(File fileName);

    }

    public interface Lifecycle {
        void start();

        void stop();

        boolean isStarted();

        boolean isStopped();
    }

    public interface LogAdapter extends Lifecycle {
        void log(int level, String tag, String message, long timeTag, String throwable);
    }

    public interface LogPrinter {
        void addLogAdapter(LogAdapter adapter);

        void clearLogAdapters();

        void init();

        boolean initialized();

        void v(String tag, String msg);

        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg);

        void release();
    }
}
