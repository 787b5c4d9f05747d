/*
 * Carries one display row of the learning record: a type and icon as ints, a title, a count and
 * the courses behind it. The list reuses LearnStudtProcessBean.ContentBean, so a row can take a
 * page's content list as it is. Nothing here links num to the size of list.
 */
package com.zalberex.fibp.own.study.bean;

import java.io.Serializable;
import java.util.List;

/** One row of the learning record: icon, title, count and the courses behind it. */
public class LearnStudtProcessShowBean implements Serializable {
    private int type;
    private int icon;
    private String title;
    private int num;
    /**
     * May be null or empty; num is set on its own, so it need not equal the list size.
     */
    private List<LearnStudtProcessBean.ContentBean> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<LearnStudtProcessBean.ContentBean> getList() {
        return list;
    }

    public void setList(List<LearnStudtProcessBean.ContentBean> list) {
        this.list = list;
    }
}
