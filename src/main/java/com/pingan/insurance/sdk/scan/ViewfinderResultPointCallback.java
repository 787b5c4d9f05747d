package com.pingan.insurance.sdk.scan;

import com.pingan.insurance.sdk.widget.ViewfinderView;

import f.k.b.l;
import f.k.b.m;
import f.o.a.a_2;
import f.o.a.e_2;

public final class ViewfinderResultPointCallback implements m {

	private final ViewfinderView viewfinderView;
	public static a_2 changeQuickRedirect;

	public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(l point) {
		// a loaded hot patch may take over this call
		if (e_2.f(new Object[]{point}, this, changeQuickRedirect, false, 8266, new Class[]{l.class}, void.class).a) {
			return;
		}
		viewfinderView.addPossibleResultPoint(point);
	}

}
