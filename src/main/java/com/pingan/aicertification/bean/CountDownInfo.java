/*
 * Holds a countdown time and an end flag and sends them through a Parcel. The fields are public as
 * well as reachable through getters and setters, and CREATOR rebuilds an instance through the
 * Parcel constructor, which reads in write order.
 */
package com.pingan.aicertification.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

public class CountDownInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int countTime;
    public boolean end;

    public CountDownInfo() {
    }

    public int getCountTime() {
        return countTime;
    }

    public boolean isEnd() {
        return end;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6830, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        dest.writeInt(this.countTime);
        // Parcel is written here with writeByte, so the boolean goes out as 1 or 0. The reader
        // treats any nonzero byte as true.
        dest.writeByte(this.end ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read the int before the byte to mirror writeToParcel; reversing them would misread both
     * values.
     */
    public CountDownInfo(Parcel in) {
        this.countTime = in.readInt();
        this.end = in.readByte() != 0;
    }

    /**
     * Android looks this field up by name; createFromParcel hands the parcel to the Parcel
     * constructor.
     */
    public static final Creator<CountDownInfo> CREATOR = new Creator<CountDownInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CountDownInfo createFromParcel(Parcel source) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 6831, new Class[]{Parcel.class}, CountDownInfo.class);
            if (patchResult.isSupported)
                return (CountDownInfo) patchResult.result;
            return new CountDownInfo(source);
        }


        @Override
        public CountDownInfo[] newArray(int size) {
            return new CountDownInfo[size];
        }
    };
}
