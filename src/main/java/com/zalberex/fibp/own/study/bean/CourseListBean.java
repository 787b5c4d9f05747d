/*
 * Maps the response for one collection's course list as three nested levels, data, articles and
 * content, each with getters and setters. All of them are Serializable, so the whole tree can
 * travel as an extra. Every field starts null, so a level the parser does not fill stays null.
 * Readers must therefore check data, articles and content in turn before reaching the courses.
 */
package com.zalberex.fibp.own.study.bean;

import java.io.Serializable;
import java.util.List;

/** The course list of one collection: data.articles.content holds the courses. */
public class CourseListBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The data level; it holds only the articles wrapper.
     */
    public static class DataBean implements Serializable {
        private ArticlesBean articles;

        public ArticlesBean getArticles() {
            return articles;
        }

        public void setArticles(ArticlesBean articles) {
            this.articles = articles;
        }

        /**
         * The articles level; its content list carries the courses.
         */
        public static class ArticlesBean implements Serializable {
            /**
             * Stays null when not filled, which is not the same as an empty list; both mean there
             * are no courses to show.
             */
            private List<ContentBean> content;

            public List<ContentBean> getContent() {
                return content;
            }

            public void setContent(List<ContentBean> content) {
                this.content = content;
            }

            /** One course: an article, micro lesson, case, news item or a collection. */
            public static class ContentBean implements Serializable {
                private String id;
                private String title;
                private String articlePic;
                /**
                 * Two picture fields are kept side by side; which one a screen shows is left to
                 * the code reading the bean.
                 */
                private String videoPic;
                /**
                 * The kind of course is text, so it is compared as a string.
                 */
                private String type;
                private String searchKeyword;
                private String introduction;
                /**
                 * Progress is held as text, not as a number, so any arithmetic must parse it
                 * first.
                 */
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
    }
}
