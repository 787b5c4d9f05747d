/*
 * Holds one tagged customer's id and name, and is parcelable so lists of these can travel inside
 * TagBean's parcel.
 */
package com.zalberex.fibp.customercenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TagCustomer implements Parcelable {
    /**
     * customerId : 1000124
     * customerName : 手机客户张三
     */

    private String customerId;
    private String customerName;

    /**
     * Leaves both fields null until the setters run.
     */
    public TagCustomer() {
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written before the name, and TagCustomer(Parcel) must read them in that same
        // order.
        dest.writeString(this.customerId);
        dest.writeString(this.customerName);
    }

    public TagCustomer(Parcel in) {
        this.customerId = in.readString();
        this.customerName = in.readString();
    }

    /**
     * TagBean passes this creator to createTypedArrayList to rebuild its customer list, so it must
     * keep producing TagCustomer instances from the parcel constructor.
     */
    public static final Parcelable.Creator<TagCustomer> CREATOR = new Parcelable.Creator<TagCustomer>() {
        @Override
        public TagCustomer createFromParcel(Parcel source) {
            return new TagCustomer(source);
        }

        @Override
        public TagCustomer[] newArray(int size) {
            return new TagCustomer[size];
        }
    };
}
