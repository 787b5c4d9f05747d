package com.pingan.paimkit.module.contact.listener;

/**
 * Hears whether a kit request worked, with its result.
 */
public interface ResultListener {
	void onError();

	void onSuccess(Object object);
}
