/*
 * Resumes a pending signing step after an activity returns. The caller builds the helper with the
 * SignControlLogic to run, then passes the returned result code to handleActivityResult, which
 * runs that logic only on success and then removes the interceptor from the shared PaRecordedSDK
 * instance.
 */
package com.pingan.insurance.sdk.utils;

import android.app.Activity;

import com.garnonia.recorder.PaRecordedSDK;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

/**
 * 签名流程继续执行，处理相关onActivityResult调用
 */
public final class ContinueFlowHelper {
	public final PaRecordedSDK.SignControlLogic logic;
	public static ChangeQuickRedirect changeQuickRedirect;

	public ContinueFlowHelper(PaRecordedSDK.SignControlLogic logic) {
		this.logic = logic;
	}

	public void handleActivityResult(int resultCode) {
		// a loaded hot patch may take over this call
		if (PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, 8267, new Class[]{int.class},
				void.class).isSupported) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			logic.execute();
		}
		// Runs for every result code, so a cancelled or failed result also leaves no interceptor
		// set.
		PaRecordedSDK.getInstance().setSignControlInterceptor(null);
	}
}
