/*
 * Reports a loaded result object, or a failure with code and message strings.
 */
package com.garnonia.recorder.callback;

public interface HomeListGetRuleListCallBack {
    void onSuccess(Object obj);
    void onFail(String code, String message);
}
