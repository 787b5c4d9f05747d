/*
 * Holds a signer's id, name and sign image string and moves them across Android Parcels.
 * writeToParcel writes the three strings in a fixed order that the Parcel constructor reads back
 * in the same order, and the CREATOR rebuilds instances and arrays through that constructor. Every
 * parcel method first hands its call to PatchDispatcher with the static patch$Redirect, and runs
 * its own body only when the returned result is not marked handled.
 */
package com.telravo.multicertification.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchRedirect;
import hotfix.patch.proxy.PatchResult;

public class AirSigInfo implements Parcelable {
    /**
     * Passed to every dispatch call in this class; the dispatcher's result decides whether the
     * local body of each parcel method runs.
     */
    public static PatchRedirect patch$Redirect;
    public String signerId;
    public String signerName;
    public String signImage;

    public String getSignerName() {
        return signerName;
    }

    public String getSignImage() {
        return signImage;
    }

    public void setSignerName(String signerName) {
        this.signerName = signerName;
    }

    public void setSignImage(String signImage) {
        this.signImage = signImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // When the dispatcher reports the call handled, nothing is written here, so the parcel's
        // contents then come entirely from the handler.
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parcel, new Integer(i)}, this, patch$Redirect, false, 1709, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (patchResult.handled) {
            return;
        }
        // The order is name, id, image; Parcel strings carry no keys, so the constructor must read
        // in exactly this order or the fields would swap.
        parcel.writeString(this.signerName);
        parcel.writeString(this.signerId);
        parcel.writeString(this.signImage);
    }

    public AirSigInfo(Parcel parcel) {
        this.signerName = parcel.readString();
        this.signerId = parcel.readString();
        this.signImage = parcel.readString();
    }

    public AirSigInfo() {
    }

    public static final Creator<AirSigInfo> CREATOR = new Creator() {
        public static PatchRedirect patch$Redirect;

        // For newArray(3) this gives an array of three null slots for the caller to fill.
        public AirSigInfo[] createSigInfoArray(int i) {
            return new AirSigInfo[i];
        }

        public AirSigInfo parseSigInfo(Parcel parcel) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parcel}, this, patch$Redirect, false, 1710, new Class[]{Parcel.class}, AirSigInfo.class);
            if (patchResult.handled) {
                return (AirSigInfo) patchResult.result;
            }
            return new AirSigInfo(parcel);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parcel}, this, patch$Redirect, false, 1712, new Class[]{Parcel.class}, Object.class);
            if (patchResult.handled) {
                return patchResult.result;
            }
            // Goes through parseSigInfo, so an unhandled call passes two dispatch checks before
            // the Parcel constructor runs.
            return parseSigInfo(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{new Integer(i)}, this, patch$Redirect, false, 1711, new Class[]{Integer.TYPE}, Object[].class);
            if (patchResult.handled) {
                return (Object[]) patchResult.result;
            }
            return createSigInfoArray(i);
        }
    };
}
