package cn.org.bjca.anysign.android.api.core;

/** Stand-in for the BJCA AnySign SDK's seal (the SDK is not served): a seal image for a context. */
public class CachetObj {
    public int Cid;
    public String Image;
}
