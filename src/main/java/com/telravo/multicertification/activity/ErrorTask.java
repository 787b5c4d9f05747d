/*
 * Handles a detector error by ending detection and going on to prepare the recording, then shows a
 * bottom toast saying the check was skipped.
 */
package com.telravo.multicertification.activity;

import com.telravo.common.util.PAFFToast;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class ErrorTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final DetectionCallback callback;

    public ErrorTask(DetectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This runs before the toast, so recording setup starts even if showing the toast fails.
        MultiRecordCertificationActivity.dispatchFinishDetectionPrepareRecord(callback.activity);
        PAFFToast.showBottom("未获取到环境检测参数，自动跳过");
    }
}
