package com.garnonia.recorder.http;

import f.o.a.a_2;
import f.o.a.e_2;
import f.o.a.f_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PaRecoredHttpManager {
	public static a_2 changeQuickRedirect;

	private static PaRecoredHttpManager mHttpManager;


	/**
	 * At most 10 requests run at once; further tasks wait in an unbounded queue.
	 */
	private ExecutorService mExecutorService = Executors.newFixedThreadPool(10);


	public static PaRecoredHttpManager getInstance() {
		f_2 patchResult = e_2.f(new Object[0], null, changeQuickRedirect, true, 5271, new
				Class[0], PaRecoredHttpManager.class);
		if (patchResult.a) {
			return (PaRecoredHttpManager) patchResult.b;
		}

		if (mHttpManager == null) {
			mHttpManager = new PaRecoredHttpManager();
		}

		return mHttpManager;
	}

	private PaRecoredHttpManager() {

	}

	public Future<?> execute(Runnable r) {
		f_2 patchResult = e_2.f(new Object[]{r}, this, changeQuickRedirect, false, 5272, new
				Class[]{Runnable.class}, Future.class);
		if (patchResult.a) {
			return (Future<?>) patchResult.b;
		}

		// Exceptions thrown by r are captured in the returned Future rather than propagated to the
		// caller.
		return mExecutorService.submit(r);
	}


}
