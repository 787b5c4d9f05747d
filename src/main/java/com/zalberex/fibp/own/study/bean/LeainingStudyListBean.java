/*
 * Maps the learning-corner response: a top-level data list whose entries each describe one
 * article, video or collection with text fields and three int counters. All classes are
 * Serializable and expose plain getters and setters. A missing data list stays null rather than
 * becoming empty.
 */
package com.zalberex.fibp.own.study.bean;

import java.io.Serializable;
import java.util.List;

/** The learning corner list: data holds the articles, videos and collections. */
public class LeainingStudyListBean implements Serializable {
    /**
     * Null until filled, so readers check it before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One entry of the learning corner. */
    public static class DataBean implements Serializable {
        private String id;
        private String title;
        /**
         * The subtitle is kept apart from the title, so a screen can show either.
         */
        private String subtitle;
        /**
         * articlePic and videoPic are both carried; which one is shown is up to the screen using
         * the entry.
         */
        private String articlePic;
        private String videoPic;
        /**
         * The entry kind is text, so it is compared as a string.
         */
        private String type;
        private String searchKeyword;
        private String introduction;
        private String rewardBroker;
        /**
         * The three counters are ints, so an absent count reads as 0, unlike the text fields,
         * which read as null.
         */
        private int comments;
        private int likes;
        private int reading;
        /**
         * secondLabel, like the other text fields, stays null when absent, so check it before
         * showing it.
         */
        private String secondLabel;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getArticlePic() {
            return articlePic;
        }

        public void setArticlePic(String articlePic) {
            this.articlePic = articlePic;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public void setVideoPic(String videoPic) {
            this.videoPic = videoPic;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSearchKeyword() {
            return searchKeyword;
        }

        public void setSearchKeyword(String searchKeyword) {
            this.searchKeyword = searchKeyword;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getRewardBroker() {
            return rewardBroker;
        }

        public void setRewardBroker(String rewardBroker) {
            this.rewardBroker = rewardBroker;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getReading() {
            return reading;
        }

        public void setReading(int reading) {
            this.reading = reading;
        }

        public String getSecondLabel() {
            return secondLabel;
        }

        public void setSecondLabel(String secondLabel) {
            this.secondLabel = secondLabel;
        }
    }
}
