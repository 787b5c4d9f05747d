/*
 * Holds one AI video check result as five strings: check time, human review result, app result,
 * module result and a remark. It is Java-serializable only, not parcelled, with a fixed
 * serialVersionUID and a single constructor taking every field; toString asks PatchProxy first and
 * returns its text when the call is supported.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;

/**
 * ai视频检测结果
 *
 */
public class AiVideoResultItem implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Changing this value makes instances serialized under the old one fail to deserialize.
	 */
	private static final long serialVersionUID = -6199715193537431838L;
	/** ai检测时间*/
	private String aiCheckTime,
	/**人审结果*/
	empResult,
	/**app结果*/
	appResult,
	/**模块结果*/
	aiResult,
	/**检测项备注*/
	remark;

	/**
	 * The only constructor needs all five values in this order; the three result strings sit side
	 * by side and all are String, so swapping two of them still compiles.
	 */
	public AiVideoResultItem(String aiCheckTime, String empResult,
			String appResult, String aiResult, String remark) {
		super();
		this.aiCheckTime = aiCheckTime;
		this.empResult = empResult;
		this.appResult = appResult;
		this.aiResult = aiResult;
		this.remark = remark;
	}
	public String getAiCheckTime() {
		return aiCheckTime;
	}
	public String getAiResult() {
		return aiResult;
	}
	public String getAppResult() {
		return appResult;
	}
	public String getEmpResult() {
		return empResult;
	}
	public String getRemark() {
		return remark;
	}
	public void setAiCheckTime(String aiCheckTime) {
		this.aiCheckTime = aiCheckTime;
	}
	public void setAiResult(String aiResult) {
		this.aiResult = aiResult;
	}
	public void setAppResult(String appResult) {
		this.appResult = appResult;
	}
	public void setEmpResult(String empResult) {
		this.empResult = empResult;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	@Override
	public String toString() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4626, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// With aiCheckTime "t" and the rest null this prints AiVideoResultItem{aiCheckTime='t',
		// empResult='null', appResult='null', aiResult='null', remark ='null'}, the last label
		// keeping its space before the equals sign.
		return "AiVideoResultItem{" +
				"aiCheckTime='" + aiCheckTime + '\'' +
				", empResult='" + empResult + '\'' +
				", appResult='" + appResult + '\'' +
				", aiResult='" + aiResult + '\'' +
				", remark ='" + remark + '\'' +
				'}';
	}
}
