package com.telravo.multicertification.activity;

public class StopRecordUiTask implements Runnable {
    public final StopRecordCallback callback;

    public StopRecordUiTask(StopRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.hideLoadingDialog();
        // Silent stops skip the upload tip; loading is hidden either way.
        if (!callback.silent) {
            callback.activity.showUploadTipDialog();
        }
    }
}
