/*
 * Routes the app's tagged log calls through one shared printer, which passes each message to every
 * adapter in its list. init must run first: it stores the environment flag, releases any earlier
 * setup, adds a logcat adapter outside production and then a disk adapter built from
 * getDefaultLogConfig, and starts them all. Until then, and after controlLogPrinter(true), the
 * v/d/i/w/e calls drop their messages because they check the printer's initialized flag. logcat
 * bypasses the printer and writes straight to the logcat adapter whenever the stored flag is not
 * production. Every method first offers the call to PatchProxy and skips its own body when the
 * result is marked supported.
 */
package com.garnonia.base.logframework;

import android.content.Context;
import android.text.TextUtils;

import com.garnonia.base.utils.CommonConstants;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日志输出工具类
 */

public class DrLogger {
    public static final String TASK_LIST = "TASK_LIST";
    public static final String COMMON = "COMMON";
    public static final String CERTIFICATION = "CERTIFICATION";
    public static final String REMOTE = "REMOTE";
    public static final String AUDIO_VIDEO = "AUDIO_VIDEO";
    public static final String RECORDING = "RECORDING";
    public static final String LIFECYCLE = "LIFECYCLE";
    public static final String MESSAGE = "MESSAGE";
    public static final String NEW_TASK = "NEW_TASK";
    public static final String RECORD_BEFORE = "RECORD_BEFORE";
    public static final String RECORD_AFTER = "RECORD_AFTER";
    public static final String TASK_INFO = "TASK_INFO";

    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result is marked
     * supported, the method returns early with that result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single printer shared by all static methods; being final, it is reconfigured in place by
     * releasing and re-adding adapters rather than replaced.
     */
    private static final LogInterface.LogPrinter sPrinter = new DefaultLogPrinter();
    /**
     * One logcat adapter instance is reused: init and controlLogPrinter add it to the printer, and
     * logcat() calls it directly even when the printer does not hold it.
     */
    private static final LogInterface.LogAdapter sLogcatAdapter = new LogcatLogAdapter();
    /**
     * Starts true, so logcat() prints nothing until init is called with false; controlLogPrinter
     * does not change it.
     */
    private static boolean sPrdEnv = true;

    private DrLogger() {
    }

