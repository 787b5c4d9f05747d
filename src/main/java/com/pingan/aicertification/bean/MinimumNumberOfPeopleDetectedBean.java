/*
 * Parcelable result holding a code, a message and a list of entries that each carry three strings
 * (number, record mode, script id). Reading and writing use one fixed order: resultCode, then the
 * list, then resultMsg, in writeToParcel, the Parcel constructor and readFromParcel, and all three
 * must stay in step. The CREATOR rebuilds instances from a Parcel through createBean. Most methods
 * first call PatchDispatcher.dispatch, and when it reports the call handled they return its result
 * or skip their own body.
 */
package com.pingan.aicertification.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MinimumNumberOfPeopleDetectedBean implements Parcelable {
    public static PatchChange changeQuickRedirect;
    /**
     * createFromParcel hands off to createBean, so reading from a parcel passes two dispatch
     * checks before the Parcel constructor runs; newArray ends in newBeanArray, which allocates an
     * array of nulls of the given length.
     */
    public static final Parcelable.Creator<MinimumNumberOfPeopleDetectedBean> CREATOR = new Parcelable.Creator() {
        public static PatchChange changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parcel}, this, changeQuickRedirect, false, 6845, new Class[]{Parcel.class}, Object.class);
            if (patchResult.handled) {
                return patchResult.result;
            }
            return createBean(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6844, new Class[]{Integer.TYPE}, Object[].class);
            if (patchResult.handled) {
                return (Object[]) patchResult.result;
            }
            return newBeanArray(i);
        }

        public MinimumNumberOfPeopleDetectedBean createBean(Parcel parcel) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parcel}, this, changeQuickRedirect, false, 6843, new Class[]{Parcel.class}, MinimumNumberOfPeopleDetectedBean.class);
            if (patchResult.handled) {
                return (MinimumNumberOfPeopleDetectedBean) patchResult.result;
            }
            return new MinimumNumberOfPeopleDetectedBean(parcel);
        }

        public MinimumNumberOfPeopleDetectedBean[] newBeanArray(int i) {
            return new MinimumNumberOfPeopleDetectedBean[i];
        }
    };
    private String resultCode;
    private List<ResultListDTO> resultList;
    private String resultMsg;

    /**
     * Serializable rather than Parcelable, so Parcel.writeList stores each entry through Java
     * serialization, and readList needs this class's loader to rebuild the entries.
     */
    public static class ResultListDTO implements Serializable {
        public static PatchChange changeQuickRedirect;
        private String number;
        private String recordMode;
        private String scriptId;

        public String getNumber() {
            return this.number;
        }

        public String getRecordMode() {
            return this.recordMode;
        }

        public String getScriptId() {
            return this.scriptId;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setRecordMode(String recordMode) {
            this.recordMode = recordMode;
        }

        public void setScriptId(String scriptId) {
            this.scriptId = scriptId;
        }
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public List<ResultListDTO> getResultList() {
        return this.resultList;
    }

    public String getResultMsg() {
        return this.resultMsg;
    }

    /**
     * Repeats the Parcel constructor's reads in the same order on an existing instance; the list
     * field is replaced with a new ArrayList before it is filled, so afterwards it is a fresh
     * non-null list and any earlier list is dropped.
     */
    public void readFromParcel(Parcel parcel) {
        if (!PatchDispatcher.dispatch(new Object[]{parcel}, this, changeQuickRedirect, false, 6842, new Class[]{Parcel.class}, Void.TYPE).handled) {
            this.resultCode = parcel.readString();
            this.resultList = new ArrayList();
            parcel.readList(this.resultList, ResultListDTO.class.getClassLoader());
            this.resultMsg = parcel.readString();
        }
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultList(List<ResultListDTO> resultList) {
        this.resultList = resultList;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The whole body is skipped when dispatch reports the call handled; otherwise the write
        // order here must match the read order in the constructor and readFromParcel, or values
        // land in the wrong fields.
        if (!PatchDispatcher.dispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 6841, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).handled) {
            parcel.writeString(this.resultCode);
            parcel.writeList(this.resultList);
            parcel.writeString(this.resultMsg);
        }
    }

    public MinimumNumberOfPeopleDetectedBean(Parcel parcel) {
        this.resultCode = parcel.readString();
        this.resultList = new ArrayList();
        parcel.readList(this.resultList, ResultListDTO.class.getClassLoader());
        this.resultMsg = parcel.readString();
    }

    public MinimumNumberOfPeopleDetectedBean() {
    }
}
