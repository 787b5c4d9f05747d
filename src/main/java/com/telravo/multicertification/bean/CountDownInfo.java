/*
 * Carries a countdown length in seconds and an on/off flag, and packs them into an Android Parcel
 * as an int followed by a byte. The Parcel constructor reads the same two values in the same
 * order, and the CREATOR builds instances and arrays from it. Each parcel method first offers its
 * call to PatchDispatcher with the class's patch$Redirect and returns the dispatcher's result when
 * that result is marked handled.
 */
package com.telravo.multicertification.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchRedirect;
import hotfix.patch.proxy.PatchResult;

public class CountDownInfo implements Parcelable {
    public static PatchRedirect patch$Redirect;
    public int countDownSeconds;
    public boolean countDownEnabled;

    public boolean getCountDownEnabled() {
        return countDownEnabled;
    }

    public void setCountDownSeconds(int countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
    }

    public void setCountDownEnabled(boolean countDownEnabled) {
        this.countDownEnabled = countDownEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parcel, new Integer(i)}, this, patch$Redirect, false, 1713, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (patchResult.handled) {
            return;
        }
        parcel.writeInt(this.countDownSeconds);
        // The flag is stored as one byte after the seconds int, 1 for true and 0 for false.
        parcel.writeByte(this.countDownEnabled ? (byte) 1 : (byte) 0);
    }

    public CountDownInfo(Parcel parcel) {
        this.countDownSeconds = parcel.readInt();
        // Any nonzero byte reads as true, so only 0 gives false.
        this.countDownEnabled = parcel.readByte() != 0;
    }

    public CountDownInfo() {
    }

    public static final Creator<CountDownInfo> CREATOR = new Creator() {
        public static PatchRedirect patch$Redirect;

        public CountDownInfo[] createCountDownInfoArray(int i) {
            return new CountDownInfo[i];
        }

        // Returns the dispatcher's object when handled; otherwise the Parcel constructor reads the
        // seconds and then the flag.
        public CountDownInfo parseCountDownInfo(Parcel parcel) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parcel}, this, patch$Redirect, false, 1714, new Class[]{Parcel.class}, CountDownInfo.class);
            if (patchResult.handled) {
                return (CountDownInfo) patchResult.result;
            }
            return new CountDownInfo(parcel);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parcel}, this, patch$Redirect, false, 1716, new Class[]{Parcel.class}, Object.class);
            if (patchResult.handled) {
                return patchResult.result;
            }
            return parseCountDownInfo(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            // A handled call returns the dispatcher's array; otherwise the result is a new
            // CountDownInfo array of length i with every slot null.
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{new Integer(i)}, this, patch$Redirect, false, 1715, new Class[]{Integer.TYPE}, Object[].class);
            if (patchResult.handled) {
                return (Object[]) patchResult.result;
            }
            return createCountDownInfoArray(i);
        }
    };
}
