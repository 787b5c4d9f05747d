package com.zalberex.fibp.own.study.bean;

import java.io.Serializable;

/** A learning corner tab: its label and id (the "推荐" tab has an empty id). */
public class LearningTagBean implements Serializable {
    private String labelName;
    private String id;

    public LearningTagBean() {
    }

    public LearningTagBean(String labelName, String id) {
        this.labelName = labelName;
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
