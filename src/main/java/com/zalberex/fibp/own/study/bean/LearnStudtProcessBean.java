/*
 * Holds one parsed response of the learner's course statistics: a result string plus a DataBean.
 * DataBean keeps four counts (ongoing, finished, liked, commented), each with its own PageBean,
 * and each PageBean wraps a list of ContentBean courses. The classes only store values through
 * getters and setters and check nothing. They are Serializable, so an instance can be passed whole
 * between screens.
 */
package com.zalberex.fibp.own.study.bean;

import java.io.Serializable;
import java.util.List;

/** The user's course statistics: counts and course pages for ongoing, finished, liked and commented. */
public class LearnStudtProcessBean implements Serializable {
    /**
     * Result string of the response, stored as received; nothing here reads or checks its value.
     */
    private String result;
    /**
     * The statistics themselves; stays null until setData is called.
     */
    private DataBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Pairs each number with a page of courses, in four fields per pair: a count (underway,
     * finish, givelike, comment) and its page (underways, finishs, givelikes, comments).
     */
    public static class DataBean implements Serializable {
        /**
         * The count is a separate int, so it can be shown even when its page is null or holds
         * fewer courses than the count says.
         */
        private int underway;
        /**
         * Page of the ongoing courses; null when no page was set.
         */
        private PageBean underways;
        private int finish;
        private PageBean finishs;
        private int givelike;
        private PageBean givelikes;
        private int comment;
        private PageBean comments;

        public int getUnderway() {
            return underway;
        }

        public void setUnderway(int underway) {
            this.underway = underway;
        }

        public PageBean getUnderways() {
            return underways;
        }

        public void setUnderways(PageBean underways) {
            this.underways = underways;
        }

        public int getFinish() {
            return finish;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public PageBean getFinishs() {
            return finishs;
        }

        public void setFinishs(PageBean finishs) {
            this.finishs = finishs;
        }

        public int getGivelike() {
            return givelike;
        }

        public void setGivelike(int givelike) {
            this.givelike = givelike;
        }

        public PageBean getGivelikes() {
            return givelikes;
        }

        public void setGivelikes(PageBean givelikes) {
            this.givelikes = givelikes;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public PageBean getComments() {
            return comments;
        }

        public void setComments(PageBean comments) {
            this.comments = comments;
        }
    }

    /** One page of courses. */
    public static class PageBean implements Serializable {
        /**
         * Courses of this page, in the order set; null until setContent is called.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }
    }

    /** One course in the statistics. */
    public static class ContentBean implements Serializable {
        /**
         * All course fields are Strings, including studyProcess, so any number they carry has to
         * be parsed by the reader.
         */
        private String id;
        private String title;
        /**
         * Article and video images are kept apart; which one a row shows is left to the code that
         * reads the bean.
         */
        private String articlePic;
        private String videoPic;
        private String type;
        private String searchKeyword;
        private String introduction;
        private String studyProcess;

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

        public String getStudyProcess() {
            return studyProcess;
        }

        public void setStudyProcess(String studyProcess) {
            this.studyProcess = studyProcess;
        }
    }
}
