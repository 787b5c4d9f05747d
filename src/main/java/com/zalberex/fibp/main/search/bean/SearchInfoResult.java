/*
 * Serializable container that keeps search hits split into six separate lists of SearchInfo, each
 * with a plain getter and setter that store and return the list itself.
 */
package com.zalberex.fibp.main.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果
 */

public class SearchInfoResult implements Serializable {

    /**
     * Every list starts null and stays null until its setter runs, so a getter may return null
     * rather than an empty list; publishlist and publishPostList are distinct lists.
     */
    private List<SearchInfo> productlist;
    private List<SearchInfo> toolslist;
    private List<SearchInfo> infolist;
    private List<SearchInfo> findlist;
    private List<SearchInfo> publishlist;
    private List<SearchInfo> publishPostList;

    public List<SearchInfo> getFindlist() {
        return findlist;
    }

    public List<SearchInfo> getInfolist() {
        return infolist;
    }

    public List<SearchInfo> getProductlist() {
        return productlist;
    }

    public List<SearchInfo> getPublishPostList() {
        return publishPostList;
    }

    public List<SearchInfo> getPublishlist() {
        return publishlist;
    }

    public List<SearchInfo> getToolslist() {
        return toolslist;
    }

    /**
     * Setters keep the caller's list object, so later changes to that list show through the
     * getter.
     */
    public void setFindlist(List<SearchInfo> findlist) {
        this.findlist = findlist;
    }

    public void setInfolist(List<SearchInfo> infolist) {
        this.infolist = infolist;
    }

    public void setProductlist(List<SearchInfo> productlist) {
        this.productlist = productlist;
    }

    public void setPublishPostList(List<SearchInfo> publishPostList) {
        this.publishPostList = publishPostList;
    }

    public void setPublishlist(List<SearchInfo> publishlist) {
        this.publishlist = publishlist;
    }

    public void setToolslist(List<SearchInfo> toolslist) {
        this.toolslist = toolslist;
    }
}
