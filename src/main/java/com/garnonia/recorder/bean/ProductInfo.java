/*
 * Holds one insurance product's details as plain strings and lets Android pass it between
 * components through a Parcel, while also being Serializable. writeToParcel puts the fourteen
 * fields into the parcel in one fixed sequence. CREATOR rebuilds an instance by calling the Parcel
 * constructor, which reads the fields back in that same sequence. Several methods first call
 * PatchProxy.proxy and return its result when isSupported is set, running their own body only
 * otherwise. Getters and setters just read and write the fields, and no value is parsed or
 * checked.
 */
package com.garnonia.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;

public class ProductInfo implements Parcelable, Serializable {
    /**
     * Static hook handed to every PatchProxy.proxy call in the outer class; when the proxy result
     * is supported, the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Required by the Parcelable contract: Android reads this static field to recreate ProductInfo
     * objects, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<com.garnonia.recorder.bean.ProductInfo> CREATOR = new Parcelable.Creator
            <com.garnonia.recorder.bean.ProductInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Allocates an array of the requested length with every slot null; newArray reaches it
        // only when no proxy result is supported.
        public ProductInfo[] newArrayInternal(int i) {
            return new ProductInfo[i];
        }

        // Second step of unparceling: after its own proxy check it delegates to the
        // ProductInfo(Parcel) constructor, which consumes fourteen strings from the parcel's
        // current position.
        public ProductInfo createFromParcelInternal(Parcel parcel) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false,
                    4694, new Class[]{Parcel.class}, ProductInfo.class);
            if (proxyResult.isSupported) {
                return (ProductInfo) proxyResult.result;
            }
            return new ProductInfo(parcel);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            // The size is boxed into an Integer because the proxy takes its arguments as an Object
            // array.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this,
                    changeQuickRedirect, false, 4695, new Class[]{int.class}, Object[].class);
            if (proxyResult.isSupported) {
                return (ProductInfo[]) proxyResult.result;
            }
            return this.newArrayInternal(size);
        }

        @Override
        public ProductInfo createFromParcel(Parcel parcel) {
            // Entry point Android calls. It passes two proxy checks, here and in
            // createFromParcelInternal, before the constructor runs, so a supported result at
            // either step replaces the normal read.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false,
                    4696, new Class[]{Parcel.class}, Object.class);
            if (proxyResult.isSupported) {
                return (ProductInfo) proxyResult.result;
            }
            return this.createFromParcelInternal(parcel);
        }
    };
    private String paymentNo;
    /**
     * 保险期间
     */
    private String insurancePeriod;
    /**
     * 保险期间类型
     */
    private String insurancePeriodType;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 产品类型
     */
    private String productType;
    /**
     * 产品类型名称
     */
    private String productTypeName;
    /**
     * 是否主险
     */
    private String isMain;
    /**
     * 是否首笔保险
     */
    private String isFirstMain;
    /**
     * 交费期间
     */
    private String paymentPeriod;
    /**
     * 每期保费
     */
    private String eachPremium;
    /**
     * 产品首期保费
     */
    private String productFirstPremium;
    /**
     * 是否销售身故保险
     */
    private String isSaleDeathInsurance;
    /**
     * Written last and read last, after productFirstPremium, in both writeToParcel and the Parcel
     * constructor.
     */
    private String cureentDoubleVideoFlag;
    /**
     * 产品代码
     */
    private String productCode;

    /**
     * Leaves every field null until the setters fill it.
     */
    public ProductInfo() {
    }

    public String getCureentDoubleVideoFlag() {
        return cureentDoubleVideoFlag;
    }

    public String getEachPremium() {
        return eachPremium;
    }

    public String getInsurancePeriod() {
        return insurancePeriod;
    }

    public String getInsurancePeriodType() {
        return insurancePeriodType;
    }

    public String getIsFirstMain() {
        return isFirstMain;
    }

    public String getIsMain() {
        return isMain;
    }

    public String getIsSaleDeathInsurance() {
        return isSaleDeathInsurance;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public String getPaymentPeriod() {
        return paymentPeriod;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductFirstPremium() {
        return productFirstPremium;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    /**
     * Returns the same field as getIsSaleDeathInsurance, so the two accessors always agree.
     */
    public String isSaleDeathInsurance() {
        return isSaleDeathInsurance;
    }

    public void setCureentDoubleVideoFlag(String cureentDoubleVideoFlag) {
        this.cureentDoubleVideoFlag = cureentDoubleVideoFlag;
    }

    public void setEachPremium(String eachPremium) {
        this.eachPremium = eachPremium;
    }

    public void setInsurancePeriod(String insurancePeriod) {
        this.insurancePeriod = insurancePeriod;
    }

    public void setInsurancePeriodType(String insurancePeriodType) {
        this.insurancePeriodType = insurancePeriodType;
    }

    public void setIsFirstMain(String isFirstMain) {
        this.isFirstMain = isFirstMain;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    public void setIsSaleDeathInsurance(String isSaleDeathInsurance) {
        this.isSaleDeathInsurance = isSaleDeathInsurance;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public void setPaymentPeriod(String paymentPeriod) {
        this.paymentPeriod = paymentPeriod;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductFirstPremium(String productFirstPremium) {
        this.productFirstPremium = productFirstPremium;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    /**
     * Writes the same isSaleDeathInsurance field as setIsSaleDeathInsurance, so whichever is
     * called last wins.
     */
    public void setSaleDeathInsurance(String saleDeathInsurance) {
        isSaleDeathInsurance = saleDeathInsurance;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors or other special objects; only
        // strings are written here.
        return 0;
    }

    @Override
    //序列化过程：封包顺序必须与 ProductInfo(Parcel) 中的读取顺序一致
    public void writeToParcel(Parcel parcel, int flags) {
        // If the proxy reports a supported result, nothing is written and the parcel is left as it
        // was. The flags argument is not otherwise used.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 4693, new
                Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fourteen strings in a fixed sequence starting with isMain. writeString accepts null, so
        // unset fields travel as null and come back as null.
        parcel.writeString(isMain);
        parcel.writeString(isFirstMain);
        parcel.writeString(productType);
        parcel.writeString(productName);
        parcel.writeString(productTypeName);
        parcel.writeString(productCode);
        parcel.writeString(paymentNo);
        parcel.writeString(paymentPeriod);
        parcel.writeString(eachPremium);
        parcel.writeString(insurancePeriod);
        parcel.writeString(insurancePeriodType);
        parcel.writeString(isSaleDeathInsurance);
        parcel.writeString(productFirstPremium);
        parcel.writeString(cureentDoubleVideoFlag);
    }


    /**
     * Reads by position, with no field tags. A field added, removed or moved here without the same
     * change in writeToParcel shifts every later value into the wrong field. For example, dropping
     * the productType read would put productName's text into productType.
     */
    public ProductInfo(Parcel parcel) {
        isMain = parcel.readString();
        isFirstMain = parcel.readString();
        productType = parcel.readString();
        productName = parcel.readString();
        productTypeName = parcel.readString();
        productCode = parcel.readString();
        paymentNo = parcel.readString();
        paymentPeriod = parcel.readString();
        eachPremium = parcel.readString();
        insurancePeriod = parcel.readString();
        insurancePeriodType = parcel.readString();
        isSaleDeathInsurance = parcel.readString();
        productFirstPremium = parcel.readString();
        cureentDoubleVideoFlag = parcel.readString();
    }

}
