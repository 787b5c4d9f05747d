package com.garnonia.recorder.bean;

import com.garnonia.base.bean.PaRecordedBaseBean;

import java.util.List;

/**
 * Answer of the feedback-propose call: the scores the feedback dialog offers, each with the tags
 * that can be checked for it.
 */
public class ProposeBean extends PaRecordedBaseBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements java.io.Serializable {
        private String scoreId;
        private String score;
        private String content;
        private String viewLengthLimit;
        private List<TagList> tagList;

        /** Hint of the feedback text box for this score. */
        public String getContent() {
            return content;
        }

        /** Longest feedback text for this score, as a number string. */
        public String getViewLengthLimit() {
            return viewLengthLimit;
        }

        public String getScoreId() {
            return scoreId;
        }

        public String getScore() {
            return score;
        }

        public List<TagList> getTagList() {
            return tagList;
        }

        public static class TagList implements java.io.Serializable {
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
}
