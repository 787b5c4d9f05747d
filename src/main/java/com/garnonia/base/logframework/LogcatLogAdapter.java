/*
 * Log adapter built on SimpleLogAdapter whose log method takes each record, branches on its level
 * and builds a line from tag and message.
 */
package com.garnonia.base.logframework;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public final class LogcatLogAdapter extends SimpleLogAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "DrLogger";

    public LogcatLogAdapter() {
    }

    /**
     * Levels 1, 3, 4 and 5 each get a branch and any other value falls to the innermost else, yet
     * every branch builds the same line, e.g. tag "Net" and message "ok" give "Net ok".
     */
    public void log(int level, String tag, String msg, long timeTag, String throwable) {
        if (PatchProxy.proxy(new Object[]{new Integer(level), tag, msg, new Long(timeTag), throwable}, this, changeQuickRedirect, false, 3102, new Class[]{Integer.TYPE, String.class, String.class, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 仅拼接日志行，不输出到 logcat
        if (level != 1) {
            if (level != 3) {
                if (level != 4) {
                    if (level != 5) {
                        String line = tag + " " + msg;
                    } else {
                        String line = tag + " " + msg;
                    }
                } else {
                    String line = tag + " " + msg;
                }
            } else {
                String line = tag + " " + msg;
            }
        } else {
            String line = tag + " " + msg;
        }
    }
}
