package com.pingan.core.im.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The IM SDK's shared worker threads, for database and network work off the main thread.
 */
public class ThreadPools {
	private static final int CORE_POOL_SIZE = 5;
	private static final int MAXIMUM_POOL_SIZE = 128;
	private static final int KEEP_ALIVE = 1;

	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "PAIM ThreadPools #" + mCount.getAndIncrement());
		}
	};

	public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
			MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
			sThreadFactory);

	/** Two threads for work that screens wait on (loading what they show), kept apart from the IM's. */
	public static final Executor UI_THREAD_EXECUTOR = new ThreadPoolExecutor(2, 2, KEEP_ALIVE,
			TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), sThreadFactory);

	public static void execute(Runnable runnable) {
		THREAD_POOL_EXECUTOR.execute(runnable);
	}
}
