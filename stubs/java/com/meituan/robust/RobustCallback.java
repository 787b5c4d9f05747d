/*
 * Stand-in for Robust's com.meituan.robust.RobustCallback (not served by any registry): what the
 * patch executor reports to the app.
 */
package com.meituan.robust;

public interface RobustCallback {
    void onPatchFetched(boolean result, boolean isNet, Patch patch);

    void onPatchApplied(boolean result, Patch patch);

    void logNotify(String log, String where);

    void exceptionNotify(Throwable throwable, String where);
}
