/*
 * Lazily created process-wide singleton holding a SignatureData, the current signature object and
 * a result listener.
 */
package cn.org.bjca.anysign.core;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnSignatureResultListener;

public class SignatureManager {

	/**
	 * volatile makes the double-checked creation in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile SignatureManager instance = null;
	private BJCAAnySignSignatureObj signatureObj;
	private SignatureData holder;
	/**
	 * Static, so the listener is shared class-wide even though it is set through the instance.
	 */
	private static BJCAAnySignOnSignatureResultListener resultListener;


	private SignatureManager() {
		this.holder = new SignatureData();
		this.signatureObj = new BJCAAnySignSignatureObj();
	}

	/**
	 * 双重检查锁定的单例模式
	 */
	public static SignatureManager getInstance() {
		if (instance == null) {
			synchronized (SignatureManager.class) {
				if (instance == null) {
					instance = new SignatureManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Drops only the SignatureData; the signature object and the result listener stay set.
	 */
	public final void reset() {
		holder = null;
	}

	BJCAAnySignSignatureObj getSignatureObj() {
		return signatureObj;
	}

	static BJCAAnySignOnSignatureResultListener getResultListener() {
		return resultListener;
	}

	public final void setResultListener(
			BJCAAnySignOnSignatureResultListener resultListener) {
		SignatureManager.resultListener = resultListener;
	}

	public final void setSignatureObj(BJCAAnySignSignatureObj signatureObj) {
		this.signatureObj = signatureObj;
	}
	
}
