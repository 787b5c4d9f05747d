package cn.org.bjca.anysign.Interface;

/** Stand-in for the BJCA AnySign SDK's signing screen buttons (the SDK is not served). */
public interface BJCAAnySignOnConfirmListener {
    void onCancel();

    void onConfirm();

    void onDismiss();

    void onCameraConfirm(byte[] data);

    void onVideoConfirm(String videoBase64StrArray);
}
