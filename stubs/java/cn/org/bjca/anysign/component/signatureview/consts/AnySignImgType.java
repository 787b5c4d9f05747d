package cn.org.bjca.anysign.component.signatureview.consts;

/**
 * Stand-in for the BJCA signature view's image kinds (the SDK is not served): the whole pad, cut
 * to the ink left and right, or cut to the ink on all sides.
 */
public enum AnySignImgType {
    SIGN_IMG, SIGN_LR_CUTOUT_IMG, SIGN_ALL_CUTOUT_IMG
}
