/*
 * Holds the result of a user-info update as an int code and a message text, with named constants
 * for the codes a caller can compare against getmResultCode().
 */
package com.pingan.paimkit.module.userset.bean;

public class InfoUpdateResultBean {

	public final static int UPDATE_SUCCESS=200;
	public final static int UPDATE_ERROR=500;
	public final static int UPDATE_MOBILE_USED=1001;
	public final static int UPDATE_MOBILE_BINDED=1005;
	public final static int UPDATE_MOBILE_ILLEGAL=608;
	
	private int mResultCode;
	private String mMassage;

	/**
	 * The no-argument constructor leaves the code at 0, which matches none of the constants, and
	 * the message null.
	 */
	public InfoUpdateResultBean() {
	}

	public String getMassage() {
		return mMassage;
	}

	public int getmResultCode() {
		return mResultCode;
	}

	public void setMassage(String mMassage) {
		this.mMassage = mMassage;
	}

	public void setmResultCode(int mResultCode) {
		this.mResultCode = mResultCode;
	}

	@Override
	public String toString() {
		return "InfoUpdateResultBean [mResultCode=" + mResultCode
				+ ", mMassage=" + mMassage + "]";
	}

	public InfoUpdateResultBean(int mResultCode, String mMassage) {
		super();
		this.mResultCode = mResultCode;
		this.mMassage = mMassage;
	}

}
