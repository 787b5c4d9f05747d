package cn.org.bjca.anysign.component.signatureview.consts;

/** Stand-in for the BJCA signature view's loaded settings (the SDK is not served). */
public final class AnySignViewConfig {
    public static String url;
    public static String rareWrods;

    private AnySignViewConfig() {
    }
}
