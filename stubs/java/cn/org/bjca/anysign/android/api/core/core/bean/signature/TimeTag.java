package cn.org.bjca.anysign.android.api.core.core.bean.signature;

/** Stand-in for the BJCA AnySign SDK's time stamp mark (the SDK is not served). */
public class TimeTag {
    public String Time;
}
