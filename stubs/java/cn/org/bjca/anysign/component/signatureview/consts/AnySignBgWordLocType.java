package cn.org.bjca.anysign.component.signatureview.consts;

/** Stand-in for the BJCA signature view's background-word places (the SDK is not served). */
public enum AnySignBgWordLocType {
    CENTER, BOTTOM_LEFT, BOTTOM_RIGHT, TOP_LEFT, TOP_RIGHT
}
