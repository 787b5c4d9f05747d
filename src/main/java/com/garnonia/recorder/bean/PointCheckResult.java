/*
 * Carries one point check outcome (a point code, name and result, plus a list of FailedDetail
 * entries) in a form that can cross both Android Parcels and Java serialization. writeToParcel and
 * the Parcel constructor must write and read in the same order, and FailedDetail follows the same
 * pattern with three strings. Reading goes from CREATOR's createFromParcel to
 * createPointCheckResult to the Parcel constructor. Each step of that path, and writeToParcel,
 * first asks PatchProxy whether a hotfix patch replaces the call.
 */
package com.garnonia.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class PointCheckResult implements Parcelable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android reads Parcelable objects by looking up this public static final field named CREATOR,
     * so renaming or removing it breaks reading instances back out of a Parcel.
     */
    public static final Creator<PointCheckResult> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel source) {
            // If a hotfix patch handles the call, its result is returned as is. Otherwise the work
            // goes through createPointCheckResult, which checks for a patch again.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4687, new Class[]{Parcel.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return createPointCheckResult(source);
        }
        @Override
        public Object[] newArray(int size) {
            // The int is boxed so it fits the Object[] argument array. Without a patch, the call
            // falls through to a plain array of the requested size.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4686, new Class[]{int.class}, Object[].class);
            if (proxyResult.isSupported) {
                return (Object[]) proxyResult.result;
            }
            return newPointCheckResultArray(size);
        }
        public PointCheckResult createPointCheckResult(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4685, new Class[]{Parcel.class}, PointCheckResult.class);
            if (proxyResult.isSupported) {
                return (PointCheckResult) proxyResult.result;
            }
            return new PointCheckResult(source);
        }
        // No patch check here, and the new array is filled with nulls.
        public PointCheckResult[] newPointCheckResultArray(int size) {
            return new PointCheckResult[size];
        }
    };
    private String pointCode;
    private String pointName;
    private String pointResult;
    /**
     * May be null: writeTypedList writes a length of -1 for a null list, and createTypedArrayList
     * turns that back into null rather than an empty list.
     */
    private List<FailedDetail> failedDetailList;

    /**
     * Reads fields in the exact order writeToParcel writes them. If the two ever disagree, for
     * example with name and result swapped on one side only, the result text silently lands in
     * pointName.
     */
    public PointCheckResult(Parcel source) {
        pointCode = source.readString();
        pointName = source.readString();
        pointResult = source.readString();
        // Each element is rebuilt through FailedDetail.CREATOR, which ends in the FailedDetail
        // Parcel constructor.
        failedDetailList = source.createTypedArrayList(FailedDetail.CREATOR);
    }
    public List<FailedDetail> getFailedDetailList() {
        return failedDetailList;
    }
    public String getPointCode() {
        return pointCode;
    }
    public String getPointName() {
        return pointName;
    }
    public String getPointResult() {
        return pointResult;
    }
    public void setFailedDetailList(List<FailedDetail> failedDetailList) {
        this.failedDetailList = failedDetailList;
    }
    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setPointResult(String pointResult) {
        this.pointResult = pointResult;
    }
    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the Parcel.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a patch handles the call, nothing is written here, so reading back depends on the
        // patch writing the four values in the order the Parcel constructor reads them.
        if(PatchProxy.proxy(new Object[]{dest,new Integer(flags)},this,changeQuickRedirect,false,4684,new Class[]{Parcel.class, int.class},void.class).isSupported)return;
        dest.writeString(this.pointCode);
        dest.writeString(this.pointName);
        dest.writeString(this.pointResult);
        // Writes the list size and then calls each element's writeToParcel in list order.
        dest.writeTypedList(this.failedDetailList);
    }
    /**
     * Leaves every field null, so writing such an instance puts three null strings and a -1 list
     * length into the Parcel.
     */
    public PointCheckResult() {
    }
    /**
     * A static nested type with its own CREATOR. It is built by the same patchable chain as the
     * outer class and read back through createTypedArrayList.
     */
    public static class FailedDetail implements Parcelable, Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Creator<FailedDetail> CREATOR = new Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object createFromParcel(Parcel source) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4691, new Class[]{Parcel.class}, Object.class);
                if (proxyResult.isSupported) {
                    return proxyResult.result;
                }
                return createFailedDetail(source);
            }
            @Override
            public Object[] newArray(int size) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4690, new Class[]{int.class}, Object[].class);
                if (proxyResult.isSupported) {
                    return (Object[]) proxyResult.result;
                }
                return newFailedDetailArray(size);
            }
            public FailedDetail createFailedDetail(Parcel source) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4689, new Class[]{Parcel.class}, FailedDetail.class);
                if (proxyResult.isSupported) {
                    return (FailedDetail) proxyResult.result;
                }
                return new FailedDetail(source);
            }
            public FailedDetail[] newFailedDetailArray(int size) {
                return new FailedDetail[size];
            }
        };
        private String failedReson;
        private String failedType;
        private String checkResult;
        /**
         * The read order is failedReson, failedType, checkResult, matching writeToParcel below.
         */
        public FailedDetail(Parcel source) {
            failedReson = source.readString();
            failedType = source.readString();
            checkResult = source.readString();
        }
        /**
         * Returns the same static instance as the CREATOR field.
         */
        public static Creator<FailedDetail> getCREATOR() {
            return CREATOR;
        }
        public String getCheckResult() {
            return checkResult;
        }
        public String getFailedReson() {
            return failedReson;
        }
        public String getFailedType() {
            return failedType;
        }
        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }
        public void setFailedReson(String failedReson) {
            this.failedReson = failedReson;
        }
        public void setFailedType(String failedType) {
            this.failedType = failedType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // As in the outer class, a patch that handles the call replaces all three writes.
            if(PatchProxy.proxy(new Object[]{dest,new Integer(flags)},this,changeQuickRedirect,false,4688,new Class[]{Parcel.class, int.class},void.class).isSupported)return;
            dest.writeString(this.failedReson);
            dest.writeString(this.failedType);
            dest.writeString(this.checkResult);
        }
        public FailedDetail() {
        }
    }
}
