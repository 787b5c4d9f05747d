package cn.org.bjca.anysign.android.api.plugin;

/** Stand-in for the BJCA AnySign SDK's photo evidence request (the SDK is not served). */
public class PhotoObj {
    public int Cid;
    public String Data;
}
