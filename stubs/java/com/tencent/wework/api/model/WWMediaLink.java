package com.tencent.wework.api.model;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the WeCom SDK's link message.
 */
public class WWMediaLink extends BaseMessage {
    public String title;
    public String description;
    public String webpageUrl;
    public byte[] thumbData;

    public void setThumbImage(Bitmap thumb) {
        if (thumb != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
            thumbData = out.toByteArray();
        }
    }
}
