/*
 * Holds one web view entry as nine private properties, the seven strings des, drumpUrl, id,
 * imageUrl, titleName, updataResponse and url plus the ints jumpType and webViewType, each with a
 * getter and setter and no other logic. Unset strings stay null and the ints 0.
 */
package com.zalberex.fibp.own.activity.bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so Java derives one from the class's shape;
 * changing its fields changes that value, and data serialized before such a change then fails to
 * deserialize.
 */
public class WebViewBean implements Serializable {
    private String des;
    private String drumpUrl;
    private String id;
    private String imageUrl;
    private int jumpType;
    private String titleName;
    private String updataResponse;
    private String url;
    private int webViewType;

    public String getDes() {
        return this.des;
    }

    public String getDrumpUrl() {
        return this.drumpUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public int getJumpType() {
        return this.jumpType;
    }

    public String getTitleName() {
        return this.titleName;
    }

    public String getUpdataResponse() {
        return this.updataResponse;
    }

    public String getUrl() {
        return this.url;
    }

    public int getWebViewType() {
        return this.webViewType;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setDrumpUrl(String drumpUrl) {
        this.drumpUrl = drumpUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setUpdataResponse(String updataResponse) {
        this.updataResponse = updataResponse;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebViewType(int webViewType) {
        this.webViewType = webViewType;
    }
}
