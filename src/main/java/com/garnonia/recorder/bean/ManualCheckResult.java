/*
 * Describes a manually checked point: record time, point result, point code and point name, plus a
 * list of Manualcommand entries, each holding seven strings for a command's code, its name and its
 * check outcomes. Both classes are Parcelable and Serializable. Each writeToParcel and its Parcel
 * constructor must walk the fields in the same order, with the outer class handling its four
 * strings first and the command list last. The outer class rebuilds the list through
 * Manualcommand.CREATOR, so the nested class's own read and write order governs each element.
 */
package com.garnonia.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class ManualCheckResult implements Parcelable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android rebuilds a ManualCheckResult, or an array of them, through this public static
     * CREATOR field; createFromParcel hands the Parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<ManualCheckResult> CREATOR = new Parcelable.Creator<ManualCheckResult>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ManualCheckResult createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4654, new Class[]{Parcel.class}, ManualCheckResult.class);
            // When the proxy reports isSupported, its result is returned as is and no fields are
            // read from the Parcel here.
            return result.isSupported ? (ManualCheckResult) result.result : new ManualCheckResult(parcel);
        }

        public ManualCheckResult[] newArray(int i) {
            return new ManualCheckResult[i];
        }
    };
    /**
     * Filled in the Parcel constructor by createTypedArrayList, which gives null when a null list
     * was written, so readers must check for null before iterating.
     */
    private List<Manualcommand> manualcommandList;
    private String pointCode;
    private String pointName;
    private String pointResult;
    private String recordTime;

    /**
     * Static nested, so the outer CREATOR can build elements without an outer instance. Its read
     * and write order is manualCheckResult, manualCheckFailedType, manualCheckFailedReson,
     * empCheckResult, cmdCode, cmdName, checkResult.
     */
    public static class Manualcommand implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Parcelable.Creator<Manualcommand> CREATOR = new Parcelable.Creator<Manualcommand>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Manualcommand createFromParcel(Parcel parcel) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4658, new Class[]{Parcel.class}, Manualcommand.class);
                return result.isSupported ? (Manualcommand) result.result : new Manualcommand(parcel);
            }

            public Manualcommand[] newArray(int i) {
                return new Manualcommand[i];
            }
        };
        private String checkResult;
        private String cmdCode;
        private String cmdName;
        private String empCheckResult;
        private String manualCheckFailedReson;
        private String manualCheckFailedType;
        private String manualCheckResult;

        /**
         * The only constructor. Its reads must follow writeToParcel exactly, because swapping two
         * reads would silently put, for example, the cmdName value into cmdCode, since all seven
         * values are strings.
         */
        public Manualcommand(Parcel parcel) {
            this.manualCheckResult = parcel.readString();
            this.manualCheckFailedType = parcel.readString();
            this.manualCheckFailedReson = parcel.readString();
            this.empCheckResult = parcel.readString();
            this.cmdCode = parcel.readString();
            this.cmdName = parcel.readString();
            this.checkResult = parcel.readString();
        }

        public String getCheckResult() {
            return this.checkResult;
        }

        public String getCmdCode() {
            return this.cmdCode;
        }

        public String getCmdName() {
            return this.cmdName;
        }

        public String getEmpCheckResult() {
            return this.empCheckResult;
        }

        public String getManualCheckFailedReson() {
            return this.manualCheckFailedReson;
        }

        public String getManualCheckFailedType() {
            return this.manualCheckFailedType;
        }

        public String getManualCheckResult() {
            return this.manualCheckResult;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public void setCmdCode(String cmdCode) {
            this.cmdCode = cmdCode;
        }

        public void setCmdName(String cmdName) {
            this.cmdName = cmdName;
        }

        public void setEmpCheckResult(String empCheckResult) {
            this.empCheckResult = empCheckResult;
        }

        public void setManualCheckFailedReson(String manualCheckFailedReson) {
            this.manualCheckFailedReson = manualCheckFailedReson;
        }

        public void setManualCheckFailedType(String manualCheckFailedType) {
            this.manualCheckFailedType = manualCheckFailedType;
        }

        public void setManualCheckResult(String manualCheckResult) {
            this.manualCheckResult = manualCheckResult;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Returns at once, writing nothing to the Parcel, when PatchProxy reports isSupported.
            if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 4657, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            parcel.writeString(this.manualCheckResult);
            parcel.writeString(this.manualCheckFailedType);
            parcel.writeString(this.manualCheckFailedReson);
            parcel.writeString(this.empCheckResult);
            parcel.writeString(this.cmdCode);
            parcel.writeString(this.cmdName);
            parcel.writeString(this.checkResult);
        }
    }

    /**
     * Reads recordTime, pointResult, pointCode and pointName, then the list, mirroring
     * writeToParcel. For a list of two commands, the list part holds a count of 2 followed by the
     * two elements.
     */
    public ManualCheckResult(Parcel parcel) {
        this.recordTime = parcel.readString();
        this.pointResult = parcel.readString();
        this.pointCode = parcel.readString();
        this.pointName = parcel.readString();
        this.manualcommandList = parcel.createTypedArrayList(Manualcommand.CREATOR);
    }

    public List<Manualcommand> getManualcommandList() {
        return this.manualcommandList;
    }

    public String getPointCode() {
        return this.pointCode;
    }

    public String getPointName() {
        return this.pointName;
    }

    public String getPointResult() {
        return this.pointResult;
    }

    public String getRecordTime() {
        return this.recordTime;
    }

    public void setManualcommandList(List<Manualcommand> manualcommandList) {
        this.manualcommandList = manualcommandList;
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

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    /**
     * Zero means the flattened data holds no file descriptors, only strings and the command list.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 4653, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(this.recordTime);
        parcel.writeString(this.pointResult);
        parcel.writeString(this.pointCode);
        parcel.writeString(this.pointName);
        // Pairs with createTypedArrayList in the constructor; each element is flattened through
        // Manualcommand.writeToParcel.
        parcel.writeTypedList(this.manualcommandList);
    }
}
