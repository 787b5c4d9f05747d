/*
 * Holds one page of a list result: the items in content, counters for the whole set and for this
 * page, and flags for where this page sits. All values are read and written only through plain
 * getters and setters, and nothing checks that the counters agree with each other or with content.
 */
package com.zalberex.fibp.retrofit;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object only succeeds when the List in content and every item in it
 * are serializable, since content is not transient.
 */
public class Result2<T> implements Serializable {

    //内容
    private List<T> content;

    //总数量
    private int totalElements;

    //总页数
    private int totalPages;

    //当前页码
    private int number;

    //页码数量
    private int size;

    //当前页内的数量
    private int numberOfElements;

    //是否是第一页
    private boolean first;

    //是否时最后一页
    private boolean last;

    /**
     * sort is kept as a plain string; nothing here orders content by it.
     */
    private String sort;

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getNumberOfElements() {
        return numberOfElements;
    }

    public void setNumberOfElements(int numberOfElements) {
        this.numberOfElements = numberOfElements;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
