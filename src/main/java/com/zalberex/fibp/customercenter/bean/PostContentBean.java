/*
 * Holds text and an image for a post, keeping the image Uri alongside its string form so the image
 * survives Java serialization, which skips the transient Uri.
 */
package com.zalberex.fibp.customercenter.bean;

import android.net.Uri;

import java.io.Serializable;

/**
 * 发表文字和图片的对象
 */
public class PostContentBean implements Serializable {
    private transient Uri imgUrl;
    private String imgUrlString;
    private String path;
    private String content;

    public String getContent() {
        return content;
    }

    public Uri getImgUrl() {
        // After deserialization the transient Uri is null, so the first call rebuilds it from
        // imgUrlString and caches it.
        if (imgUrl == null && imgUrlString != null) {
            imgUrl = Uri.parse(imgUrlString);
        }
        return imgUrl;
    }

    public String getPath() {
        return path;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(Uri imgUrl) {
        this.imgUrl = imgUrl;
        this.imgUrlString = imgUrl == null ? null : imgUrl.toString();
    }

    public void setPath(String path) {
        this.path = path;
    }
}
