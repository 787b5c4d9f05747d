/*
 * Hands each candidate point that the ZXing decoder reports during a scan straight to the
 * ViewfinderView given at construction, through its addPossibleResultPoint method.
 */
package com.pingan.insurance.sdk.scan;

import com.pingan.insurance.sdk.widget.ViewfinderView;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public final class ViewfinderResultPointCallback implements ResultPointCallback {

	private final ViewfinderView viewfinderView;
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The view is stored as given, and every later point goes to it, so a null view makes each
	 * call to foundPossibleResultPoint throw.
	 */
	public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		// a loaded hot patch may take over this call
		if (PatchProxy.proxy(new Object[]{point}, this, changeQuickRedirect, false, 8266, new Class[]{ResultPoint.class}, void.class).isSupported) {
			return;
		}
		viewfinderView.addPossibleResultPoint(point);
	}

}
