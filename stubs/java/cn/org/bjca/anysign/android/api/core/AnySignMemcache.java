package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the BJCA AnySign SDK's session cache (the SDK is not served). */
public class AnySignMemcache {
    private final OnSignatureResultListener listener;
    private final List<Signature> commentObjs = new ArrayList<>();

    public AnySignMemcache(OnSignatureResultListener listener) {
        this.listener = listener;
    }

    public OnSignatureResultListener getOnSignatureResultListener() {
        return listener;
    }

    public List<Signature> getCommentObjs() {
        return commentObjs;
    }
}
