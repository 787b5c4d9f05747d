/*
 * Receives a rule-list success with its input params, or a verification result with a code.
 */
package com.garnonia.recorder.callback;

import com.garnonia.recorder.bean.PaRecordedInputParams;

public interface GetRuleListCallBack {
    void onSuccess(Object obj, PaRecordedInputParams params);
    void onVerifySuccess(boolean passed, int code);
}
