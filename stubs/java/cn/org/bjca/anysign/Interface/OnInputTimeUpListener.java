package cn.org.bjca.anysign.Interface;

/** Stand-in for the BJCA AnySign SDK's pen-idle listener (the SDK is not served). */
public interface OnInputTimeUpListener {
    void onInputTimeUp();
}
