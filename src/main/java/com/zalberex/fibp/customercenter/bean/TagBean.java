/*
 * Models a customer tag, with its id, number, name, type, delete type, count and tagged customers,
 * filled from JSON by Gson and passed as a Parcelable. getSubTitle builds a display line from the
 * customer names, and the parcel write and read must list fields in the same order.
 */
package com.zalberex.fibp.customercenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.search.StringUtils2;

import java.util.List;

public class TagBean implements Parcelable {
    /**
     * These constants are the two tagType values. Compare tagType with equals, since it is a
     * String.
     */
    public static final String SYSTEM_TAG = "0";
    public static final String DIY_TAG = "1";

    /**
     * tagId : 1000134
     * tagType : 1
     * tagNo : 001
     * tagName : 新标签11
     * customerCount : 1
     * customerInfoVoList : [{"customerId":1000124,"customerName":"手机客户张三"}]
     */

    @SerializedName("customerInfoVoList")
    private List<TagCustomer> userList;
    private String tagId;
    private String tagType; //标签类型 0：系统级标签 1：DIY标签
    private String tagNo;
    private String tagName;
    /**
     * customerCount is stored independently of userList, and nothing keeps it equal to the list
     * size.
     */
    private int customerCount;
    private String deleteType;

    public TagBean() {
    }

    public int getCustomerCount() {
        return customerCount;
    }

    public String getDeleteType() {
        return deleteType;
    }

    /**
     * Joins each non-empty customer name with ", ", so the names A, empty, B give "A, B". A null
     * or empty list, a list with no usable names, or any exception in the loop gives an empty
     * string.
     */
    public String getSubTitle() {
        try {
            if (userList != null && userList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (TagCustomer userListBean : userList) {
                    if (!StringUtils2.isEmpty(userListBean.getCustomerName())) {
                        sb.append(userListBean.getCustomerName());
                        sb.append(", ");
                    }
                }
                // Each kept name adds itself plus two characters, so a non-empty builder is at
                // least three long. Dropping the last two removes the trailing separator.
                return sb.length() > 2 ? sb.substring(0,sb.length() - 2) : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagNo() {
        return tagNo;
    }

    public String getTagType() {
        return tagType;
    }

    public List<TagCustomer> getUsersList() {
        return userList;
    }

    public void setCustomerCount(int customerCount) {
        this.customerCount = customerCount;
    }

    public void setDeleteType(String deleteType) {
        this.deleteType = deleteType;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagNo(String tagNo) {
        this.tagNo = tagNo;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public void setUsersList(List<TagCustomer> userList) {
        this.userList = userList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (tagId, tagName, customerCount, deleteType, tagNo, tagType, then
        // the list) must match the reads in TagBean(Parcel) exactly, or values land in the wrong
        // fields.
        dest.writeString(this.tagId);
        dest.writeString(this.tagName);
        dest.writeInt(this.customerCount);
        dest.writeString(this.deleteType);
        dest.writeString(this.tagNo);
        dest.writeString(this.tagType);
        dest.writeTypedList(this.userList);
    }

    public TagBean(Parcel in) {
        this.tagId = in.readString();
        this.tagName = in.readString();
        this.customerCount = in.readInt();
        this.deleteType = in.readString();
        this.tagNo = in.readString();
        this.tagType = in.readString();
        // A null list written by writeTypedList reads back as null, so getUsersList can return
        // null after unparceling.
        this.userList = in.createTypedArrayList(TagCustomer.CREATOR);
    }

    public static final Parcelable.Creator<TagBean> CREATOR = new Parcelable.Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel source) {
            return new TagBean(source);
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };
}
