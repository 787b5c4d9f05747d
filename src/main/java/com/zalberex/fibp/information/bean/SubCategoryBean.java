/*
 * Holds a sub-category's id, name and shelf id and makes them Parcelable so they can travel in an
 * Intent or Bundle.
 */
package com.zalberex.fibp.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubCategoryBean implements Parcelable {

    /**
     * 子类id
     */
    private String id;

    /**
     * 产品分类名
     */
    private String name;
    private String shelfId;//货架id


    public SubCategoryBean() {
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

    public String getShelfId() {
        return shelfId;
    }

    public void setShelfId(String shelfId) {
        this.shelfId = shelfId;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, name and shelfId in this order; the Parcel constructor must read them back in the
     * same order, so adding a field means changing both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.shelfId);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances; newArray only
     * allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<SubCategoryBean> CREATOR = new Parcelable.Creator<SubCategoryBean>() {
        @Override
        public SubCategoryBean createFromParcel(Parcel source) {
            return new SubCategoryBean(source);
        }

        @Override
        public SubCategoryBean[] newArray(int size) {
            return new SubCategoryBean[size];
        }
    };

    public SubCategoryBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.shelfId = in.readString();
    }
}
