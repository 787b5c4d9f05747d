package cn.org.bjca.anysign.android.api.core;

/** Stand-in for the BJCA AnySign SDK's signature image size (the SDK is not served). */
public class ImageSize {
    public int width;
    public int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCommentImageWH(cn.org.bjca.anysign.android.api.config.ConfigManager configManager, int w, int h) {
        width = configManager.pixelToDp(w);
        height = configManager.pixelToDp(h);
    }
}
