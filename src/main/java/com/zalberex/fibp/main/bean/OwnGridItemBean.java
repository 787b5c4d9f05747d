package com.zalberex.fibp.main.bean;

/**
 * One cell of the 'me' tab's service grid: its icon, its label, where it sits in the grid's
 * source arrays, and an optional badge (type 1 cells show count when above 0, else countStr while
 * visible).
 */
public class OwnGridItemBean {
    /** The icon's drawable resource. */
    private int id;
    private String str_content;
    private int index;
    /** 0: a plain cell; 1: a cell with a badge. */
    private int type;
    private int count;
    private String countStr = "";
    private boolean visible;

    public OwnGridItemBean(int id, String str_content) {
        this.id = id;
        this.str_content = str_content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStr_content() {
        return str_content;
    }

    public void setStr_content(String str_content) {
        this.str_content = str_content;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCountStr() {
        return countStr;
    }

    public void setCountStr(String countStr) {
        this.countStr = countStr;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
