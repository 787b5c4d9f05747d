/*
 * Holds one face-recognition result entry of four strings, which can travel as Serializable or as
 * an Android Parcelable. writeToParcel and the Parcel constructor must keep the same field order,
 * because a Parcel reads values back by position.
 */
package com.pingan.airequest.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FaceResultItem implements Serializable, Parcelable {

    private String status;
    private String msg;
    private String role;
    private String icCard;

    public FaceResultItem() {
    }

    public String getIcCard() {
        return icCard;
    }

    public String getMsg() {
        return msg;
    }

    public String getRole() {
        return role;
    }

    public String getStatus() {
        return status;
    }

    public void setIcCard(String icCard) {
        this.icCard = icCard;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "FaceResultItem{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", role='" + role + '\'' +
                ", icCard='" + icCard + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order status, msg, role, icCard; the Parcel constructor reads back in
        // exactly this order, so adding a field means changing both.
        dest.writeString(status);
        dest.writeString(msg);
        dest.writeString(role);
        dest.writeString(icCard);

    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<FaceResultItem> CREATOR = new Parcelable.Creator<FaceResultItem>() {

        //提供反序列化功能
        @Override
        public FaceResultItem createFromParcel(Parcel source) {
            return new FaceResultItem(source);
        }

        @Override
        public FaceResultItem[] newArray(int size) {
            return new FaceResultItem[size];
        }
    };


    /**
     * Reading out of order would swap values silently; for example, msg would land in status.
     */
    public FaceResultItem(Parcel in) {
        status = in.readString();
        msg = in.readString();
        role = in.readString();
        icCard = in.readString();

    }
}
