/*
 * Holds one beneficiary's seven text fields and carries them across Android Parcels. writeToParcel
 * writes the fields in a fixed order. The Parcel constructor reads them back in that same order,
 * and the CREATOR's createFromParcel reaches it through createTypedFromParcel. writeToParcel and
 * most CREATOR methods first call PatchDispatcher.proxy; when the returned result has isSupported
 * set, they return that instead of running their own code. The no-argument constructor and the
 * setters build instances directly.
 */
package com.garnonia.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

public class BeneficiaryDetail implements Parcelable {
    /**
     * This static handle is passed to writeToParcel's PatchDispatcher.proxy call. As a static
     * field, one value is shared by every instance.
     */
    public static PatchChange changeQuickRedirect;

    private String beneType;//受益人类型
    private String beneName;//受益人姓名
    private String beneAge;//受益人年龄
    private String beneGender;//受益人性别
    private String beneIdType;//受益人证件类型
    private String beneIdNo;//受益人证件号码
    private String benePhone;//受益人电话


    /**
     * The Creator is raw-typed, so its overrides return Object and Object[]. They delegate to the
     * typed helpers below, so createFromParcel yields a BeneficiaryDetail unless the dispatcher
     * supplies its own result.
     */
    public static final Creator<BeneficiaryDetail> CREATOR = new Creator() {
        // This handle is used only by the Creator's proxy calls. It is a separate field from the
        // outer class's field of the same name.
        public static PatchChange changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel in) {
            PatchResult patchResult = PatchDispatcher.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4630,
                    new Class[]{Parcel.class}, Object.class);
            if (patchResult.isSupported) {
                return patchResult.result;
            }
            return createTypedFromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
            PatchResult patchResult = PatchDispatcher.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect,
                    false, 4629, new Class[]{int.class}, Object[].class);
            if (patchResult.isSupported) {
                return (Object[]) patchResult.result;
            }
            // The fallback newTypedArray makes no dispatcher call of its own, so size goes
            // straight into the array allocation.
            return newTypedArray(size);
        }

        public BeneficiaryDetail createTypedFromParcel(Parcel in) {
            PatchResult patchResult = PatchDispatcher.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4628,
                    new Class[]{Parcel.class}, BeneficiaryDetail.class);
            if (patchResult.isSupported) {
                return (BeneficiaryDetail) patchResult.result;
            }
            return new BeneficiaryDetail(in);
        }

        public BeneficiaryDetail[] newTypedArray(int size) {
            return new BeneficiaryDetail[size];
        }
    };

    public BeneficiaryDetail() {}

    /**
     * Reads seven strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field must change both places, or every later value lands in the wrong field.
     */
    public BeneficiaryDetail(Parcel in) {
        beneType = in.readString();
        beneName = in.readString();
        beneAge = in.readString();
        beneGender = in.readString();
        beneIdType = in.readString();
        beneIdNo = in.readString();
        benePhone = in.readString();
    }

    public String getBeneAge() {
        return beneAge;
    }

    public String getBeneGender() {
        return beneGender;
    }

    public String getBeneIdNo() {
        return beneIdNo;
    }

    public String getBeneIdType() {
        return beneIdType;
    }

    public String getBeneName() {
        return beneName;
    }

    public String getBenePhone() {
        return benePhone;
    }

    public String getBeneType() {
        return beneType;
    }

    public void setBeneAge(String beneAge) {
        this.beneAge = beneAge;
    }

    public void setBeneGender(String beneGender) {
        this.beneGender = beneGender;
    }

    public void setBeneIdNo(String beneIdNo) {
        this.beneIdNo = beneIdNo;
    }

    public void setBeneIdType(String beneIdType) {
        this.beneIdType = beneIdType;
    }

    public void setBeneName(String beneName) {
        this.beneName = beneName;
    }

    public void setBenePhone(String benePhone) {
        this.benePhone = benePhone;
    }

    public void setBeneType(String beneType) {
        this.beneType = beneType;
    }

    @Override
    public int describeContents() {
        // Returns zero because the parcel carries only strings, with no file descriptors or other
        // special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // If the dispatcher reports the call as handled, this method returns without writing any
        // field itself.
        if (PatchDispatcher.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 4627, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This order must match the Parcel constructor: type, name, age, gender, ID type, ID
        // number, phone.
        parcel.writeString(beneType);
        parcel.writeString(beneName);
        parcel.writeString(beneAge);
        parcel.writeString(beneGender);
        parcel.writeString(beneIdType);
        parcel.writeString(beneIdNo);
        parcel.writeString(benePhone);
    }
}
