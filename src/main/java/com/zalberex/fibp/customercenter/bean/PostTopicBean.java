/*
 * Holds one topic as a serializable record without logic: an id, a name and an image address as
 * strings, plus six status and audit values typed Object.
 */
package com.zalberex.fibp.customercenter.bean;

import java.io.Serializable;

/**
 * 主题类
 */
public class PostTopicBean implements Serializable {


    /**
     * id : 1
     * topicName : 代理人一切正常\n
     * topicImage :
     * status : null
     * createdDate : null
     * createdBy : null
     * updatedDate : null
     * updatedBy : null
     * displayDate : null
     */

    private String id;
    /**
     * id is a string, so comparing topics by id is a text comparison, and "01" and "1" differ.
     */
    private String topicName;
    private String topicImage;
    /**
     * The Object-typed fields accept any value, so readers must check the runtime type before
     * casting, as a wrong cast throws ClassCastException.
     */
    private Object status;
    private Object createdDate;
    private Object createdBy;
    private Object updatedDate;
    private Object updatedBy;
    /**
     * Serializing an instance with ObjectOutputStream fails with NotSerializableException if any
     * Object field holds a non-serializable value.
     */
    private Object displayDate;

    public Object getCreatedBy() {
        return createdBy;
    }

    public Object getCreatedDate() {
        return createdDate;
    }

    public Object getDisplayDate() {
        return displayDate;
    }

    public String getId() {
        return id;
    }

    public Object getStatus() {
        return status;
    }

    public String getTopicImage() {
        return topicImage;
    }

    public String getTopicName() {
        return topicName;
    }

    public Object getUpdatedBy() {
        return updatedBy;
    }

    public Object getUpdatedDate() {
        return updatedDate;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(Object createdDate) {
        this.createdDate = createdDate;
    }

    public void setDisplayDate(Object displayDate) {
        this.displayDate = displayDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public void setTopicImage(String topicImage) {
        this.topicImage = topicImage;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setUpdatedBy(Object updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedDate(Object updatedDate) {
        this.updatedDate = updatedDate;
    }
}
