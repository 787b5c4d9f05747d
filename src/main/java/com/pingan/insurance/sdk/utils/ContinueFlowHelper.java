package com.pingan.insurance.sdk.utils;

import android.app.Activity;

import com.garnonia.recorder.PaRecordedSDK;

import f.o.a.a_2;
import f.o.a.e_2;

/**
 * 签名流程继续执行，处理相关onActivityResult调用
 */
public final class ContinueFlowHelper {
	public final PaRecordedSDK.SignControlLogic logic;
	public static a_2 changeQuickRedirect;

	public ContinueFlowHelper(PaRecordedSDK.SignControlLogic logic) {
		this.logic = logic;
	}

	public void handleActivityResult(int resultCode) {
		// a loaded hot patch may take over this call
		if (e_2.f(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, 8267, new Class[]{int.class},
				void.class).a) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			logic.execute();
		}
		PaRecordedSDK.getInstance().setSignControlInterceptor(null);
	}
}
