/*
 * Parcelable shelf category made of an id, a status, a name and a list of SubCategoryBean, moved
 * between Android components through a Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and CREATOR is what the platform uses to rebuild instances.
 */
package com.zalberex.fibp.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProductShelfBean implements Parcelable {
    private String id, status, categoryName;

    /**
     * Starts empty and has no setter; callers add entries through the list that getSubCategoryList
     * returns.
     */
    private List<SubCategoryBean> subCategoryList = new ArrayList<>();

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<SubCategoryBean> getSubCategoryList() {
        return subCategoryList;
    }

    public ProductShelfBean() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Writes id, status, categoryName, then the list; the Parcel constructor reads them back in
     * exactly this order, so reordering either side puts values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.status);
        dest.writeString(this.categoryName);
        dest.writeTypedList(this.subCategoryList);
    }

    public ProductShelfBean(Parcel in) {
        this.id = in.readString();
        this.status = in.readString();
        this.categoryName = in.readString();
        // Uses SubCategoryBean.CREATOR, so SubCategoryBean must be Parcelable with that static
        // field for the list to rebuild.
        this.subCategoryList = in.createTypedArrayList(SubCategoryBean.CREATOR);
    }

    /**
     * Static CREATOR field that the Parcelable contract requires in order to rebuild instances and
     * arrays from a Parcel.
     */
    public static final Creator<ProductShelfBean> CREATOR = new Creator<ProductShelfBean>() {
        @Override
        public ProductShelfBean createFromParcel(Parcel source) {
            return new ProductShelfBean(source);
        }

        @Override
        public ProductShelfBean[] newArray(int size) {
            return new ProductShelfBean[size];
        }
    };
}
