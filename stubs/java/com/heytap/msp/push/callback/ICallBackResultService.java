package com.heytap.msp.push.callback;

/** Stand-in for the HeyTap push SDK's registration callback (the SDK is not served). */
public interface ICallBackResultService {
    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onSetPushTime(int code, String message);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onError(int code, String message);
}
