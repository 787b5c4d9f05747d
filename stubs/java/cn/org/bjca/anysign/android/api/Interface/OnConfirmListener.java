package cn.org.bjca.anysign.android.api.Interface;

/** Stand-in for the BJCA AnySign SDK's signing pad buttons (the SDK is not served). */
public interface OnConfirmListener {
    void onConfirm();

    void onCancel();

    void onDismiss();

    void onCameraConfirm(int pictureType, byte[] picture);
}
