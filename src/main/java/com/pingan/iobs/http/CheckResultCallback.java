/*
 * Turns the outcome of a stat request into RequestListener calls. Every callback first removes the
 * token's task from the manager. A status of 200 then goes to onSuccess and any other status goes
 * to onError as text. An error carrying status 612 is reported as a success with a fixed message.
 */
package com.pingan.iobs.http;

import com.pingan.iobs.NetworkResponse;
import com.pingan.iobs.error.RequestException;
import com.pingan.iobs.callback.RequestCallback;

public final class CheckResultCallback extends RequestCallback<String> {

	public final String token;
	public final RequestListener listener;
	public final RequestManager manager ;

	public CheckResultCallback(RequestManager manager,String token, RequestListener handler) {
		this.manager = manager;
		this.token = token;
		this.listener = handler;
	}
/**
 * check 结果
 */
	@Override
	public void onSuccess(int status, final String response) {
		RequestManager.removeTask(manager , token);
		if(status == 200){
			listener.onSuccess(200, response);
		}else{
			listener.onError(status + "", null);
		}
	}


	@Override
	public void onSuccess(String t) {
		RequestManager.removeTask(manager , token);

	}

	@Override
	public void onError(RequestException error) {
		RequestManager.removeTask(manager , this.token);
		if (error != null){
			NetworkResponse r = error.response;
			// A 612 response is not passed on as a failure: the listener gets onSuccess(612, ...),
			// so listeners must check the status to tell a missing file from a found one.
			if (r != null && r.statusCode == 612) {
				listener.onSuccess(612, "Not find a specified file!");
				return;
			}
			listener.onError(error.getMessage(), error.response);
		}
	}
}
