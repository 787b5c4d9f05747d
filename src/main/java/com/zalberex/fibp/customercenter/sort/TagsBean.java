/*
 * Carries one tag attached to a customer: its id, its name, a numeric type and the owning customer
 * id. As a Parcelable it serves as the element type of CustomCenterBean's tag list. writeToParcel
 * and the Parcel constructor share one field order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.zalberex.fibp.customercenter.sort;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TagsBean implements Parcelable {
    /**
     * Used by Parcel.createTypedArrayList when CustomCenterBean rebuilds its tags; it passes the
     * parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<TagsBean> CREATOR = new Parcelable.Creator<TagsBean>() {
        @Override
        public TagsBean createFromParcel(Parcel source) {
            return new TagsBean(source);
        }

        @Override
        public TagsBean[] newArray(int size) {
            return new TagsBean[size];
        }
    };
    /**
     * id : 标签id
     * tagName : 标签名
     * tagNo : 标签类型
     * customerId : 客户Id
     */

    //标签id
    @SerializedName("id")
    private String id;
    //标签名字
    private String tagName;
    //标签类型
    private int tagNo;
    //关联客户id
    private String customerId;

    /**
     * Sets only id and tagName; tagNo stays 0 and customerId stays null until their setters are
     * called.
     */
    public TagsBean(String id, String tagName) {
        this.id = id;
        this.tagName = tagName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public int getTagNo() {
        return tagNo;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagNo(int tagNo) {
        this.tagNo = tagNo;
    }

    @Override
    public String toString() {
        return "TagsBean{" +
                "id='" + id + '\'' +
                ", tagName='" + tagName + '\'' +
                ", tagNo='" + tagNo + '\'' +
                ", customerId='" + customerId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: two strings, an int, then a string.
        dest.writeString(this.id);
        dest.writeString(this.tagName);
        dest.writeInt(this.tagNo);
        dest.writeString(this.customerId);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; CREATOR calls it for each list
     * element.
     */
    public TagsBean(Parcel in) {
        this.id = in.readString();
        this.tagName = in.readString();
        this.tagNo = in.readInt();
        this.customerId = in.readString();
    }
}
