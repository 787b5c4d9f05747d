/*
 * Prepares a signing session and opens the signature screen. The constructor gets the shared
 * signature handler and config manager, clears the config buffer, and only then marks the manager
 * ready. The expected order is: construct with a Context, call startSignature, then call
 * launchSignatureActivity. startSignature checks the title span offsets and stores the result in a
 * flag, and launchSignatureActivity reads that flag. The result listener is stored on the same
 * shared handler. Static helpers build text from stack traces and heap figures.
 */
package cn.org.bjca.anysign.core;

import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.util.SparseArray;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnSignatureResultListener;
import cn.org.bjca.anysign.config.BJCAAnySignConfigManager;
import cn.org.bjca.anysign.core.UI.BJCAAnySignTaggedImageSpan;
import cn.org.bjca.anysign.android.api.memory.MemoryStats;

import java.util.Date;

public class AnySignSignatureManager {
    private static final boolean debugEnabled = true;
    private static String logTag = "AnySignLogger";
    private boolean started;
    private BJCAAnySignConfigManager configManager;
    private Context context;
    private boolean ready;
    private boolean titleSpanValid;
    private SparseArray<BJCAAnySignTaggedImageSpan[]> bitmapSpans;
    private String serialNumber;
    private SignatureManager signatureHandler;
    private String hintText;


    /**
     * With this constructor, ready and titleSpanValid keep their default of false. So
     * startSignature returns 31000101, and launchSignatureActivity returns 31000405.
     */
    public AnySignSignatureManager() {
    }

    public AnySignSignatureManager(Context context) {
        this.started = false;
        this.ready = false;
        // The span starts out valid, so a fresh manager can launch before any title is checked.
        this.titleSpanValid = true;
        this.bitmapSpans = new SparseArray<BJCAAnySignTaggedImageSpan[]>();

        this.context = context;
        this.signatureHandler = SignatureManager.getInstance();

        this.configManager = BJCAAnySignConfigManager.getInstance(context);
        // The shared config buffer is cleared before ready is set, so a new session never starts
        // with data from an earlier one.
        this.configManager.clearBuffer();

        this.ready = true;
    }

    /**
     * Stores the capture on the OCR singleton, which makes it global rather than tied to this
     * instance. It always returns 0.
     */
    public static int bindOcrCapture(BJCAAnySignOCRCapture capture) {
        BJCAAnySignOCRObj.getSingleton().setOCRCapture(capture);
        return 0;
    }

    private static void logException(Exception exception, String messgae) {
        StackTraceElement[] stackTrace = exception.getStackTrace();
        // Only the top frame, stackTrace[0], is read, so the exception must have at least one
        // frame.
        StackTraceElement element = stackTrace[0];
        StringBuilder logMsg = new StringBuilder();
        logMsg.append(element.getClassName() + "." + element.getMethodName() + "():" + element.getLineNumber());
        logMsg.append(" :");
        logMsg.append(messgae);
    }

    public static void logMessage(String message) {
    }

    private static void logCallSite(String message, boolean paramBoolean) {
        Date date = new Date();
        // index 2 is the caller of this method
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String str;
        // Index 2 exists only when the trace has three or more frames; with fewer, no location is
        // produced.
        if ((stackTrace != null) && (stackTrace.length >= 3)) {
            str = String.format("%s:%d", stackTrace[2].getClassName(), Integer.valueOf(stackTrace[2].getLineNumber()));
        } else {
            str = null;
        }
        if (str != null) {
            String.format(":%30s", str);
        }
    }


    /**
     * Writes the throwable's message and its frames, then the direct cause's message and frames.
     * Causes are followed one level deep only, and "none" is written when there is no cause.
     */
    private static void buildThrowableTrace(Throwable throwable) {
        StringBuilder builder = new StringBuilder();
        builder.append("" + throwable.getMessage());
        for (StackTraceElement element : throwable.getStackTrace()) {
            builder.append("at:");
            builder.append(element.getClassName() + "." +
                    element.getMethodName() +
                    "(" + element.getFileName() + ":" + element.getLineNumber() + ")\n");
        }

        builder.append("Caused by:");
        Throwable cause = throwable.getCause();
        if (cause != null) {
            builder.append(throwable.getCause().getMessage() + "\n");
            StackTraceElement[] causeTrace = cause.getStackTrace();
            int i = causeTrace.length;
            for (int k = 0; k < i; k++) {
                StackTraceElement element = causeTrace[k];
                builder.append("at:");
                builder.append(element.getClassName() + "." +
                        element.getMethodName() +
                        "(" + element.getFileName() + ":" + element.getLineNumber() + ")\n");
            }
        } else {
            builder.append("none");
        }
    }

    /**
     * Clears the shared handler, the span map and the config's bitmap and hint serial, but leaves
     * ready and context alone.
     */
    private void resetBuffers() {
        this.signatureHandler.reset();
        this.bitmapSpans.clear();
        this.configManager.setBitmapBuffer(null);
        this.configManager.setHintSerial(null);
    }

