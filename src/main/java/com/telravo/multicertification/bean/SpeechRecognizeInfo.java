/*
 * Carries a piece of recognized text and its recognition id across Android Parcels as two strings.
 * writeToParcel writes the text then the id, and the Parcel constructor reads them back in that
 * order. The CREATOR builds instances through parseSpeechRecognizeInfo and arrays through
 * createSpeechRecognizeInfoArray; each parcel method first passes its arguments and types to
 * PatchDispatcher with patch$Redirect and returns early with the dispatcher's result when it is
 * marked handled.
 */
package com.telravo.multicertification.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchRedirect;
import hotfix.patch.proxy.PatchResult;

public class SpeechRecognizeInfo implements Parcelable {
    public static PatchRedirect patch$Redirect;
    public String recognizedText;
    public String recognitionId;

    public String getRecognitionId() {
        return recognitionId;
    }

    public String getRecognizedText() {
        return recognizedText;
    }

    public void setRecognitionId(String recognitionId) {
        this.recognitionId = recognitionId;
    }

    public void setRecognizedText(String recognizedText) {
        this.recognizedText = recognizedText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parcel, new Integer(i)}, this, patch$Redirect, false, 1724, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (patchResult.handled) {
            return;
        }
        // Both fields are strings, so swapping the order here without swapping the reads would
        // silently exchange text and id instead of failing.
        parcel.writeString(this.recognizedText);
        parcel.writeString(this.recognitionId);
    }

    public SpeechRecognizeInfo(Parcel parcel) {
        // A null string written earlier reads back as null.
        this.recognizedText = parcel.readString();
        this.recognitionId = parcel.readString();
    }

    public SpeechRecognizeInfo() {
    }

    public static final Creator<SpeechRecognizeInfo> CREATOR = new Creator() {
        public static PatchRedirect patch$Redirect;

        public SpeechRecognizeInfo[] createSpeechRecognizeInfoArray(int i) {
            return new SpeechRecognizeInfo[i];
        }

        public SpeechRecognizeInfo parseSpeechRecognizeInfo(Parcel parcel) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parcel}, this, patch$Redirect, false, 1725, new Class[]{Parcel.class}, SpeechRecognizeInfo.class);
            if (patchResult.handled) {
                return (SpeechRecognizeInfo) patchResult.result;
            }
            return new SpeechRecognizeInfo(parcel);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parcel}, this, patch$Redirect, false, 1727, new Class[]{Parcel.class}, Object.class);
            if (patchResult.handled) {
                return patchResult.result;
            }
            // An unhandled call passes a second dispatch check in parseSpeechRecognizeInfo before
            // the Parcel constructor runs.
            return parseSpeechRecognizeInfo(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            // i is boxed as an Integer to fit the dispatcher's Object[] arguments, while
            // Integer.TYPE records that the parameter is a primitive int.
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{new Integer(i)}, this, patch$Redirect, false, 1726, new Class[]{Integer.TYPE}, Object[].class);
            if (patchResult.handled) {
                return (Object[]) patchResult.result;
            }
            return createSpeechRecognizeInfoArray(i);
        }
    };
}
