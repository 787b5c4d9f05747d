package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCallback;

/** Stand-in for the BJCA AnySign SDK's holder of the camera's caller (the SDK is not served). */
public final class CameraCallbackHolder {
    private static final CameraCallbackHolder INSTANCE = new CameraCallbackHolder();
    private CameraCallback callback;

    public static CameraCallbackHolder getInstance() {
        return INSTANCE;
    }

    public void setCallback(CameraCallback callback) {
        this.callback = callback;
    }

    public CameraCallback getCallback() {
        return callback;
    }
}
