package cn.org.bjca.anysign.android.api.plugin.video;

/** Stand-in for the BJCA AnySign SDK's video dialog listener (the SDK is not served). */
public interface BJCAVideoDialogLinstener {
    void onSave();

    void onRerecording();
}
