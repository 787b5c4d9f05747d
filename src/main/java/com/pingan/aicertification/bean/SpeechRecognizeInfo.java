/*
 * Parcelable pair of strings, a type and an info text; the class defines COUNT_TYPE "0" and
 * RECOGNIZE_RESULT_TYPE "1" as type values, but setType accepts any string. writeToParcel writes
 * type before info, and the Parcel constructor reads them back in that order. CREATOR builds
 * instances through createInfo, and each step first offers the call to PatchDispatcher.dispatch.
 */
package com.pingan.aicertification.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

public class SpeechRecognizeInfo implements Parcelable {
    public static final String COUNT_TYPE = "0";
    public static final String RECOGNIZE_RESULT_TYPE = "1";
    public static PatchChange changeQuickRedirect;
    /**
     * Reading from a parcel runs createFromParcel and then createInfo; each returns the dispatch
     * result as is when it is handled and otherwise falls through to the Parcel constructor.
     */
    public static final Parcelable.Creator<SpeechRecognizeInfo> CREATOR = new Parcelable.Creator() {
        public static PatchChange changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parcel}, this, changeQuickRedirect, false, 6849, new Class[]{Parcel.class}, Object.class);
            if (patchResult.handled) {
                return patchResult.result;
            }
            return createInfo(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6848, new Class[]{Integer.TYPE}, Object[].class);
            if (patchResult.handled) {
                return (Object[]) patchResult.result;
            }
            return newInfoArray(i);
        }

        public SpeechRecognizeInfo createInfo(Parcel parcel) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parcel}, this, changeQuickRedirect, false, 6847, new Class[]{Parcel.class}, SpeechRecognizeInfo.class);
            if (patchResult.handled) {
                return (SpeechRecognizeInfo) patchResult.result;
            }
            return new SpeechRecognizeInfo(parcel);
        }

        public SpeechRecognizeInfo[] newInfoArray(int i) {
            return new SpeechRecognizeInfo[i];
        }
    };
    private String info;
    private String type;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getInfo() {
        return this.info;
    }

    public String getType() {
        return this.type;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (!PatchDispatcher.dispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 6846, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).handled) {
            // Type goes first and info second; the Parcel constructor reads in that same order, so
            // changing either side alone would swap type and info.
            parcel.writeString(this.type);
            parcel.writeString(this.info);
        }
    }

    public SpeechRecognizeInfo(Parcel parcel) {
        this.type = parcel.readString();
        this.info = parcel.readString();
    }

    public SpeechRecognizeInfo() {
    }
}
