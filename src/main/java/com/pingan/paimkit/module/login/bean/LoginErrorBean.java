package com.pingan.paimkit.module.login.bean;

/**
 * Why an IM login or logout failed: the error code and, where there is one, its message.
 */
public class LoginErrorBean {
	private int errorCode;
	private String errorMassage;

	public LoginErrorBean(int errorCode) {
		this(errorCode, null);
	}

	public LoginErrorBean(int errorCode, String errorMassage) {
		this.errorCode = errorCode;
		this.errorMassage = errorMassage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMassage() {
		return errorMassage;
	}

	public void setErrorMassage(String errorMassage) {
		this.errorMassage = errorMassage;
	}

	@Override
	public String toString() {
		return "LoginErrorBean{errorCode=" + errorCode + ", errorMassage=" + errorMassage + "}";
	}
}
