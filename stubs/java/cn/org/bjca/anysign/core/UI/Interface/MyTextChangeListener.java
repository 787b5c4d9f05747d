package cn.org.bjca.anysign.core.UI.Interface;

/** Stand-in for the BJCA AnySign SDK's input-field change listener (the SDK is not served). */
public interface MyTextChangeListener {
    void onMyTextChange();
}
