/*
 * Log helpers. closeQuietly closes a Closeable and ignores null and any exception. formatLogEntry
 * builds one text record for a log line, and getCallerLocation and findStackElement name the call
 * site from the current stack.
 */
package app.util2;

import android.os.Process;
import android.util.Log;

import app.log2.LogLevels;

import java.io.Closeable;

/**
 * 日志辅助
 */
public class LogUtils {

    /**
     * 安静的释放相关资源
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 格式化日志内容
     */
    public static String formatLogEntry(String tag, String message, Throwable t, int lf) {
        String date = DateUtils.formatDate(System.currentTimeMillis(), "HH:mm:ss.SSS", false);
        StringBuilder sb = new StringBuilder();
        // Record layout: a leading newline, time of day, process id, tag, caller location and
        // level name, then ",message" when present, and the stack trace on a new line.
        sb.append("\n").append(date).append(",")
                .append(Process.myPid()).append(",")
                .append(tag).append(",")
                .append(getCallerLocation()).append(",")
                .append(LogLevels.nameOf(lf));
        if (message != null) {
            sb.append(",").append(message);
        }
        if (t != null) {
            sb.append("\n").append(Log.getStackTraceString(t));
        }
        return sb.toString();
    }

    public static String getCallerLocation() {
        // Looks three frames past the first frame whose method name contains "printLog". If that
        // lies beyond the stack, null is returned and the record shows the text "null".
        StackTraceElement element = findStackElement("printLog",3);

        if (element != null) {
            return String.format("%s(%s:%s)",element.getMethodName(),element.getFileName(),element.getLineNumber());
        }
        return null;
    }

    /**
     * 获取指定函数栈
     */
    public static StackTraceElement findStackElement(final String methodName, final int offset) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int stackLength = 0;
        if (null != stack) {
            stackLength = stack.length;
        }
        // With no match, separatorPos stays 0, so the top frame of the stack is returned rather
        // than null.
        int separatorPos = 0;
        for (int i = 0; i < stackLength; i++) {
            if (stack[i].getMethodName().contains(methodName)) {
                separatorPos = i + offset;
                break;
            }
        }
        return (separatorPos < stackLength) ? stack[separatorPos]
                : null;
    }

}
