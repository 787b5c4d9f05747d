package cn.org.bjca.anysign.android.R3.api.Interface;

/** Stand-in for the BJCA AnySign SDK's evidence recording listener (the SDK is not served). */
public interface RecordStatusListener {
    void onDataSaved(String type);
}
