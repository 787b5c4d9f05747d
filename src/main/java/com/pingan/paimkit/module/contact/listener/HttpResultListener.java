package com.pingan.paimkit.module.contact.listener;

public interface HttpResultListener {
	void onError(Object arg0);
	void onSuccess(Object arg0);
}
