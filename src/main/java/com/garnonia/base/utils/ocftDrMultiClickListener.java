/*
 * Click listener base class that forwards a click to the subclass's onMultiClick only when
 * FastClickUtil.isFastClick(v) returns false, so clicks it judges too fast are dropped.
 */
package com.garnonia.base.utils;

import android.view.View;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

/**
 *  @description:防多次点击 工具类
 */
public abstract class ocftDrMultiClickListener implements View.OnClickListener{
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 3622, new Class[] { View.class }, Void.TYPE).isSupported) {
			return;
		} 
		if(!FastClickUtil.isFastClick(v)){
			onMultiClick(v);
			return;
		}
	}

	public abstract void onMultiClick(View v);
}
