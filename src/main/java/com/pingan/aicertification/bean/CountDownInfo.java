package com.pingan.aicertification.bean;

import android.os.Parcel;
import android.os.Parcelable;

import f.o.a.a_2;
import f.o.a.e_2;
import f.o.a.f_2;

/**
 * A countdown value and an end flag, carried through a Parcel.
 */
public class CountDownInfo implements Parcelable {
    public static a_2 changeQuickRedirect;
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
        if (e_2.f(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6830, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).a)
            return;
        dest.writeInt(this.countTime);
        // The flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.end ? (byte) 1 : (byte) 0);
    }

    public CountDownInfo(Parcel in) {
        this.countTime = in.readInt();
        // Any nonzero byte reads as true. Reads must follow the write order: the int, then the
        // byte.
        this.end = in.readByte() != 0;
    }

    public static final Creator<CountDownInfo> CREATOR = new Creator<CountDownInfo>() {
        public static a_2 changeQuickRedirect;

        @Override
        public CountDownInfo createFromParcel(Parcel source) {
            f_2 patchResult = e_2.f(new Object[]{source}, this, changeQuickRedirect, false, 6831, new Class[]{Parcel.class}, CountDownInfo.class);
            if (patchResult.a)
                return (CountDownInfo) patchResult.b;
            return new CountDownInfo(source);
        }


        @Override
        public CountDownInfo[] newArray(int size) {
            return new CountDownInfo[size];
        }
    };
}
