package com.pingan.paimkit.module.contact.listener;

public interface ResultListener {
	void onError();
	void onSuccess(Object object);
}
