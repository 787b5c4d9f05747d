/*
 * Abstract error holder with an integer code, a message and an attached object that the field
 * comments call the request parameters. Subclasses give the concrete error types. All three values
 * can be changed through setters and are printed by toString. Values a constructor does not take
 * stay null, or 0 for the code.
 */
package com.pingan.paimkit.common.bean;

/**
 * 错误实体bean类
 */
public abstract class BaseErrorBean {
	/**
	 * 网络异常
	 */
	public static final int NETWORK_ANOMALY = 0x00;
	/** 错误码 */
	private int mErrorCode;
	/** 错误信息 */
	private String mErrorMassage;
	/** 请求参数 */
	private Object mObje;

	/**
	 * The message and attached object stay null with this constructor.
	 */
	public BaseErrorBean(int errorcode) {
		mErrorCode = errorcode;
	}

	public BaseErrorBean(int errorcode, String massage) {
		mErrorCode = errorcode;
		mErrorMassage = massage;
	}

	public BaseErrorBean(int errorcode, String massage, Object obje) {
		mErrorCode = errorcode;
		mErrorMassage = massage;
		mObje = obje;
	}

	/**
	 * 错误码
	 */
	public int getErrorCode() {
		return mErrorCode;
	}

	/**
	 * 错误信息
	 */
	public String getErrorMassage() {
		return mErrorMassage;
	}

	/**
	 * 对应当前错误bean类的对象
	 */
	public Object getObje() {
		return mObje;
	}

	/**
	 * 错误码
	 */
	public void setErrorCode(int mErrorCode) {
		this.mErrorCode = mErrorCode;
	}

	/**
	 * 错误信息
	 */
	public void setErrorMassage(String mErrorMassage) {
		this.mErrorMassage = mErrorMassage;
	}

	/**
	 * 对应当前错误bean类的对象
	 */
	public void setObje(Object mObje) {
		this.mObje = mObje;
	}

	@Override
	public String toString() {
		return "BaseErrorBean [mErrorCode=" + mErrorCode + ", mErrorMassage="
				+ mErrorMassage + ", mObje=" + mObje + "]";
	}

}
