/*
 * Carries the parameters of a recording session, namely business number, employee, applicant, main
 * insured person, channel, products, organisation, token, company and phone, and can be passed
 * through an Android Parcel. writeToParcel writes the eighteen fields in one fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR uses that constructor to rebuild
 * instances and also makes typed arrays. The no-argument constructor plus setters builds an
 * instance by hand. Write order and read order must stay identical, since a Parcel holds values by
 * position only.
 */
package com.pingan.insurance.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnonia.recorder.bean.ProductInfo;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.List;

public class RecordInfoParam implements Parcelable {
    /**
     * Static, so neither written to nor read from the Parcel.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	
    private String businessNo               ;

    private String empId                    ;

    private String empIdType                ;

    private String empIdNo                  ;

    private String empName                  ;

    private String appIdType                ;

    private String appIdNo                  ;

    private String applicationName          ;

    private String mainInsuranIdType        ;

    private String mainInsurantNo           ;

    private String mainInsurantName         ;

    /**
     * A string rather than a boolean, written and read with writeString like the other text
     * fields.
     */
    private String  isSamePerson            ;

    private String channelCode              ;

    /**
     * Written with writeTypedList and read with ProductInfo.CREATOR, so ProductInfo must be
     * Parcelable.
     */
    private List<ProductInfo> productList          ;

    private String orgCode                  ;

    private String appToken                 ;

    private String companyNo                ;
    private String phone                    ;


    /**
     * Leaves every field null; values come from the setters.
     */
    public RecordInfoParam() {
    }

    public String getAppIdNo() {
        return appIdNo;
    }

    public String getAppIdType() {
        return appIdType;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmpIdNo() {
        return empIdNo;
    }

    public String getEmpIdType() {
        return empIdType;
    }

    public String getEmpName() {
        return empName;
    }

    public String getIsSamePerson() {
        return isSamePerson;
    }

    public String getMainInsuranIdType() {
        return mainInsuranIdType;
    }

    public String getMainInsurantName() {
        return mainInsurantName;
    }

    public String getMainInsurantNo() {
        return mainInsurantNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getPhone() {
        return phone;
    }

    public List<ProductInfo> getProductList() {
        return productList;
    }

    public void setAppIdNo(String appIdNo) {
        this.appIdNo = appIdNo;
    }

    public void setAppIdType(String appIdType) {
        this.appIdType = appIdType;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setEmpIdNo(String empIdNo) {
        this.empIdNo = empIdNo;
    }

    public void setEmpIdType(String empIdType) {
        this.empIdType = empIdType;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setIsSamePerson(String isSamePerson) {
        this.isSamePerson = isSamePerson;
    }

    public void setMainInsuranIdType(String mainInsuranIdType) {
        this.mainInsuranIdType = mainInsuranIdType;
    }

    public void setMainInsurantName(String mainInsurantName) {
        this.mainInsurantName = mainInsurantName;
    }

    public void setMainInsurantNo(String mainInsurantNo) {
        this.mainInsurantNo = mainInsurantNo;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProductList(List<ProductInfo> productList) {
        this.productList = productList;
    }


    @Override
    public int describeContents() {
        // 0 means the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
		// When the proxy reports the call handled, this body is skipped and none of the fields are
		// written here.
		if(PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 8206,
				new Class[]{Parcel.class, int.class}, void.class).isSupported){
			return;
		}
        // Each write pairs with the read at the same position in RecordInfoParam(Parcel); a new
        // field must be added at the same spot in both, or every later value is read into the
        // wrong field.
        dest.writeString(this.businessNo);
        dest.writeString(this.empId);
        dest.writeString(this.empIdType);
        dest.writeString(this.empIdNo);
        dest.writeString(this.empName);
        dest.writeString(this.appIdType);
        dest.writeString(this.appIdNo);
        dest.writeString(this.applicationName);
        dest.writeString(this.mainInsuranIdType);
        dest.writeString(this.mainInsurantNo);
        dest.writeString(this.mainInsurantName);
        dest.writeString(this.isSamePerson);
        dest.writeString(this.channelCode);
        // A null list is written as a marker that createTypedArrayList turns back into null;
        // otherwise a count is written followed by each ProductInfo.
        dest.writeTypedList(this.productList);
        dest.writeString(this.orgCode);
        dest.writeString(this.appToken);
        dest.writeString(this.companyNo);
        dest.writeString(this.phone);
    }

    /**
     * Must read in exactly the order writeToParcel writes; productList sits fourteenth, between
     * channelCode and orgCode.
     */
    public RecordInfoParam(Parcel in) {
        this.businessNo = in.readString();
        this.empId = in.readString();
        this.empIdType = in.readString();
        this.empIdNo = in.readString();
        this.empName = in.readString();
        this.appIdType = in.readString();
        this.appIdNo = in.readString();
        this.applicationName = in.readString();
        this.mainInsuranIdType = in.readString();
        this.mainInsurantNo = in.readString();
        this.mainInsurantName = in.readString();
        this.isSamePerson = in.readString();
        this.channelCode = in.readString();
        // Rebuilds the list through ProductInfo.CREATOR, giving a new ArrayList rather than the
        // sender's list object.
        this.productList = in.createTypedArrayList(ProductInfo.CREATOR);
        this.orgCode = in.readString();
        this.appToken = in.readString();
        this.companyNo = in.readString();
        this.phone = in.readString();
    }

    /**
     * Declared on the raw Parcelable.Creator type, so the overridden methods return Object and
     * Object[]; the typed helpers below do the actual work.
     */
    public static final Parcelable.Creator<RecordInfoParam> CREATOR = new Parcelable.Creator() {
		// Belongs to this anonymous creator, separate from the outer class's field of the same
		// name.
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public Object[] newArray(int param1Int) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(param1Int)}, this, changeQuickRedirect, false, 8208,
					new Class[]{int.class}, Object[].class);
			if(result.isSupported){
				return (Object[]) result.result;
			}
			// Returns a RecordInfoParam[] of the requested length with every slot null.
			return newTypedArray(param1Int);
		}


        @Override
        public Object createFromParcel(Parcel source) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 8209,
					new Class[]{Parcel.class}, Object.class);
			if(result.isSupported){
				return result.result;
			}
			// Passes through a second proxy check in createFromParcelData, with id 8207, before
			// the constructor runs.
			return createFromParcelData(source);
        }
		
		public RecordInfoParam createFromParcelData(Parcel source) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 8207,
					new Class[]{Parcel.class}, RecordInfoParam.class);
			if(result.isSupported){
				return (RecordInfoParam) result.result;
			}
			return new RecordInfoParam(source);
		}
		
		// Unlike the other creator methods, makes no proxy check.
		public RecordInfoParam[] newTypedArray(int param1Int) {
			return new RecordInfoParam[param1Int];
		}

        
    };
}
