/*
 * Static helpers that turn runtime state into log text. They cover the caller's class and line
 * read from the current thread's stack, a listing of stack frames, a throwable's frames with one
 * level of cause, and Java and native heap figures in KB. The only public entry points are log and
 * logStackTrace.
 */
package cn.org.bjca.anysign.logging;

import android.os.Debug;

import java.util.Date;

public final class AppLogger
{
    private final static boolean enabled = true;
    private static String tag = "AnySignLogger";

    private static void logCurrentPosition()
    {
        Date cal = new Date();
        String caller = getCallerLocation();
        if (null != caller) {
            // %30s right-aligns the caller in a 30-character field, so "a.B:12" becomes ':' plus
            // 24 spaces plus "a.B:12". Longer locations are not cut.
            String space = String.format(":%30s", caller);
        }
    }

    private static void formatExceptionLocation(Exception e, String msg)
    {
        // Index 0 is the frame where the exception was created. An exception with an empty stack
        // trace makes this throw ArrayIndexOutOfBoundsException.
        StackTraceElement e1 = e.getStackTrace()[0];
        String sb = e1.getClassName() + "." +
                e1.getMethodName() + "():" +
                e1.getLineNumber() + " :" +
                msg;
    }

    private static void logError(String msg)
    {
    }

    private static void logWarning(String msg)
    {
    }

    private static void logInfo(String msg)
    {
    }

    private static void logDebug(String msg)
    {
    }

    private static void logVerbose(String msg)
    {
    }

    private static void logNotice(String msg)
    {
    }

    private static void logFine(String msg)
    {
    }

    private static void logFatal(String msg)
    {
    }

    private static void logWithFlag(String msg, boolean flag)
    {
        Date cal = new Date();
        String caller = getCallerLocation();
        if (null != caller) {
            String space = String.format(":%30s", caller);
        }
    }

    public static final void log(String msg)
    {
    }

    public static final void logStackTrace(String msg)
    {
        String result = formatStackTrace(msg);
    }

    private static final String formatStackTrace(String msg)
    {
        String ret = msg + "\n";
        // The array begins with the frames of this logging code itself, so those are listed too.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : elements) {
            // Null entries are skipped rather than printed.
            if (element != null) {
                ret += "at:" + element.getClassName() + "." +
                        element.getMethodName() + "(" + element.getFileName() + ":" + element.getLineNumber() + ")" + "\n";
            }
        }
        return ret;
    }

    private static String getCallerLocation()
    {
        String ret = null;
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Index 2 is taken as the caller. With fewer than three frames the result is null, which
        // both position loggers test before formatting.
        if (elements != null && elements.length >= 3) {
            ret = String.format("%s:%d",
                    elements[2].getClassName(),
                    elements[2].getLineNumber());
        }
        return ret;
    }

    private static int getCallerLineNumber()
    {
        final int CALLER_STACK_INDEX = 2;
        int ret = 0;
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Returns 0 when the array has fewer than two entries or the entry at index 2 is null.
        if (elements.length >= 2 && elements[CALLER_STACK_INDEX] != null) {
            ret = elements[CALLER_STACK_INDEX].getLineNumber();
        }
        return ret;
    }

    private static void formatThrowable(Throwable t)
    {
        String msg = "";
        // A null message is appended as the text "null", and frames follow it with no separating
        // newline. For example, message "boom" with no cause gives
        // "boomat:A.b(A.java:5)\n...Caused by:none".
        msg = msg + t.getMessage();
        StackTraceElement[] elements = t.getStackTrace();
        Throwable cause = t.getCause();
        for (StackTraceElement e : elements) {
            msg += "at:" + e.getClassName() + "." +
                    e.getMethodName() + "(" + e.getFileName() + ":" +
                    e.getLineNumber() + ")" + "\n";
        }
        msg += "Caused by:";
        // Only the direct cause is listed; deeper causes are not followed.
        if (cause != null) {
            msg += t.getCause().getMessage() + "\n";
            elements = cause.getStackTrace();
            for (StackTraceElement e : elements) {
                msg += "at:" + e.getClassName() + "." +
                        e.getMethodName() + "(" + e.getFileName() + ":" +
                        e.getLineNumber() + ")" + "\n";
            }
        } else {
            msg += "none";
        }
    }

    private static void logMemoryUsage()
    {
        // Shifting right by 10 divides by 1024 with truncation, matching the KB labels; e.g.
        // 3,145,728 becomes 3072.
        long heapSize = cn.org.bjca.anysign.android.api.memory.MemoryStats.heapSize() >> 10;
        long allocated = cn.org.bjca.anysign.android.api.memory.MemoryStats.heapAllocated() >> 10;
        long heapLimit = cn.org.bjca.anysign.android.api.memory.MemoryStats.heapLimit() >> 10;
        String dalvikInfo = String.format("Memory usage java : vm heap size: %d KB, allocated: %d KB, limit: %d KB",
                heapSize,
                allocated,
                heapLimit);

        // Debug reports native heap sizes in bytes, so the same shift gives KB.
        long natheap = Debug.getNativeHeapAllocatedSize() >> 10;
        long natheapFree = Debug.getNativeHeapFreeSize() >> 10;
        String nativeInfo = String.format("Memory usage native : native heap allocated: %d KB, free: %d KB",
                natheap, natheapFree);
    }
}
