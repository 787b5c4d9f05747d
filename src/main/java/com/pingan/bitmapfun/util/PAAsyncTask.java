package com.pingan.bitmapfun.util;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The image loader's tasks, with two threads each for local images, URL images already on disk
 * and URL images still to download, so slow downloads never hold up local loads.
 */
public abstract class PAAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	public static final Executor DUAL_LOCAL_IMAGE_THREAD_EXECUTOR = dualExecutor("PAImage local #");
	public static final Executor DUAL_HTTP_LOCAL_IMAGE_THREAD_EXECUTOR = dualExecutor("PAImage cached #");
	public static final Executor DUAL_HTTP_IMAGE_THREAD_EXECUTOR = dualExecutor("PAImage http #");

	private static Executor dualExecutor(final String name) {
		return new ThreadPoolExecutor(2, 2, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
				new ThreadFactory() {
					private final AtomicInteger mCount = new AtomicInteger(1);

					@Override
					public Thread newThread(Runnable r) {
						return new Thread(r, name + mCount.getAndIncrement());
					}
				});
	}
}
