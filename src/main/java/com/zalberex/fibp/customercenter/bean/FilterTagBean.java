package com.zalberex.fibp.customercenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the circle filter drawer: the tag type (a number sent as text, 2 to 6), its name
 * and the tags that can be chosen in it.
 */
public class FilterTagBean implements Serializable {

    private String tagType;
    private String tagTypeName;
    private List<Tag> tagList;

    public String getTagType() {
        return tagType;
    }

    public String getTagTypeName() {
        return tagTypeName;
    }

    public List<Tag> getTagList() {
        return tagList;
    }

    public static class Tag implements Serializable {
        private String tagId;
        private String tagName;

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
