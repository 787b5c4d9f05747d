/*
 * Holds an app id, a secret key and a company number as serializable strings, and reports whether
 * all three are set. Its toString first asks the patch dispatcher for a replacement string. Only
 * when none is offered does it build brace-delimited text from the id and company number.
 */
package com.garnonia.recorder.logic.data;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.Serializable;

public class DrAppInfo implements Serializable{

	/**
	 * Being static, this is not part of the serialized state. It is passed to
	 * PatchDispatcher.dispatch in toString.
	 */
	public static PatchChange changeQuickRedirect;

	private String secKey;
	private String appId;
	private String companyNo;
	
	/**
	 * The arguments come in the order appId, secKey, companyNo, which differs from the field
	 * declaration order above, so callers must not swap the last two.
	 */
	public DrAppInfo(String appId, String secKey, String companyNo){
		this.appId = appId;
		this.secKey = secKey;
		this.companyNo = companyNo;
	}
	
	/**
	 * 获取APP ID
	 */
	public String getAppId() {
		return appId;
	}
	
	/**
	 * 获取投保公司号
	 */
	public String getCompanyNo() {
		return companyNo;
	}
	
	/**
	 * 获取验证信息
	 */
	public String getSecKey(){
		return secKey;
	}
	
	/**
	 * 校验必填信息
	 */
	public boolean isValid(){
		// Only null is rejected, so empty strings count as present: new DrAppInfo("", "", "") is
		// valid.
		return appId!=null && secKey!= null && companyNo!= null;
	}

	/**
	 * 设置APP ID
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * 设置投保公司号
	 */
	public void setCompanyNo(String companyNo) {
		this.companyNo = companyNo;
	}

	/**
	 * 设置验证信息
	 */
	public void setSecKey(String secKey) {
		this.secKey = secKey;
	}

	@Override
	public String toString() {
		// When the dispatcher reports supported, its result is cast to String and returned, and
		// the built-in format below is skipped.
		PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 5557, new Class[0], String.class);
		if (patchResult.supported) {
			return (String) patchResult.result;
		}
		// secKey is left out of the text. Values are written unquoted and a null prints as null:
		// appId "A1" with companyNo null gives {"appId":A1,"companyNo":null}.
		return "{\"appId\":" + appId + ",\"companyNo\":" + companyNo + "}";
	}
}
