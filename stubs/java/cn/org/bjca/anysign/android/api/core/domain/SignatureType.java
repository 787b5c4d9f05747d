package cn.org.bjca.anysign.android.api.core.domain;

/** Stand-in for the BJCA AnySign SDK's signing kinds (the SDK is not served). */
public final class SignatureType {
    public static final int SIGN_TYPE_SIGN = 0;
    public static final int SIGN_TYPE_COMMENT = 1;

    private SignatureType() {
    }
}
