/*
 * Models one group of search results as an expandable list entry: the group row reports item type
 * 1 and level 0, and each RecommendListBean reports item type 2. A BaseMultiItemQuickAdapter
 * subclass picks the row layout from these numbers, so each needs a layout registered through
 * addItemType. Expansion in BaseQuickAdapter inserts the group's sub-items from the base class
 * after the group row.
 */
package com.zalberex.fibp.own.study.bean;

import com.zalberex.fibp.refresh.base.entity.AbstractExpandableItem;
import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/** A group of study search results under one tag (row type 1); its data are the rows (type 2). */
public class RecommendBean extends AbstractExpandableItem<RecommendBean.RecommendListBean> implements MultiItemEntity, Serializable {
    /**
     * Label shown on the group row.
     */
    private String tag;
    /**
     * Results of the group as set by setData; this is a field of this class only.
     */
    private List<RecommendListBean> data;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<RecommendListBean> getData() {
        return data;
    }

    /**
     * Only assigns this field; it does not add anything to the sub-items held by the base class,
     * which are what expansion inserts.
     */
    public void setData(List<RecommendListBean> data) {
        this.data = data;
    }

    /**
     * Type 1 must match a type registered with addItemType, or the row gets the not-found layout
     * id.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Level 0 marks the group as a top-level entry.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /** One search result: an article, micro lesson, case, news item or a collection. */
    public static class RecommendListBean implements MultiItemEntity, Serializable {
        /**
         * All fields are Strings, including counts such as comments, likes and reading, so any
         * arithmetic on them needs parsing first.
         */
        private String productId;
        private String title;
        private String subtitle;
        /**
         * Both an article image and a video image are kept; the code reading the bean picks which
         * one to show.
         */
        private String articlePic;
        private String videoPic;
        private String type;
        private String searchKeyword;
        private String introduction;
        private String comments;
        private String likes;
        private String reading;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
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

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getLikes() {
            return likes;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public String getReading() {
            return reading;
        }

        public void setReading(String reading) {
            this.reading = reading;
        }

        /**
         * Type 2 tells the adapter to use the result-row layout; it must differ from the group's
         * type 1.
         */
        @Override
        public int getItemType() {
            return 2;
        }
    }
}
