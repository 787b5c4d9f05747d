/*
 * Root of the chain of serializable data classes: six strings with getters and setters, and a
 * toString that writes them as one brace-delimited list. DrBizInfo and DrBizDetailInfo build their
 * text by removing this string's final brace and appending their own fields. They therefore depend
 * on it ending in a closing brace. The patch dispatcher is asked first and may supply the string
 * instead.
 */
package com.garnonia.recorder.logic.data;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.Serializable;

public class DrEmpInfo  implements Serializable{

	/**
	 * Static and not serialized. Subclasses declare their own field of this name, so only this
	 * class's toString passes this one.
	 */
	public static PatchChange changeQuickRedirect;

	/**
	 * 投保人姓名
	 */
	private String empName;
	
	/**
	 * 投保人证件号码
	 */
	private String empIdNo;
	
	/**
	 * 投保人证件类型
	 */
	private String empIdType;
	
	/**
	 * 投保人手机号码
	 */
	private String empMobileNo;

	/**
	 *  投保人编号
	 */
	private String empNo;
	
	/**
	 * 投保单位
	 */
	private String orgCode;

	/**
	 *  获取投保人证件号码
	 */
	public String getEmpIdNo() {
		return empIdNo;
	}

	/**
	 * 获取投保人证件类型
	 */
	public String getEmpIdType() {
		return empIdType;
	}

	/**
	 * 获取投保人手机号码
	 */
	public String getEmpMobileNo() {
		return empMobileNo;
	}

	/**
	 * 获取投保人名称
	 */
	public String getEmpName() {
		return empName;
	}

	/**
	 * 获取投保人编号
	 */
	public String getEmpNo() {
		return empNo;
	}

	/***
	 * 获取投保机构编号
	 */
	public String getOrgCode() {
		return orgCode;
	}

	/***
	 * 设置投保人证件号码
	 */
	public void setEmpIdNo(String empIdNo) {
		this.empIdNo = empIdNo;
	}

	/***
	 * 设置投保人证件类型
	 */
	public void setEmpIdType(String empIdType) {
		this.empIdType = empIdType;
	}

	public void setEmpMobileNo(String empMobileNo) {
		this.empMobileNo = empMobileNo;
	}

	/**
	 * 设置投保人姓名
	 */
	public void setEmpName(String empName) {
		this.empName = empName;
	}

	/**
	 * 设置投保人编号
	 */
	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	/**
	 * 设置投保机构编号
	 */
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	@Override
	public String toString() {
		// A supported dispatch result is returned as is, and subclasses then strip its last
		// character whatever it is.
		PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 5560, new Class[0], String.class);
		if (patchResult.supported) {
			return (String) patchResult.result;
		}
		// Opens with a brace and ends with one. A null field prints as null: with only empName
		// "E1" set, the text is
		// {"empName":E1,"empNo":null,"empIdType":null,"empIdNo":null,"empMobileNo":null,"orgCode":null}.
		return "{"
				+ "\"empName\":" + empName
				+ ",\"empNo\":" + empNo
				+ ",\"empIdType\":" + empIdType
				+ ",\"empIdNo\":" + empIdNo
				+ ",\"empMobileNo\":" + empMobileNo
				+ ",\"orgCode\":" + orgCode + "}";
	}
}
