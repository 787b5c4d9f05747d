/*
 * Callbacks through which a recording flow reports a restart request, completion with the result
 * and the silent time (remote sessions also pass a sync time), or an error code.
 */
package com.pingan.aicertification.manager.impl;

import android.content.Context;

import com.garnonia.base.result.CertificationResult;

/**
 * 认证流程结果回调
 */
public interface OnCertificationListener {

    /**
     * 重新录制
     */
    void onRestartRecord();

    void onCertificationComplete(Context context, CertificationResult certificationResult, float noVoiceTime);

    /**
     * 录制完成回调(远程双录带同步时间)
     */
    void onCertificationComplete(Context context, CertificationResult certificationResult, float noVoiceTime, String syncTime);

    void onCertificationError(Context context, int errorCode);
}
