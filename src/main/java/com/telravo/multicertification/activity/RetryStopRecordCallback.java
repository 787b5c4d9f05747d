/*
 * Completes a start-failure retry once the server recording has been ended.
 */
package com.telravo.multicertification.activity;

import com.brirovan.remoterecordersdk.ai.impl.StopServerRecordCallback;

/**
 * 重试后录制结束接口回调
 */
public class RetryStopRecordCallback extends StopServerRecordCallback {
    public final RetryClickListener retryListener;

    public RetryStopRecordCallback(RetryClickListener retryListener) {
        this.retryListener = retryListener;
    }


    @Override
    public void onSuccess() {
        // Success and failure both hide the loading dialog the retry listener opened and reset the
        // record state, so the retry goes ahead either way.
        super.onSuccess();
        retryListener.dialogTask.callback.activity.hideLoadingDialog();
        MultiRecordCertificationActivity.resetRecordState(retryListener.dialogTask.callback.activity);
    }

    @Override
    public void onFailure(String err) {
        super.onFailure(err);
        retryListener.dialogTask.callback.activity.hideLoadingDialog();
        MultiRecordCertificationActivity.resetRecordState(retryListener.dialogTask.callback.activity);
    }
}
