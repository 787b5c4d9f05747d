/*
 * Moves formatted log lines off the calling thread onto a worker HandlerThread, which passes them
 * to a DefaultLogFileAppender as UTF-8 bytes. log formats a line and posts it. The worker runs the
 * appender's init once its looper is prepared, then writes each posted line. Without a log
 * directory in the config there is no appender, and start, stop and log all return at once.
 */
package com.garnonia.base.logframework;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DiskLogAdapter implements LogInterface.LogAdapter {

    private static final Charset DEF_CHARSET = Charset.forName("UTF-8");
    /**
     * Shared by all instances; getTimestamp locks on it.
     */
    private static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    private final LogFileAppender mLogFileAppender;
    private Handler mWorkHandler;
    private HandlerThread mWorkThread;
    /**
     * volatile because log reads it from any thread while start and stop set it.
     */
    private volatile boolean mStarted;

    public DiskLogAdapter(LogConfig config) {
        // Only the presence of a log directory is checked here; the appender reads the rest of the
        // config itself.
        if ((File) config.getObject(DiskLogConstants.KEY_LOG_DIR, null) == null) {
            mLogFileAppender = null;
        } else {
            mLogFileAppender = new DefaultLogFileAppender(config);
        }
    }

    /**
     * 1 maps to V, 3 to I, 4 to W and 5 to E; every other value, 2 included, falls to D.
     */
    private String levelToString(int level) {
        String ret;
        switch (level) {
            case 1:
                ret = "V";
                break;
            case 3:
                ret = "I";
                break;
            case 4:
                ret = "W";
                break;
            case 5:
                ret = "E";
                break;
            default:
                ret = "D";
                break;
        }
        return ret;
    }

    private String getTimestamp(long timestampInMills) {
        PatchResult patchResult = PatchDispatcher.isSupport(new Object[]{new Long(timestampInMills)}, this, changeQuickRedirect, false, 3040, new Class[]{Long.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // SimpleDateFormat is not thread-safe and log() may be called from any thread
        synchronized (TIMESTAMP_FORMAT) {
            return TIMESTAMP_FORMAT.format(new Date(timestampInMills));
        }
    }

    @Override
    public boolean isStarted() {
        return mStarted;
    }

    @Override
    public boolean isStopped() {
        return !mStarted;
    }

    @Override
    public void log(int level, String tag, String message, long timestampInMills, String threadName) {
        if (PatchDispatcher.isSupport(new Object[]{new Integer(level), tag, message, new Long(timestampInMills), threadName}, this, changeQuickRedirect, false, 3037, new Class[]{Integer.TYPE, String.class, String.class, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mLogFileAppender) {
            return;
        }
        if (!isStarted()) {
            return;
        }
        // Line layout is timestamp, thread name in brackets, level letter, slash, tag, space,
        // message. For example, level 5, tag Net and thread main give "<time> [main] E/Net
        // <message>".
        String msg = getTimestamp(timestampInMills) + " [" + threadName + "] " + levelToString(level) + "/" + tag + " " + message;
        // Only the string travels in the message; the worker thread does the encoding and the file
        // I/O.
        Message msgObj = mWorkHandler.obtainMessage(0, msg);
        msgObj.sendToTarget();
    }

    @Override
    public void start() {
        if (PatchDispatcher.isSupport(new Object[0], this, changeQuickRedirect, false, 3038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == mLogFileAppender) {
            return;
        }
        if (isStarted()) {
            return;
        }
        // getLooper blocks until the thread's looper exists, so the handler can be built right
        // away. Posted lines still wait until onLooperPrepared, and with it the appender's init,
        // has returned.
        mWorkThread = new WorkThread("DrLogger");
        mWorkThread.start();
        mWorkHandler = new WorkHandler(mWorkThread.getLooper());
        // Set after the handler is assigned. Because the flag is volatile, a thread that sees it
        // true also sees mWorkHandler.
        mStarted = true;
    }

    @Override
    public void stop() {
        if (PatchDispatcher.isSupport(new Object[0], this, changeQuickRedirect, false, 3039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == mLogFileAppender) {
            return;
        }
        if (isStopped()) {
            return;
        }
        // Cleared first, so that new log calls stop posting before the queue is emptied.
        mStarted = false;
        // Drops lines still queued, so they are never written to disk.
        mWorkHandler.removeCallbacksAndMessages(null);
        // A later start creates a new thread and a new handler.
        mWorkThread.quitSafely();
    }

    /**
     * Runs on the worker thread, so every appender write happens there, after init.
     */
    public final class WorkHandler extends Handler {

        public static PatchChange changeQuickRedirect;

        private WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 3041, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            String message = (String) msg.obj;
            if (message == null) {
                return;
            }
            // Null and empty lines produce no write, so no newline is added for them.
            if ("".equals(message)) {
                return;
            } else {
                try {
                    byte[] data = message.getBytes(DEF_CHARSET);
                    if (data == null || data.length <= 0) {
                        return;
                    }
                    // Exceptions from the appender are printed and dropped, and the next message
                    // is still handled.
                    mLogFileAppender.write(data, 0, data.length);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inner class because it uses the enclosing adapter's appender.
     */
    public final class WorkThread extends HandlerThread {

        public static PatchChange changeQuickRedirect;

        public WorkThread(String name) {
            super(name);
        }

        @Override
        public void onLooperPrepared() {
            if (PatchDispatcher.isSupport(new Object[0], this, changeQuickRedirect, false, 3042, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (mLogFileAppender != null) {
                // Waits half a second on the worker thread before reading existing files; queued
                // lines wait behind this.
                SystemClock.sleep(500);
                mLogFileAppender.init();
            }
        }
    }

    public static PatchChange changeQuickRedirect;
}