    public static void logStackTrace(String message) {
        StringBuilder builder = new StringBuilder(message + "\n");
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (element == null)
                continue;

            builder.append("at:");
            builder.append(element.getClassName() + "." +
                    element.getMethodName() +
                    "(" + element.getFileName() + ":" + element.getLineNumber() + ")\n");
        }
    }

    /**
     * Does the same clearing as resetBuffers and also sets ready to false, so a later
     * startSignature returns 31000101. It drops the Context and recycles the config manager.
     */
    private void release() {
        this.ready = false;
        this.signatureHandler.reset();
        this.bitmapSpans.clear();
        this.configManager.setBitmapBuffer(null);
        this.configManager.setHintSerial(null);
        this.context = null;
        if (this.configManager != null)
            this.configManager.recycle();
    }

    private static void logWarning(String message) {
    }

    private static void logCallerPosition() {
        Date date = new Date();
        String str = getCallerLocation();
        if (str != null) {
            String.format(":%30s", str);
        }
    }


    private static void logDebug(String message) {
    }

    /**
     * Returns the line number of the frame at index 2, or 0 when that frame is absent.
     */
    private static int getCallerLineNumber() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StackTraceElement caller;
        if ((stackTrace.length >= 2) && (stackTrace[2] != null))
            caller = stackTrace[2];
        else
            return 0;
        return caller.getLineNumber();
    }

    private static void logVerbose(String message) {
    }

    /**
     * Returns "class:line" for the frame at index 2, for example "com.example.Foo:42", or null
     * when the trace has fewer than three frames.
     */
    private static String getCallerLocation() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if ((stackTrace == null) || (stackTrace.length < 3))
            return null;

        StackTraceElement caller = stackTrace[2];
        return String.format("%s:%d", caller.getClassName(), Integer.valueOf(caller.getLineNumber()));
    }

    private static void logError(String message) {
    }


    private static void logMemoryUsage() {
        // Shifting right by 10 divides by 1024 to match the KB labels, so 2097152 becomes 2048.
        long javaMemUsed = MemoryStats.heapSize() >> 10;
        long javaMemAlloced = MemoryStats.heapAllocated() >> 10;
        long javaMemLimit = MemoryStats.heapLimit() >> 10;
        String javaUsage = String
                .format("Memory usage java : vm heap size: %d KB, allocated: %d KB, limit: %d KB", javaMemUsed, javaMemAlloced, javaMemLimit);
        // Debug reports native heap sizes in bytes, so they are shifted the same way.
        long nativeMemAllocated = Debug.getNativeHeapAllocatedSize() >> 10;
        long nativeMemFree = Debug.getNativeHeapFreeSize() >> 10;
        String nativeUsage = String.format(
                "Memory usage native : native heap allocated: %d KB, free: %d KB", nativeMemAllocated,
                nativeMemFree);
    }

    private static void logNotice(String message) {

    }

    private static void logTrace(String message) {
    }

    private static void logFine(String message) {

    }

    private static void logInfo(String message) {
    }

    /**
     * Frames that are null are skipped. Each remaining frame is written as
     * "at:Class.method(File:line)" followed by a newline.
     */
    private static String getStackTraceString(String message) {
        StringBuilder builder = new StringBuilder(message + "\n");
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (element == null)
                continue;

            builder.append("at:");
            builder.append(element.getClassName() + "." +
                    element.getMethodName() +
                    "(" + element.getFileName() + ":" + element.getLineNumber() + ")\n");
        }

        return builder.toString();
    }

    public final int launchSignatureActivity() {
        Intent intent;
        // The flag holds the result of the last startSignature call, so an invalid title span
        // blocks the launch with 31000405.
        if (!this.titleSpanValid) {
            return 31000405;
        }
        // Needs the Context passed to the constructor; release sets that Context to null.
        intent = new Intent(this.context, BJCAAnySignSignatureActivity.class);
        context.startActivity(intent);
        return 0;
    }

    //开始签名方法
    public final int startSignature(BJCAAnySignSignatureObj signatureObj) {
        // Refuses to start until the constructor has finished, or after release.
        if (!this.ready) {
            return 31000101;
        }
        String title = signatureObj.title;
        this.titleSpanValid = true;
        if (title != null) {
            int fromOffset = signatureObj.titleSpanFromOffset;
            // The span must satisfy 0 <= from <= to < title length. For the title "Sign here"
            // (length 9), 0..3 passes, 4..2 fails because from > to, and 0..9 fails because to
            // equals the length. A null title skips the check.
            if ((fromOffset < 0) || (fromOffset > signatureObj.titleSpanToOffset) || (signatureObj.titleSpanToOffset >= title.length())) {
                // Each call sets this flag back to true first, so a later valid call restores it.
                this.titleSpanValid = false;
            }
        }
        // The object is handed on even when the span is invalid; the flag only stops
        // launchSignatureActivity.
        this.signatureHandler.setSignatureObj(signatureObj);
        return 0;
    }

    //接收签名回调
    public final void setOnSignatureResultListener(BJCAAnySignOnSignatureResultListener listener) {
        // The listener is set on the shared handler, so it applies to every manager that uses that
        // handler.
        this.signatureHandler.setResultListener(listener);
    }
}
