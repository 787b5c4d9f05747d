package cn.org.bjca.anysign.android.api.core;

/** Stand-in for the BJCA AnySign SDK's signature image size (the SDK is not served). */
public class ImageSize {
    public int width;
    public int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
