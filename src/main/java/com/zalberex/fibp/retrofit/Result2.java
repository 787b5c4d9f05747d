package com.zalberex.fibp.retrofit;

import java.io.Serializable;
import java.util.List;

/**
 * Page of results. Because it is Serializable, serializing it also requires the content list and
 * its elements to be serializable.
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
     * The sort order is kept as a single string.
     */
    private String sort;

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }

    public native int getTotalElements();

    public native void setTotalElements(int totalElements);

    public native int getTotalPages();

    public native void setTotalPages(int totalPages);

    public native int getNumber();

    public native void setNumber(int number);

    public native int getSize();

    public native void setSize(int size);

    public native int getNumberOfElements();

    public native void setNumberOfElements(int numberOfElements);

    public native boolean isFirst();

    public native void setFirst(boolean first);

    public native boolean isLast();

    public native void setLast(boolean last);

    public native String getSort();

    public native void setSort(String sort);
}
