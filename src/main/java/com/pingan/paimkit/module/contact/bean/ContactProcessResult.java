package com.pingan.paimkit.module.contact.bean;

/**
 * 联系人删除\添加 
 */
public class ContactProcessResult{
	
	/**
	 * These are the two codes meant for mResultCode. Nothing here checks that a stored code is one
	 * of them.
	 */
	public static final int PROCESS_SUCCESS = 200;
	public static final int PROCESS_ERROR = 500;
	
	private int mResultCode;
	
	/**
	 * @return the mResultCode
	 */
	public int getmResultCode() {
		return mResultCode;
	}

	/**
	 * @return the mMassage
	 */
	public String getmMassage() {
		return mMassage;
	}

	/**
	 * @param mMassage the mMassage to set
	 */
	public void setmMassage(String mMassage) {
		this.mMassage = mMassage;
	}

	/**
	 * @param mResultCode the mResultCode to set
	 */
	public void setmResultCode(int mResultCode) {
		this.mResultCode = mResultCode;
	}
	
	/**
	 * Leaves mResultCode at 0 and mMassage at null until the setters are called.
	 */
	public ContactProcessResult() {
	}

	private String mMassage;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return "ContactProcessResultBean [mResultCode=" + mResultCode
				+ ", mMassage=" + mMassage + "]";
	}

	/**
	 * @param mResultCode
	 * @param mMassage
	 */
	public ContactProcessResult(int mResultCode, String mMassage) {
		this.mResultCode = mResultCode;
		this.mMassage = mMassage;
	}
	
	
	
}
