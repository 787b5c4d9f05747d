package cn.org.bjca.anysign.plugins;

/** Stand-in for the BJCA AnySign SDK's face-video recorder listener (the SDK is not served). */
public interface FdRecorderStatusListener {
    void onStatusChanged(int status);
}
