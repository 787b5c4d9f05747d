/*
 * Serializable pair of lists for a first-level category page: banner entries and shelf categories.
 * TopBannersBean describes one banner by link, id, info type, image path, referenced id and title,
 * all as strings.
 */
package com.zalberex.fibp.information.bean;

import java.io.Serializable;
import java.util.List;

public class FirstCategoryBean implements Serializable {

    /**
     * 轮播图
     */
    private List<TopBannersBean> banners;

    /**
     * 商品类别
     */
    private List<ProductCategoryBean> shelfCategories;

    /**
     * Returns the stored list itself; the field has no initializer, so it stays null until
     * setBanners is called.
     */
    public List<TopBannersBean> getBanners() {
        return banners;
    }

    /**
     * Like getBanners, this returns null until a list has been set.
     */
    public List<ProductCategoryBean> getShelfCategories() {
        return shelfCategories;
    }

    public void setBanners(List<TopBannersBean> banners) {
        this.banners = banners;
    }

    public void setShelfCategories(List<ProductCategoryBean> shelfCategories) {
        this.shelfCategories = shelfCategories;
    }

    /**
     * A static nested class, so it can be created without a FirstCategoryBean instance. It is
     * Serializable, so the outer bean's banner list can be serialized along with it.
     */
    public static class TopBannersBean implements Serializable {

        private String hrefUrl;
        private String id;
        private String infoType;
        private String mainPath;
        private String refId;
        private String title;

        public String getHrefUrl() {
            return hrefUrl;
        }

        public String getId() {
            return id;
        }

        public String getInfoType() {
            return infoType;
        }

        public String getMainPath() {
            return mainPath;
        }

        public String getRefId() {
            return refId;
        }

        public String getTitle() {
            return title;
        }

        public void setHrefUrl(String hrefUrl) {
            this.hrefUrl = hrefUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInfoType(String infoType) {
            this.infoType = infoType;
        }

        public void setMainPath(String mainPath) {
            this.mainPath = mainPath;
        }

        public void setRefId(String refId) {
            this.refId = refId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
