/*
 * Stand-in for Robust's com.meituan.robust.RobustCallback (not served by any registry): what the
 * patch executor reports to the app.
 */
package com.meituan.robust;

public interface RobustCallback {
    /** The patch list came back with nothing to apply (patch is null then). */
    void onPatchFetched(boolean result, boolean isNet, Patch patch);

    void onPatchApplied(boolean result, Patch patch);

    void logNotify(String log, String where);

    void exceptionNotify(Throwable throwable, String where);
}
