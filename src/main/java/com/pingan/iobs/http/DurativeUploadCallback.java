/*
 * Callback for one durative (chunk) upload. Progress goes straight to the listener. Every
 * completion path first clears the manager's busy flag and removes the task stored under token,
 * then notifies the listener. onSuccess(String) reports status 200, and onError passes the
 * exception's toString rather than its message.
 */
package com.pingan.iobs.http;

import com.pingan.iobs.error.RequestException;
import com.pingan.iobs.callback.RequestCallback;

public final class DurativeUploadCallback extends RequestCallback<String>{

	public final String token;
	public final RequestListener listener;
	public final RequestManager manager ;

	public DurativeUploadCallback(RequestManager manager , String token, RequestListener handler) {
		this.manager = manager;
		this.token = token;
		this.listener = handler;
	}


	@Override
	public void onProgress(final double progress, final double max) {
		if(listener != null){
			
			listener.onProgress(progress, max);
		}
	}

	@Override
	public void onSuccess(int status, String object) {
		RequestManager.resetBusy(manager);
		RequestManager.removeTask(manager , this.token );
		if(listener != null){
			listener.onSuccess(status, object);
		}
	}

	@Override
	public void onSuccess(String t) {
		RequestManager.resetBusy(manager);
		RequestManager.removeTask(manager,this.token);
		if(listener != null){
			
			listener.onSuccess(200, t);
		}
	}

	@Override
	public void onError(RequestException error) {
		RequestManager.resetBusy(manager);
		RequestManager.removeTask(manager,token);
		// With a null error the busy flag and task are still cleared, but the listener is not
		// told.
		if(listener != null && error != null){
			listener.onError("" +error.toString(), error.response);
		}
	}

}
