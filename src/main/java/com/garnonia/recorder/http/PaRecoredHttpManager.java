/*
 * Runs recording HTTP tasks in the background through one shared instance that holds a fixed pool
 * of ten threads. getInstance creates that instance on first use and returns the same one
 * afterwards; execute submits a Runnable and returns its Future.
 */
package com.garnonia.recorder.http;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PaRecoredHttpManager {
	public static ChangeQuickRedirect changeQuickRedirect;

	private static PaRecoredHttpManager mHttpManager;


	/**
	 * At most ten tasks run at once and further ones wait in the pool's queue; an exception thrown
	 * by a task is held in its Future rather than ending the worker thread.
	 */
	private ExecutorService mExecutorService = Executors.newFixedThreadPool(10);


	public static PaRecoredHttpManager getInstance() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5271, new
				Class[0], PaRecoredHttpManager.class);
		if (patchResult.isSupported) {
			return (PaRecoredHttpManager) patchResult.result;
		}

		if (mHttpManager == null) {
			mHttpManager = new PaRecoredHttpManager();
		}

		return mHttpManager;
	}

	private PaRecoredHttpManager() {

	}

	public Future<?> execute(Runnable r) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 5272, new
				Class[]{Runnable.class}, Future.class);
		if (patchResult.isSupported) {
			return (Future<?>) patchResult.result;
		}

		return mExecutorService.submit(r);
	}


}
