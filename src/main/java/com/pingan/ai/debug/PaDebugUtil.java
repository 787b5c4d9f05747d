/*
 * Holds one process-wide debug flag, set through setDebug, and offers static logging entry points
 * at the v, e, d and i levels plus a generic log, each taking a message with an optional tag and,
 * for most levels, a throwable. Callers can use these entry points anywhere without creating an
 * instance.
 */
package com.pingan.ai.debug;

/**
 * Log output is disabled in this build: every method only reads the debug flag.
 */
public class PaDebugUtil {

    /**
     * Constant tag name, exposed publicly for callers that want a shared tag.
     */
    public static final String TAG = "PaLogger";
    /**
     * Static and shared by every caller in the process; it stays false until setDebug is called.
     */
    public static       boolean debug;

    /**
     * Overwrites the shared flag for all later calls from any caller, since no per-instance state
     * exists.
     */
    public static void setDebug(boolean debug) {
        PaDebugUtil.debug = debug;
    }


    public static void v(String msg) {
        boolean debug = PaDebugUtil.debug;
    }


    public static void v(String tag, String msg) {
        boolean debug = PaDebugUtil.debug;
    }


    public static void v(final String tag, final String msg, final Throwable e) {
        boolean debug = PaDebugUtil.debug;
    }


    public static void e(String msg) {
        boolean debug = PaDebugUtil.debug;
    }


    public static void e(final String tag, final String msg) {
        boolean debug = PaDebugUtil.debug;
    }


    public static void e(final String tag, final String msg, final Throwable e) {
        boolean debug = PaDebugUtil.debug;
    }


    public static void d(String msg) {
        boolean debug = PaDebugUtil.debug;
    }


    public static void d(final String tag, final String msg) {
        boolean debug = PaDebugUtil.debug;
    }


    public static void d(final String tag, final String msg, final Throwable e) {
        boolean debug = PaDebugUtil.debug;
    }


    public static void i(String msg) {
        boolean debug = PaDebugUtil.debug;
    }


    public static void i(final String tag, final String msg) {
        boolean debug = PaDebugUtil.debug;
    }


    public static void i(final String tag, final String msg, final Throwable e) {
        boolean debug = PaDebugUtil.debug;
    }


    public static void log(String msg) {
        boolean debug = PaDebugUtil.debug;
    }


    public static void log(final String tag, final String msg) {
        boolean debug = PaDebugUtil.debug;
    }


}
