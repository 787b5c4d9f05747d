package com.pingan.paimkit.module.contact.listener;

/**
 * Hears the result of a kit HTTP request.
 */
public interface HttpResultListener {
	void onError(Object error);

	void onSuccess(Object result);
}
