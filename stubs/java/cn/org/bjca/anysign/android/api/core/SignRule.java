package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.config.ConfigManager;

/**
 * Stand-in for the BJCA AnySign SDK's comment placement rule (the SDK is not served): where the
 * comment image goes and its size in dp once applied.
 */
public class SignRule {
    public int x;
    public int y;
    public int width;
    public int height;

    public void apply(ConfigManager configManager, int widthPixels, int heightPixels) {
        width = configManager.pixelToDp(widthPixels);
        height = configManager.pixelToDp(heightPixels);
    }
}
