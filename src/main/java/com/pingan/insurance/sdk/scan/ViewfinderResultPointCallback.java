package com.pingan.insurance.sdk.scan;

import com.pingan.insurance.sdk.widget.ViewfinderView;

import f.k.b.l;
import f.k.b.m;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public final class ViewfinderResultPointCallback implements m {

	private final ViewfinderView viewfinderView;
	public static ChangeQuickRedirect changeQuickRedirect;

	public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(l point) {
		// a loaded hot patch may take over this call
		if (PatchProxy.proxy(new Object[]{point}, this, changeQuickRedirect, false, 8266, new Class[]{l.class}, void.class).isSupported) {
			return;
		}
		viewfinderView.addPossibleResultPoint(point);
	}

}
