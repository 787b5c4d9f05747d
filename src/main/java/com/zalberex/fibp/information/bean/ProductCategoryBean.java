/*
 * Serializable category node that Gson fills from JSON and that screens pass whole as a navigation
 * extra, as ProductBrandBean does with "list_key". Most fields map by name, productList is read
 * from the JSON key "childrenProductVos", and shelfCategoryVOS nests categories of the same type,
 * so one object can hold a tree. All fields are plain values or lists of Serializable types, so
 * the whole tree serializes together.
 */
package com.zalberex.fibp.information.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 产品行业分类对象
 */
public class ProductCategoryBean implements Serializable {
    private String id;  //行业分类ID
    private String name;//行业分类名称
    private String icon;
    private String rootCategoryId;        //一级行业分类ID
    /**
     * Unrelated to ProductBrandBean's own categoryType field, which is set there through a
     * separate setter.
     */
    private int categoryType; //一级行业分类结构 推荐类型为1
    private int childCategoryLevel;//二级行业分类结构的最后一个分类ID
    private int productType;//产品类型
    private int filed;//字段来区分是否全部，商城的全部滑动时显示，
    private String viewAll; //是否有查看全部
    /**
     * Gson reads this list from "childrenProductVos", not "productList"; renaming the annotation
     * value would leave the list null after parsing.
     */
    @SerializedName("childrenProductVos")
    private List<ProductNewBean> productList;
    private String relateCategoryId;//关联ID
    private String relateCategoryParentId;
    /**
     * Children are of the same type, so Java serialization walks the whole subtree, and every
     * nested list must itself be serializable.
     */
    private List<ProductCategoryBean> shelfCategoryVOS;
    /** How many products the category holds in all (its productList may be one page of them). */
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Stores the value as given; nothing here checks it against productList.size().
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRootCategoryId() {
        return rootCategoryId;
    }

    public void setRootCategoryId(String rootCategoryId) {
        this.rootCategoryId = rootCategoryId;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public int getChildCategoryLevel() {
        return childCategoryLevel;
    }

    public void setChildCategoryLevel(int childCategoryLevel) {
        this.childCategoryLevel = childCategoryLevel;
    }

    public String getViewAll() {
        return viewAll;
    }

    public void setViewAll(String viewAll) {
        this.viewAll = viewAll;
    }

    public List<ProductNewBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductNewBean> productList) {
        this.productList = productList;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getRelateCategoryId() {
        return relateCategoryId;
    }

    public void setRelateCategoryId(String relateCategoryId) {
        this.relateCategoryId = relateCategoryId;
    }

    public String getRelateCategoryParentId() {
        return relateCategoryParentId;
    }

    public void setRelateCategoryParentId(String relateCategoryParentId) {
        this.relateCategoryParentId = relateCategoryParentId;
    }

    public int getFiled() {
        return filed;
    }

    public void setFiled(int filed) {
        this.filed = filed;
    }

    public List<ProductCategoryBean> getShelfCategoryVOS() {
        return shelfCategoryVOS;
    }

    public void setShelfCategoryVOS(List<ProductCategoryBean> shelfCategoryVOS) {
        this.shelfCategoryVOS = shelfCategoryVOS;
    }
}
