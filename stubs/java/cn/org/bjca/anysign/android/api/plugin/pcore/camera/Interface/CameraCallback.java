package cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface;

/** Stand-in for the BJCA AnySign SDK's camera events (the SDK is not served). */
public interface CameraCallback {
    void onCamerInit(boolean success);

    void onCameraResult(boolean saved);
}
