package com.zalberex.fibp.main.bean;

/**
 * One cell of the "me" page's service grid: its icon, its name, and for a counting cell (type 1)
 * the count shown on it.
 */
public class OwnGridItemBean {
    private int id;
    private String str_content;
    private int index;
    private int type;
    private int count;
    private String countStr;
    private boolean visible;

    public OwnGridItemBean(int id, String str_content) {
        this.id = id;
        this.str_content = str_content;
    }

    public int getId() {
        return id;
    }

    public String getStr_content() {
        return str_content;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getCountStr() {
        return countStr;
    }

    public boolean isVisible() {
        return visible;
    }

}