    /**
     * 初始化日志输出工具
     *
     * @param context 上下文
     * @param userId  用户ID
     * @param prdEnv  是否为生产环境
     */
    public static synchronized void init(final Context context, final String userId, final boolean prdEnv) {
        if (PatchProxy.proxy(new Object[]{context, userId, new Byte(prdEnv ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3044, new Class[]{Context.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        sPrdEnv = prdEnv;

        final LogInterface.LogPrinter printer = sPrinter;
        // Releasing first is required: the printer's init() does nothing while already
        // initialized, and without release the earlier adapters would stay in the list next to the
        // new ones, so each message would be handled twice.
        if (printer.initialized()) {
            printer.release();
        }

        // 根据环境初始化不同的LOG配置
        if (!prdEnv) {
            // Added before the disk adapter, so adapters are started and receive each message in
            // the order logcat, then disk.
            printer.addLogAdapter(sLogcatAdapter);
        }

        // Each call creates a new disk adapter; the previous one was stopped and removed by the
        // release above.
        final LogConfig logConfig = getDefaultLogConfig(context, userId);
        printer.addLogAdapter(new DiskLogAdapter(logConfig));
        // Only this call sets the initialized flag that v/d/i/w/e check.
        printer.init();
    }

    /**
     * 日志输出工具是否已经初始化
     *
     * @return
     */
    public static boolean initialized() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3043, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // True between a completed init and the next release, which controlLogPrinter also
        // triggers.
        return sPrinter.initialized();
    }

    /**
     * VERBOSE（调试信息）日志输出
     *
     * @param tag  String
     * @param text String
     */
    public static void v(@StringTAG final String tag, final String text) {
        if (PatchProxy.proxy(new Object[]{tag, text}, null, changeQuickRedirect, true, 3047, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final LogInterface.LogPrinter printer = sPrinter;
        // Before init or after controlLogPrinter(true) the message is silently dropped rather than
        // queued; d, i, w and e follow the same rule.
        if (printer.initialized()) {
            printer.v(tag, text);
        }
    }

    /**
     * DEBUG（调试信息）日志输出
     *
     * @param tag  String
     * @param text String
     */
    public static void d(@StringTAG final String tag, final String text) {
        if (PatchProxy.proxy(new Object[]{tag, text}, null, changeQuickRedirect, true, 3048, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final LogInterface.LogPrinter printer = sPrinter;
        if (printer.initialized()) {
            printer.d(tag, text);
        }
    }

    /**
     * INFO（提示信息）日志输出
     *
     * @param tag  String
     * @param text String
     */
    public static void i(@StringTAG final String tag, final String text) {
        if (PatchProxy.proxy(new Object[]{tag, text}, null, changeQuickRedirect, true, 3049, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final LogInterface.LogPrinter printer = sPrinter;
        if (printer.initialized()) {
            printer.i(tag, text);
        }
    }

    /**
     * WARNING（警告信息）日志输出
     *
     * @param tag  String
     * @param text String
     */
    public static void w(@StringTAG final String tag, final String text) {
        if (PatchProxy.proxy(new Object[]{tag, text}, null, changeQuickRedirect, true, 3050, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final LogInterface.LogPrinter printer = sPrinter;
        if (printer.initialized()) {
            printer.w(tag, text);
        }
    }

    /**
     * ERROR（错误信息）日志输出
     *
     * @param tag  String
     * @param text String
     */
    public static void e(@StringTAG final String tag, final String text) {
        if (PatchProxy.proxy(new Object[]{tag, text}, null, changeQuickRedirect, true, 3051, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final LogInterface.LogPrinter printer = sPrinter;
        if (printer.initialized()) {
            printer.e(tag, text);
        }
    }

    /**
     * 使用Logcat直接输出日志
     *
     * @param tag  String
     * @param text String
     */
    public static void logcat(@StringTAG final String tag, final String text) {
        if (PatchProxy.proxy(new Object[]{tag, text}, null, changeQuickRedirect, true, 3052, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses only the flag stored by init, not the printer state, so outside production it still
        // prints after controlLogPrinter(true), and before init it prints nothing because the flag
        // starts true.
        if (!sPrdEnv) {
            // 级别 2 与 d() 使用的级别相同
            sLogcatAdapter.log(2, tag, text, System.currentTimeMillis(), Thread.currentThread().getName());
        }
    }

    private static LogConfig getDefaultLogConfig(final Context context, final String userId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, userId}, null, changeQuickRedirect, true, 3046, new Class[]{Context.class, String.class}, LogConfig.class);
        if (patchResult.isSupported) {
            return (LogConfig) patchResult.result;
        }
        // Values are stored under these string keys; LogConfig getters fall back to the caller's
        // default when a key is missing or holds another type, and logDir is stored as an untyped
        // object, so it reads back through getObject.
        final LogConfig logConfig = new LogConfig();
        logConfig.putInt("maxNum", CommonConstants.MAX_NUM);
        logConfig.putInt("maxFileSize", CommonConstants.MAX_FILE_SIZE);
        logConfig.putInt("maxDiskSize", CommonConstants.MAX_DISK_SIZE);
        logConfig.putString("userId", userId);
        logConfig.putObject("logDir", LogFileUtil.getBaseLogDir(context));
        return logConfig;
    }

    /**
     * 用于打开或关闭本地日志
     *
     * @param prdEnv boolean true表示关闭本地日志
     */
    public static synchronized void controlLogPrinter(final boolean prdEnv) {
        // Returns without changes when CommonConstants.LOCAL_LOG_ENABLE is the string "1", which
        // keeps whatever init configured.
        if (PatchProxy.proxy(new Object[]{new Byte(prdEnv ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3045, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || TextUtils.equals("1", CommonConstants.LOCAL_LOG_ENABLE)) {
            return;
        }
        final LogInterface.LogPrinter printer = sPrinter;
        // Does nothing before init. Release stops and removes every adapter, the disk one
        // included, so afterwards at most the logcat adapter remains; with prdEnv true the printer
        // stays uninitialized and all v/d/i/w/e output is dropped.
        if (printer.initialized()) {
            printer.release();
            if (!prdEnv) {
                printer.addLogAdapter(sLogcatAdapter);
                printer.init();
            }
        }
    }

    /**
     * Source retention: the annotation marks tag parameters for tooling and leaves nothing in the
     * compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StringTAG {
    }

    /**
     * Printer behind DrLogger; its private constructor leaves sPrinter as the only instance.
     * Adapters are added while it is uninitialized, started together by init, and stopped and
     * cleared by release.
     */
    public static final class DefaultLogPrinter implements LogInterface.LogPrinter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Copy-on-write list: log() iterates a snapshot, so an add or clear on another thread
         * cannot throw ConcurrentModificationException during dispatch.
         */
        private final List<LogInterface.LogAdapter> mAdapters = new CopyOnWriteArrayList<>();
        /**
         * volatile so logging threads, which read it without holding DrLogger's lock, see the
         * changes made by init and release.
         */
        private volatile boolean mInitialized = false;

        private DefaultLogPrinter() {
        }

        @Override
        public void init() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3053, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The guard makes repeated init calls no-ops, so each adapter is started at most once
            // per init/release cycle.
            if (!mInitialized) {
                for (LogInterface.LogAdapter adapter : mAdapters) {
                    adapter.start();
                }
                mInitialized = true;
            }
        }

        @Override
        public void v(final String tag, final String text) {
            if (PatchProxy.proxy(new Object[]{tag, text}, this, changeQuickRedirect, false, 3055, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Levels run from 1 for verbose up to 5 for error; adapters receive only this number.
            log(1, tag, text);
        }

        @Override
        public void d(final String tag, final String text) {
            if (PatchProxy.proxy(new Object[]{tag, text}, this, changeQuickRedirect, false, 3056, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            log(2, tag, text);
        }

        @Override
        public void i(final String tag, final String text) {
            if (PatchProxy.proxy(new Object[]{tag, text}, this, changeQuickRedirect, false, 3057, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            log(3, tag, text);
        }

        @Override
        public void w(final String tag, final String text) {
            if (PatchProxy.proxy(new Object[]{tag, text}, this, changeQuickRedirect, false, 3058, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            log(4, tag, text);
        }

        @Override
        public void e(final String tag, final String text) {
            if (PatchProxy.proxy(new Object[]{tag, text}, this, changeQuickRedirect, false, 3059, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            log(5, tag, text);
        }

        private void log(final int level, final String tag, final String text) {
            if (PatchProxy.proxy(new Object[]{new Integer(level), tag, text}, this, changeQuickRedirect, false, 3062, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Read once per message so every adapter records the same time and thread name.
            final long timestamp = System.currentTimeMillis();
            final String threadName = Thread.currentThread().getName();
            for (LogInterface.LogAdapter adapter : mAdapters) {
                adapter.log(level, tag, text, timestamp, threadName);
            }
        }

        @Override
        public void addLogAdapter(final LogInterface.LogAdapter adapter) {
            if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 3060, new Class[]{LogInterface.LogAdapter.class}, Void.TYPE).isSupported) {
                return;
            }
            // No duplicate check: adding the same adapter twice makes it receive each message
            // twice. An adapter added after init is not started here.
            mAdapters.add(adapter);
        }

        @Override
        public void clearLogAdapters() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3061, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mAdapters.clear();
        }

        @Override
        public boolean initialized() {
            return mInitialized;
        }

        @Override
        public void release() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3054, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Releasing an uninitialized printer does nothing and leaves its list untouched.
            if (mInitialized) {
                // Cleared before stopping, so DrLogger's initialized checks stop routing new
                // messages to adapters that are shutting down.
                mInitialized = false;

                for (LogInterface.LogAdapter adapter : mAdapters) {
                    adapter.stop();
                }

                // Emptying the list lets the next init start with only the adapters added after
                // this point.
                clearLogAdapters();
            }
        }
    }
}
