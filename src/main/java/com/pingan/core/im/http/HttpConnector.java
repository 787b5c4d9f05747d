/*
 * Keeps one shared connector. sendHttpRequest checks a request, merges it into an equal one or
 * queues it, then wakes an idle worker or starts a new one. Workers call back through
 * HttpThreadListener: getHttpRequest moves the head of the queue to the running list,
 * finishHttpRequest removes it, and requestWait parks a worker on this object's monitor until
 * addRequest's notifyAll. sendSynHttpRequest bypasses the queue and the duplicate check.
 */
package com.pingan.core.im.http;

import android.content.Context;

import com.pingan.core.im.http.listener.HttpFilterListener;
import com.pingan.core.im.log.PALog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The IM SDK's HTTP dispatcher: queues requests by their first level and runs them on a few
 * reusable HttpThreads; a request equal to one already waiting or running (isRepeatRequest) shares
 * that one's answer instead of going out again.
 */
public class HttpConnector implements HttpThreadListener {
	private static final String TAG = HttpConnector.class.getSimpleName();
	/**
	 * Cap on worker threads; once this many exist, new requests wait in the queue until a worker
	 * is free.
	 */
	private static final int MAX_THREAD_COUNT = 4;

	private static HttpConnector sInstance;
	private static HttpFilterListener sHttpFilterListener;

	private final Context mContext;
	private final LinkedList<HttpRequest> mWaitingRequests = new LinkedList<HttpRequest>();
	private final List<HttpRequest> mRunningRequests = new ArrayList<HttpRequest>();
	private final List<HttpThread> mThreads = new ArrayList<HttpThread>();

	private HttpConnector(Context context) {
		mContext = context;
	}

	public static synchronized void init(Context context) {
		if (sInstance == null) {
			sInstance = new HttpConnector(context == null ? null : context.getApplicationContext());
		}
	}

	/**
	 * Falls back to a connector with no context when init was never called.
	 */
	private static synchronized HttpConnector getInstance() {
		if (sInstance == null) {
			sInstance = new HttpConnector(null);
		}
		return sInstance;
	}

	public static HttpFilterListener getHttpFilterListener() {
		return sHttpFilterListener;
	}

	public static void setHttpFilterListener(HttpFilterListener listener) {
		sHttpFilterListener = listener;
	}

	/** Queues the request; its listener hears the answer. */
	public static void sendHttpRequest(HttpRequest request) {
		getInstance().addRequest(request);
	}

	/** Runs the request on the calling thread and gives its answer. */
	public static HttpResponse sendSynHttpRequest(HttpRequest request) {
		// An incomplete request is answered at once, on the calling thread, with its error
		// response.
		if (!request.isComplete()) {
			return request.postHttpError(request.getUrl());
		}
		request.setExecute(true);
		HttpResponse response = HttpCore.excuteHttp(request);
		request.setResponse(true);
		return response;
	}

	private void addRequest(HttpRequest request) {
		if (!request.isComplete()) {
			PALog.w(TAG, "httpFrame  invalid request " + request.getClass().getSimpleName() + " url:" + request.getUrl());
			request.postHttpError(request.getUrl());
			return;
		}
		synchronized (this) {
			// Running requests are checked before waiting ones. On a match the new request becomes
			// a follower of the earlier one and nothing is queued.
			HttpRequest same = findSame(request);
			if (same != null) {
				same.addSameRequest(request);
				return;
			}
			switch (request.getFirstLevel()) {
				// CLEAR_TOP drops every waiting request (running ones carry on) and goes first.
				// SOON jumps to the head of the queue. Any other level, FIRST_LEVEL_TOP included,
				// joins the tail.
				case HttpRequest.FIRST_LEVEL_CLEAR_TOP:
					mWaitingRequests.clear();
					mWaitingRequests.addFirst(request);
					break;
				case HttpRequest.FIRST_LEVEL_SOON:
					mWaitingRequests.addFirst(request);
					break;
				default:
					mWaitingRequests.addLast(request);
					break;
			}
			HttpThread idle = null;
			for (HttpThread thread : mThreads) {
				if (thread.isWaitForWorking()) {
					idle = thread;
					break;
				}
			}
			// When a worker is idle or no more may be started, every waiting worker is woken and
			// one takes the request. Otherwise a new daemon worker starts; with two workers
			// already, it is named PAIM HttpThread #3.
			if (idle != null || mThreads.size() >= MAX_THREAD_COUNT) {
				notifyAll();
			} else {
				HttpThread thread = new HttpThread(this);
				thread.setName("PAIM HttpThread #" + (mThreads.size() + 1));
				thread.setDaemon(true);
				mThreads.add(thread);
				thread.start();
			}
		}
	}

	private HttpRequest findSame(HttpRequest request) {
		for (HttpRequest r : mRunningRequests) {
			if (r.isRepeatRequest(request)) {
				return r;
			}
		}
		for (HttpRequest r : mWaitingRequests) {
			if (r.isRepeatRequest(request)) {
				return r;
			}
		}
		return null;
	}

	@Override
	public synchronized HttpRequest getHttpRequest() {
		HttpRequest request = mWaitingRequests.poll();
		if (request != null) {
			// Listing the request as running lets later equal requests merge into it instead of
			// going out again.
			request.setExecute(true);
			mRunningRequests.add(request);
		}
		return request;
	}

	@Override
	public synchronized void finishHttpRequest(HttpRequest request) {
		request.setResponse(true);
		// Once it leaves the running list, an equal request that arrives later is sent fresh.
		mRunningRequests.remove(request);
	}

	@Override
	public void requestWait(HttpThread httpThread) {
		// The thread holds this object's monitor (see HttpThread.run), so wait releases it.
		try {
			wait();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
