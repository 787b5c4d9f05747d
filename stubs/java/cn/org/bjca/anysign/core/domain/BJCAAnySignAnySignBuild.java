package cn.org.bjca.anysign.core.domain;

/** Stand-in for the BJCA AnySign SDK's build constants (the SDK is not served). */
public final class BJCAAnySignAnySignBuild {
    /** How much a signature is shrunk for the signed document on low-density screens. */
    public static final float SIG_SCALE_RATIO = 0.5f;

    private BJCAAnySignAnySignBuild() {
    }
}
