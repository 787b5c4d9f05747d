package cn.org.bjca.anysign.android.api.core;

/** Stand-in for the BJCA AnySign SDK's signer (the SDK is not served): who signs. */
public class Signer {
    public String UName;
    public String IDNumber;
}
