package cn.org.bjca.anysign.android.api.core.core.bean.seal;

/** Stand-in for the BJCA AnySign SDK's evidence hash (the SDK is not served). */
public class SealBioHash {
    public String BioType;
    public String Hash;
}
