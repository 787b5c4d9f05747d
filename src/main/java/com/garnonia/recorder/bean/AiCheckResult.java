/*
 * Describes the check outcome for one detection point: its code, name, broadcast time and result,
 * plus a list of AICommandList entries, each with a broadcast item's code, name, overall result,
 * machine and human review results, and a failure reason and type. Both the outer and the nested
 * class are parcelled field by field; the outer one writes its list with writeTypedList and reads
 * it with createTypedArrayList through AICommandList.CREATOR. The only declared constructors take
 * a Parcel, so setters fill fields afterward. Their writeToParcel methods and every CREATOR method
 * except newArrayInner check PatchProxy first.
 */
package com.garnonia.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class AiCheckResult  implements Parcelable,Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String pointCode;
    private String pointName;
    private String recordTime;//播报时间
    private String pointResult;// 检测点结果
    private List<AICommandList> aicommandList;//播报内容集合


    /**
     * Reads recordTime, pointResult, pointCode, pointName and then the list, the exact order
     * writeToParcel uses; reading pointCode first would instead put the time string into
     * pointCode.
     */
    public AiCheckResult(Parcel in) {
        this.recordTime = in.readString();
        this.pointResult = in.readString();
        this.pointCode = in.readString();
        this.pointName = in.readString();
        // A list written as null comes back null; an empty list comes back as an empty ArrayList.
        this.aicommandList = in.createTypedArrayList(AICommandList.CREATOR);
    }

    public List<AICommandList> getAicommandList() {
        return aicommandList;
    }

    public void setAicommandList(List<AICommandList> aicommandList) {
        this.aicommandList = aicommandList;
    }

    /**
     * Static, so entries are created without any outer instance, as its CREATOR does.
     */
    public static class AICommandList implements Parcelable ,Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;

        private String cmdCode;
        private String cmdName;
        private String checkResult;  //每条播报内容结果
        private String aiCheckResult;   //机审结果
        private String empCheckResult; //人审结果
        private String aiCheckFailedReson;
        private String aiCheckFailedType;

        /**
         * Reads the failure type first and cmdName last, mirroring writeToParcel below; since the
         * outer list is decoded entry by entry, a mismatch here also corrupts every later entry.
         */
        public AICommandList(Parcel in) {
            this.aiCheckFailedType = in.readString();
            this.aiCheckFailedReson = in.readString();
            this.aiCheckResult = in.readString();
            this.empCheckResult = in.readString();
            this.checkResult = in.readString();
            this.cmdCode = in.readString();
            this.cmdName = in.readString();
        }
        public String getAiCheckFailedReson() {
            return aiCheckFailedReson;
        }



        public String getAiCheckFailedType() {
            return aiCheckFailedType;
        }



        public String getAiCheckResult() {
            return aiCheckResult;
        }



        public String getCheckResult() {
            return checkResult;
        }



        public String getCmdCode() {
            return cmdCode;
        }



        public String getCmdName() {
            return cmdName;
        }



        public String getEmpCheckResult() {
            return empCheckResult;
        }

        public void setAiCheckFailedReson(String aiCheckFailedReson) {
            this.aiCheckFailedReson = aiCheckFailedReson;
        }



        public void setAiCheckFailedType(String aiCheckFailedType) {
            this.aiCheckFailedType = aiCheckFailedType;
        }



        public void setAiCheckResult(String aiCheckResult) {
            this.aiCheckResult = aiCheckResult;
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

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // When the proxy handles the call, none of the seven strings are written from here.
            if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 4622,
                    new Class[]{Parcel.class, int.class}, void.class).isSupported) {
                return;
            }
            // Seven strings in a fixed order; a null field, such as a missing failure type, is
            // written as a null marker and read back as null in the same slot.
            dest.writeString(this.aiCheckFailedType);
            dest.writeString(this.aiCheckFailedReson);
            dest.writeString(this.aiCheckResult);
            dest.writeString(this.empCheckResult);
            dest.writeString(this.checkResult);
            dest.writeString(this.cmdCode);
            dest.writeString(this.cmdName);
        }

        /**
         * The outer class's createTypedArrayList calls this to rebuild each list entry; the public
         * methods forward to the Inner helpers after the proxy check.
         */
        public static final Parcelable.Creator<AICommandList> CREATOR = new Parcelable.Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public AICommandList createFromParcelInner(Parcel source) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4623,
                        new Class[]{Parcel.class}, AICommandList.class);
                if (patchResult.isSupported) {
                    return (AICommandList) patchResult.result;
                }
                return new AICommandList(source);
            }

            public AICommandList[] newArrayInner(int size) {
                // For example size 4 gives four null slots.
                return new AICommandList[size];
            }

            public Object createFromParcel(Parcel source) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4625,
                        new Class[]{Parcel.class}, Object.class);
                if (patchResult.isSupported) {
                    return patchResult.result;
                }
                return createFromParcelInner(source);
            }

            public Object[] newArray(int size) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 4624,
                        new Class[]{int.class}, Object[].class);
                if (patchResult.isSupported) {
                    return (Object[]) patchResult.result;
                }
                return newArrayInner(size);
            }
        };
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



    public String getRecordTime() {
        return recordTime;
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

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy handles the call, neither the strings nor the list are written from here.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 4618,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // The time comes before the point code here, unlike the order the fields are declared in;
        // only this order and the Parcel constructor's need to agree.
        dest.writeString(this.recordTime);
        dest.writeString(this.pointResult);
        dest.writeString(this.pointCode);
        dest.writeString(this.pointName);
        // Each entry is written by AICommandList.writeToParcel; a null list writes a -1 length
        // instead.
        dest.writeTypedList(this.aicommandList);
    }

    /**
     * Creation goes createFromParcel, then createFromParcelInner, then the Parcel constructor,
     * with a proxy check before each of the first two steps.
     */
    public static final Parcelable.Creator<AiCheckResult> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AiCheckResult createFromParcelInner(Parcel source) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4619,
                    new Class[]{Parcel.class}, AiCheckResult.class);
            if (patchResult.isSupported) {
                return (AiCheckResult) patchResult.result;
            }
            return new AiCheckResult(source);
        }

        public AiCheckResult[] newArrayInner(int size) {
            // For example size 3 gives three null slots.
            return new AiCheckResult[size];
        }

        public Object createFromParcel(Parcel source) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4621,
                    new Class[]{Parcel.class}, Object.class);
            if (patchResult.isSupported) {
                return patchResult.result;
            }
            return createFromParcelInner(source);
        }

        public Object[] newArray(int size) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 4620,
                    new Class[]{int.class}, Object[].class);
            if (patchResult.isSupported) {
                return (Object[]) patchResult.result;
            }
            return newArrayInner(size);
        }
    };
}
