package cn.org.bjca.anysign.component.signatureview.view;

/** Stand-in for the BJCA signature view's written point (the SDK is not served). */
public class BJCAAnySignXSSPoint {
    public float x;
    public float y;
    public int width;
    public long time;
}
