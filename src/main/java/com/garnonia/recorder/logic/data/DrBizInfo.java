/*
 * Adds eighteen string fields to DrEmpInfo, covering business, product, payment, insurance-period
 * and insured-party data, each with a plain getter and setter. Flags such as isNewInsurancePro and
 * numbers such as eachPremium or applicationAge are kept as strings, with no parsing or range
 * checks. toString chains onto DrEmpInfo's text, dropping its closing brace and appending these
 * fields. DrBizDetailInfo then does the same to this output. The patch dispatcher is consulted
 * first and can replace the whole result.
 */
package com.garnonia.recorder.logic.data;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.Serializable;

/**
 * 投保信息类
 */
public class DrBizInfo extends DrEmpInfo implements Serializable {

	/**
	 * This hides the same-named static field of DrEmpInfo and is used only by this class's
	 * toString dispatch.
	 */
	public static PatchChange changeQuickRedirect;

	/**
	 * 业务号
	 */
	private String businessNo;
	
	/**
	 * 产品类型
	 */
	private String productType;
	
	/**
	 * 产品编码
	 */
	private String productCode;
	
	/**
	 * 产品名称
	 */
	private String productName;
	
	/**
	 * 是否新产品
	 */
	private String isNewInsurancePro;
	
	/**
	 * 是否销售身故保险
	 */
	private String isSaleDeathInsurance;
	
	/**
	 * 首险种和主险种一致
	 */
	private String isSameOne;
	
	/**
	 * 首险种名称
	 */
	private String mainInsurantName;
	
	/**
	 * 单期保费
	 */
	private String eachPremium;
	
	/**
	 * 缴费期间类型
	 */
	private String paymentNo;
	
	/**
	 * 缴费期间
	 */
	private String paymentPeriod;
	
	/**
	 * 保险期间类型
	 */
	private String insurancePeriodType;
	
	/**
	 * 保险期间
	 */
	private String insurancePeriod;

	/**
	 * 主被保人姓名
	 */
	private String applicationName;
	
	/**
	 * 主被保人年龄
	 */
	private String applicationAge;
	
	/**
	 * 主被保人证件类型
	 */
	private String appIdType;
	
	/**
	 * 主被保人证件号码
	 */
	private String appIdNo;

	/**
	 * 渠道代码
	 */
	private String channelCode;


	/**
	 * 获取主被保人证件号码
	 */
	public String getAppIdNo() {
		// This and the other getters return the stored value as is, null included.
		return appIdNo;
	}

	/**
	 * 获取主被保人证件类型
	 */
	public String getAppIdType() {
		return appIdType;
	}

	/**
	 * 获取渠道代码
	 */
	public String getChannelCode() {
		return channelCode;
	}

	/**
	 * 获取主被保人年龄
	 */
	public String getApplicationAge() {
		return applicationAge;
	}

	/**
	 * 获取主被保人姓名
	 */
	public String getApplicationName() {
		return applicationName;
	}
	
	public String getBusinessNo() {
		return businessNo;
	}

	/**
	 * 获取单期保费
	 */
	public String getEachPremium() {
		return eachPremium;
	}

	/**
	 * 获取保险期间
	 */
	public String getInsurancePeriod() {
		return insurancePeriod;
	}

	/**
	 * 获取保险期间类型
	 */
	public String getInsurancePeriodType() {
		return insurancePeriodType;
	}

	/**
	 * 是否新产品
	 */
	public String getIsNewInsurancePro() {
		return isNewInsurancePro;
	}

	/**
	 * 是否销售身故保险
	 */
	public String getIsSaleDeathInsurance() {
		return isSaleDeathInsurance;
	}

	/**
	 * 是否相同首险种
	 */
	public String getIsSameOne() {
		return isSameOne;
	}

	/**
	 * 首险种名称
	 */
	public String getMainInsurantName() {
		return mainInsurantName;
	}

	/**
	 * 缴费期间类型
	 */
	public String getPaymentNo() {
		return paymentNo;
	}

