package cn.org.bjca.anysign.Interface;

import cn.org.bjca.anysign.core.domain.BJCAAnySignSignResult;

/** Stand-in for the BJCA AnySign SDK's signing result listener (the SDK is not served). */
public interface BJCAAnySignOnSignatureResultListener {
    void onSignResult(BJCAAnySignSignResult result);

    void onCancel();

    void onClear();
}
