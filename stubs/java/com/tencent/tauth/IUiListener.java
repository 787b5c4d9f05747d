/*
 * Stand-in for the QQ open SDK's result listener (com.tencent.tauth, not served by any registry),
 * written from the app's callers: only the callbacks they implement.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
