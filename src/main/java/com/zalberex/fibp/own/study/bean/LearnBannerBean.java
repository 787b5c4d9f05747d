/*
 * Maps the banner response as data.content, a list of slides. Each slide has a picture location, a
 * reference id, a reference type and a title, all text. The classes are Serializable with plain
 * getters and setters.
 */
package com.zalberex.fibp.own.study.bean;

import java.io.Serializable;
import java.util.List;

/** The learning corner banner: data.content holds the slides. */
public class LearnBannerBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null when not filled; an empty list means there are no slides.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /** One slide: its picture and what it opens (refType 1 a collection, else an article). */
        public static class ContentBean implements Serializable {
            private String picLocation;
            /**
             * refId names the collection or article to open, according to refType.
             */
            private String refId;
            /**
             * A String, so the collection case is the text "1"; any other value, null included,
             * falls to the article case.
             */
            private String refType;
            private String title;

            public String getPicLocation() {
                return picLocation;
            }

            public void setPicLocation(String picLocation) {
                this.picLocation = picLocation;
            }

            public String getRefId() {
                return refId;
            }

            public void setRefId(String refId) {
                this.refId = refId;
            }

            public String getRefType() {
                return refType;
            }

            public void setRefType(String refType) {
                this.refType = refType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
