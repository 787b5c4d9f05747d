/*
 * Reacts to engine initialization by doing nothing on success. On failure it raises a pre-warning
 * and uploads a log entry, with an error code chosen from the record mode given at construction.
 */
package com.pingan.ai.asr;

import android.text.TextUtils;

import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaPreWarnHttpUtil;

/**
 * 最基本的语音识别ASR的回调实现
 *
 */
public class SimpleASRInitListener implements ASRInitListener {

    private final String mRecordMode;

    public SimpleASRInitListener(String recordMode) {
        mRecordMode = recordMode;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(Throwable error) {
        // A null or empty record mode means the failure is not reported at all.
        if (TextUtils.isEmpty(mRecordMode)) {
            return;
        }
        String errorCode;
        // Example: mode "2" or "4" gives E00106, while "1" or any other non-empty value gives
        // E00202.
        switch (mRecordMode) {
            case "2":
            case "4":
                errorCode = "E00106";
                break;
            default:
                errorCode = "E00202";
                break;
        }
        PaPreWarnHttpUtil.getInstance().addPreWarn(errorCode);
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类",
                "音视频SDK初始化", "ASR初始化失败",
                "ASR初始化失败, recordMode = " + mRecordMode);
    }
}
