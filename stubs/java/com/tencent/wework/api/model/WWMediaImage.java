/*
 * Stand-in for the WeWork SDK's image message (not served by any registry), written from the app's
 * callers.
 */
package com.tencent.wework.api.model;

import android.os.Bundle;

public class WWMediaImage extends BaseMessage {
    public String fileName;
    public String filePath;

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("fileName", fileName);
        bundle.putString("filePath", filePath);
        return bundle;
    }
}
