package cn.org.bjca.anysign.android.R3.api;

/** Stand-in for the BJCA AnySign SDK's long-text input styles (the SDK is not served). */
public enum MassInputType {
    Scrollable, Normal
}
