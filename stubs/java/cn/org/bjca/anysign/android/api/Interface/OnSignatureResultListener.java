package cn.org.bjca.anysign.android.api.Interface;

import cn.org.bjca.anysign.android.api.core.domain.SignResult;

/** Stand-in for the BJCA AnySign SDK's comment signing listener (the SDK is not served). */
public interface OnSignatureResultListener {
    void onSignResult(SignResult result);

    void onCancel(int index, int signType);

    void onDismiss(int index, int signType);
}
