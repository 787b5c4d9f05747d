package cn.org.bjca.anysign.android.api.core.UI.Interface;

/** Stand-in for the BJCA AnySign SDK's custom single-input screen hook (the SDK is not served). */
public interface ISingleInputApi {
}
