/*
 * Immutable pair of a callback id and its string data, both set only by the constructor.
 */
package com.pingan.insurance.sdk.utils;

public class RouterCallbackEvent {

	private String callbackId;
	private String data;

	public RouterCallbackEvent(String callbackId, String data) {
		this.callbackId = callbackId;
		this.data = data;
	}

	public String getCallbackId() {
		return callbackId;
	}

	public String getData() {
		return data;
	}
}
