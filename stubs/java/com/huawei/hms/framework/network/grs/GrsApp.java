package com.huawei.hms.framework.network.grs;

/**
 * Stand-in for the HMS GRS app settings (the SDK is not served). No brand is configured here, so
 * the brand prefix is empty.
 */
public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public String getBrand(String separator) {
        return "";
    }
}
