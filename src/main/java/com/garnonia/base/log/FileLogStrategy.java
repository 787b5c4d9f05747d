/*
 * Log lines handed to log() are queued as messages on a dedicated HandlerThread, and write() runs
 * there, so file I/O stays off the caller's thread and this strategy's writes run one after
 * another. write() appends each line to the first logs_N.csv that is missing or below the size
 * cap; if the folder can't be made or a write fails, the line is dropped without notice.
 */
package com.garnonia.base.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes the CSV log lines under a folder the caller names (logs_0.csv, logs_1.csv, ... each up
 * to 500 KB), on a thread of its own.
 */
public class FileLogStrategy implements LogStrategy {
    /**
     * 500 * 1024 = 512000 bytes. A file at or above this size is skipped for the next index.
     */
    private static final int MAX_BYTES = 500 * 1024;

    private final Handler handler;

    public FileLogStrategy(final String folder) {
        // The thread must be started before its looper is taken for the Handler below.
        HandlerThread thread = new HandlerThread("PaLoggerFile." + folder);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                write(folder, (String) msg.obj);
            }
        };
    }

    @Override
    public void log(int priority, String tag, String message) {
        // Only the message reaches the file; the priority rides in msg.what and the tag is
        // dropped.
        handler.sendMessage(handler.obtainMessage(priority, message));
    }

    static void write(String folder, String content) {
        File dir = new File(folder);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        int index = 0;
        File file = new File(dir, "logs_0.csv");
        // The scan starts at index 0 each time. For example, logs_0 at 600 KB and logs_1 at 100 KB
        // gives logs_1. The size is checked before appending, so one line can carry a file past
        // the cap.
        while (file.exists() && file.length() >= MAX_BYTES) {
            index++;
            file = new File(dir, "logs_" + index + ".csv");
        }
        FileWriter writer = null;
        try {
            // Append mode keeps what the file already holds.
            writer = new FileWriter(file, true);
            writer.append(content);
            writer.flush();
        } catch (IOException ignored) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
