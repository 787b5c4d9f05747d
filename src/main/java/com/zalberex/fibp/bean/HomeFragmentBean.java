/*
 * Serializable holder of five strings, a boolean flag and an int count, each stored and returned
 * unchanged by its own getter and setter with no validation.
 */
package com.zalberex.fibp.bean;

import java.io.Serializable;

public class HomeFragmentBean implements Serializable {

    private String title;
    private String listUrl;//接口
    private String sketch;
    private String type;
    /**
     * dateReleased is kept as a raw string; nothing here parses or checks its format.
     */
    private String dateReleased;
    /**
     * Explicit false is also the Java default, so showView stays false until setShowView(true) is
     * called, and updatedCount likewise starts at 0.
     */
    private boolean showView = false;
    private int updatedCount;

    public String getDateReleased() {
        return dateReleased;
    }

    public String getListUrl() {
        return listUrl;
    }

    public String getSketch() {
        return sketch;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getUpdatedCount() {
        return updatedCount;
    }

    public boolean isShowView() {
        return showView;
    }

    public void setDateReleased(String dateReleased) {
        this.dateReleased = dateReleased;
    }

    public void setListUrl(String listUrl) {
        this.listUrl = listUrl;
    }

    public void setShowView(boolean showView) {
        this.showView = showView;
    }

    public void setSketch(String sketch) {
        this.sketch = sketch;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedCount(int updatedCount) {
        this.updatedCount = updatedCount;
    }
}
