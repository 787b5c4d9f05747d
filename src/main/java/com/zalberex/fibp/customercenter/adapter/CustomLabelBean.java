/*
 * A serializable pair of a tag name and a numeric id. Both fields can be replaced through setters
 * after construction.
 */
package com.zalberex.fibp.customercenter.adapter;

import java.io.Serializable;

public class CustomLabelBean implements Serializable {
    private String tagName;
    private long id;

    public CustomLabelBean(String tagName, long id) {
        this.tagName = tagName;
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
