/*
 * Three-level data tree: the root holds a list of contentBean sections, each with a layout, type
 * order, id, tool name and a list of modelsBean items. Each item carries links, like data, an
 * introduction, an image path, a priority and a date. Both lists start as empty ArrayLists, so the
 * getters return a list rather than null unless a setter is passed null. Unlike the other beans
 * here, none of these classes is Serializable.
 */
package com.zalberex.fibp.information.bean;

import java.util.ArrayList;
import java.util.List;

public class InstrumentMainBean {

    /**
     * Starts empty, so callers can add to it or iterate over it without a null check.
     */
    private List<contentBean> content = new ArrayList<>();

    public List<contentBean> getContent() {
        return content;
    }

    /**
     * Stores the given reference, so later changes to the caller's list show up here; passing null
     * replaces the empty default with null.
     */
    public void setContent(List<contentBean> content) {
        this.content = content;
    }

    /**
     * A non-static inner class, so new contentBean() needs an enclosing InstrumentMainBean,
     * written as outer.new contentBean().
     */
    public class contentBean {
        private List<modelsBean> models = new ArrayList<>();
        /**
         * All four fields are strings, so typeOrder compares as text if compared directly: "10"
         * sorts before "9".
         */
        private String layout,typeOrder,id,toolName;

        public String getId() {
            return id;
        }

        public String getLayout() {
            return layout;
        }

        /**
         * Returns the live list, so edits made through it change this section.
         */
        public List<modelsBean> getModels() {
            return models;
        }

        public String getToolName() {
            return toolName;
        }

        public String getTypeOrder() {
            return typeOrder;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLayout(String layout) {
            this.layout = layout;
        }

        public void setModels(List<modelsBean> models) {
            this.models = models;
        }

        public void setToolName(String toolName) {
            this.toolName = toolName;
        }

        public void setTypeOrder(String typeOrder) {
            this.typeOrder = typeOrder;
        }

        /**
         * Also non-static and nested inside contentBean, so an instance needs a contentBean, which
         * in turn needs an InstrumentMainBean.
         */
        public class modelsBean {

            /**
             * Every field is a String, including priority and date; the bean does no numeric or
             * date parsing.
             */
            private String baseDetailUrl, date, detailUrl, giveLikenum, h5Address, hasGiveLike, id, introduction, mainPath, priority, productId, realShareUrl, shortUrl, terrace, title;

            public String getBaseDetailUrl() {
                return baseDetailUrl;
            }

            public String getDate() {
                return date;
            }

            public String getDetailUrl() {
                return detailUrl;
            }

            public String getGiveLikenum() {
                return giveLikenum;
            }

            public String getH5Address() {
                return h5Address;
            }

            public String getHasGiveLike() {
                return hasGiveLike;
            }

            public String getId() {
                return id;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getMainPath() {
                return mainPath;
            }

            public String getPriority() {
                return priority;
            }

            public String getProductId() {
                return productId;
            }

            public String getRealShareUrl() {
                return realShareUrl;
            }

            public String getShortUrl() {
                return shortUrl;
            }

            public String getTerrace() {
                return terrace;
            }

            public String getTitle() {
                return title;
            }

            public void setBaseDetailUrl(String baseDetailUrl) {
                this.baseDetailUrl = baseDetailUrl;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setDetailUrl(String detailUrl) {
                this.detailUrl = detailUrl;
            }

            public void setGiveLikenum(String giveLikenum) {
                this.giveLikenum = giveLikenum;
            }

            public void setH5Address(String h5Address) {
                this.h5Address = h5Address;
            }

            public void setHasGiveLike(String hasGiveLike) {
                this.hasGiveLike = hasGiveLike;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public void setMainPath(String mainPath) {
                this.mainPath = mainPath;
            }

            public void setPriority(String priority) {
                this.priority = priority;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setRealShareUrl(String realShareUrl) {
                this.realShareUrl = realShareUrl;
            }

            public void setShortUrl(String shortUrl) {
                this.shortUrl = shortUrl;
            }

            public void setTerrace(String terrace) {
                this.terrace = terrace;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
