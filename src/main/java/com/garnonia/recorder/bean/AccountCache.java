/*
 * Keeps one process-wide instance holding a token and seven identity strings (name, employee
 * number, mobile number, region, company, business and org codes), each set and read through plain
 * accessors with no checks. The current account name sits in a static field apart from the
 * instance, and can also be saved to and read back from the private "userInfo" preferences file.
 * getInstance and both persistence methods first call PatchProxy.proxy and, when it reports the
 * call as supported, use its result in place of their own work.
 */
package com.garnonia.recorder.bean;

import android.content.Context;
import android.content.SharedPreferences;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * 操作人信息的缓存
 */
public class AccountCache {
	// 补丁重定向，命中时由补丁接管方法实现
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Static rather than per-instance, so every caller shares it even without going through
	 * getInstance; it starts as an empty string, not null.
	 */
	private static String curAccounter = ""; 
	/**
	 * All null until a setter runs; nothing in this class loads them from storage, so they live
	 * only as long as the process keeps the singleton.
	 */
	private  String token,empName,empNo,mobileNo,lbsRegionCode,companyNo,businessNo,orgCode;
	private AccountCache(){}
	private static AccountCache mInstance;
	public static AccountCache getInstance(){
		// When PatchProxy reports the call as supported, its result is returned as the instance
		// and the lazy creation below is skipped.
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4600, new Class[0], AccountCache.class);
		if(patchResult.isSupported){
			return (AccountCache) patchResult.result;
		}
		// The outer null test avoids taking the lock once the instance exists; the inner test,
		// inside the lock, stops two threads that both saw null from each creating an instance.
		if(mInstance==null){
		synchronized (AccountCache.class) {			
		if(mInstance==null){
			mInstance = new AccountCache();
		}
		}
		}
		return mInstance;
	}
	
	public String getAppToken(){
		return token;
	}
	public String getCompanyNo() {
		return companyNo;
	}
	public String getBusinessNo() {
		return businessNo;
	}
	public String getLbsRegionCode() {
		return lbsRegionCode;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public String getEmpNo() {
		return empNo;
	}
	public String getName(){
		return empName;
	}
	public String getOrgCode() {
		return orgCode;
	}
	public void setAppToken(String token){
		this.token = token;
	}
	public void setCompanyNo(String companyNo) {
		this.companyNo = companyNo;
	}
	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}
	public void setLbsRegionCode(String lbsRegionCode) {
		this.lbsRegionCode = lbsRegionCode;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	/**
	 * Fills empName, which getName returns; setmEmpno and setmOrgcode likewise fill empNo and
	 * orgCode.
	 */
	public void setmName(String mName){
		this.empName = mName;
	}
	public void setmEmpno(String mEmpno){
		this.empNo = mEmpno;
	}	
	public void setmOrgcode(String mOrgcode){
		this.orgCode = mOrgcode;
	}	
		
	public String getCurAccounter() {
		return curAccounter;
	}
	/**
	 * Changes only the in-memory value; writeCurAccountToPersist must be called separately for it
	 * to survive a restart.
	 */
	public void setCurAccounter(String accounter){
		curAccounter = accounter;
	}
	/**
	 * 将curAccount存入userInfo文件中
	 */
	public void writeCurAccountToPersist(Context context,String curAccount){
		if (PatchProxy.proxy(new Object[]{context, curAccount}, this, changeQuickRedirect, false, 4601,
				new Class[]{Context.class, String.class}, void.class).isSupported) {
			return;
		}
		// commit writes synchronously and blocks the calling thread until the file is saved, so a
		// readCurAccounter call right after sees the new value.
		SharedPreferences.Editor sp = context.getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE).edit();
		sp.putString("curAccount", curAccount);
		sp.commit();
	}
	/**
	 * 读userInfo文件中的curAccount
	 */
	public String readCurAccounter(Context context){
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4602, new Class[]{Context.class},
				String.class);
		if(patchResult.isSupported){
			return (String) patchResult.result;
		}
		// Returns an empty string when nothing is stored under "curAccount", the same starting
		// value as the static field.
		return context.getSharedPreferences("userInfo", Context.MODE_PRIVATE)
				.getString("curAccount", "");
	}

}