	/**
	 * 缴费期间
	 */
	public String getPaymentPeriod() {
		return paymentPeriod;
	}

	/**
	 * 获取产品编码
	 */
	public String getProductCode() {
		return productCode;
	}

	/**
	 * 获取产品名称
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * 获取产品类型
	 */
	public String getProductType() {
		return productType;
	}

	/**
	 * 设置证件号码
	 */
	public void setAppIdNo(String appIdNo) {
		this.appIdNo = appIdNo;
	}

	/**
	 * 设置证件类型
	 */
	public void setAppIdType(String appIdType) {
		this.appIdType = appIdType;
	}

	/**
	 * No check is made, so any string or null is stored as the age.
	 */
	public void setApplicationAge(String applicationAge) {
		this.applicationAge = applicationAge;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	/**
	 * 设置渠道代码
	 */
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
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

	public void setIsNewInsurancePro(String isNewInsurancePro) {
		this.isNewInsurancePro = isNewInsurancePro;
	}

	public void setIsSaleDeathInsurance(String isSaleDeathInsurance) {
		this.isSaleDeathInsurance = isSaleDeathInsurance;
	}

	public void setIsSameOne(String isSameOne) {
		this.isSameOne = isSameOne;
	}

	public void setMainInsurantName(String mainInsurantName) {
		this.mainInsurantName = mainInsurantName;
	}

	public void setPaymentNo(String paymentNo) {
		this.paymentNo = paymentNo;
	}

	/**
	 * The parameter named paymentNumber is stored in paymentPeriod, not in paymentNo.
	 */
	public void setPaymentPeriod(String paymentNumber) {
		this.paymentPeriod = paymentNumber;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	@Override
	public String toString() {
		// When the dispatcher reports supported, its string is returned and the parent's toString
		// is never called.
		PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 5559, new Class[0], String.class);
		if (patchResult.supported) {
			return (String) patchResult.result;
		}
		StringBuilder sbBuilder = new StringBuilder();
		// DrEmpInfo's toString supplies the opening brace and the employee fields.
		String content = super.toString();
		sbBuilder.append(content);
		// Strips the parent's final character, expected to be the closing brace, so these fields
		// continue the same list. For example, {"empName":E1,...,"orgCode":null} loses its last
		// brace before the comma below is added. An empty parent string would leave no valid
		// index.
		sbBuilder.deleteCharAt(content.length() - 1);
		// The output follows this append order rather than the declaration order. For instance,
		// paymentNo is written before eachPremium, and insurancePeriodType before paymentPeriod.
		sbBuilder.append(",")
		.append("\"businessNo\":").append(businessNo)
		.append(",").append("\"productType\":").append(productType)
		.append(",").append("\"productCode\":").append(productCode)
		.append(",").append("\"productName\":").append(productName)
		.append(",").append("\"applicationName\":").append(applicationName)
		.append(",").append("\"applicationAge\":").append(applicationAge)
		.append(",").append("\"appIdType\":").append(appIdType)
		.append(",").append("\"appIdNo\":").append(appIdNo)
		.append(",").append("\"channelCode\":").append(channelCode)
		.append(",").append("\"mainInsurantName\":").append(mainInsurantName)
		.append(",").append("\"paymentNo\":").append(paymentNo)
		.append(",").append("\"channelCode\":").append(channelCode)
		.append(",").append("\"eachPremium\":").append(eachPremium)
		.append(",").append("\"insurancePeriodType\":").append(insurancePeriodType)
		.append(",").append("\"paymentPeriod\":").append(paymentPeriod)
		.append(",").append("\"insurancePeriod\":").append(insurancePeriod)
		.append(",").append("\"isNewInsurancePro\":").append(isNewInsurancePro)
		.append(",").append("\"isSameOne\":").append(isSameOne)
		.append(",").append("\"isSaleDeathInsurance\":").append(isSaleDeathInsurance)
		.append("}");
		// The closing brace appended above is what DrBizDetailInfo strips when it extends this
		// text.
		return sbBuilder.toString();
	}
}
