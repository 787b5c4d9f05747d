package com.zalberex.fibp.circle.bean;

import java.io.Serializable;

/**
 * A tab of the circle information screen: its name and the tag id the list is loaded with
 * ("00" is the recommended tab).
 */
public class InfoTagBean implements Serializable {

    private String tagName;
    private String tagId;

    public InfoTagBean(String tagName, String tagId) {
        this.tagName = tagName;
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagId() {
        return tagId;
    }
}
