/*
 * Holds lazily built executors behind one enum instance: a bounded pool, a cached pool, a fixed
 * pool, a single-thread executor and a scheduler. Each run method is synchronized, so concurrent
 * first calls share one executor. The scheduler alone can be shut down, and the next schedule call
 * builds a fresh one.
 */
package com.zalberex.fibp.tools;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public enum  ThreadExecutorUtil {
	instance;

	// 设置线程池的核心池大小
	private int CORE_POOL_SIZE = 8;
	// 线程池中最大线程数
	private int MAX_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 3 + 2;
	// 该常量表示非核心线程闲置超时时长
	private int KEEP_ALIVE_TIME = 5;
	// 线程池的缓冲队列，将多余的任务放入队列

	private BlockingQueue< Runnable > workQueue;
	private ThreadPoolExecutor mThreadPoolExecutor;

	private ExecutorService mCachedThreadExecutor;// 缓存线程池
 	private ExecutorService mFixedThreadExecutor;// 定长线程池
	private ScheduledExecutorService mScheduledThreadExecutor;// 计划线程池:定时回执定时任务
	private ExecutorService mSingleThreadExecutor; // 单线程池

	
	/**
	 * The queue is built once here and handed to the bounded pool when that pool is first created.
	 */
	ThreadExecutorUtil() {
		// 缓冲队列容量与最大线程数相同
		workQueue = new ArrayBlockingQueue<>(MAX_POOL_SIZE);

		// Each executor is created on the first call of its matching run or schedule method.
		mCachedThreadExecutor = null;
		mFixedThreadExecutor = null;
		mScheduledThreadExecutor = null;

		mSingleThreadExecutor = null;
	}
	
	/*************************************************定时任务-计划线程池********************************************************************/
	/**
	 * 单次定时任务
	 * @param delay 延迟
	 */
	public void schedule(long delay, Runnable schedule) {
		// The delay is in milliseconds, and the task runs once.
		schedule(delay, TimeUnit.MILLISECONDS, schedule);
	}
	/**
	 * 单次定时任务
	 * @param delay 延迟
	 * @param unit  单位
	 */
	public void schedule(long delay, TimeUnit unit,Runnable schedule) {
		scheduler().schedule(schedule, delay, unit);
	}
	/**
	 * 每隔周期循环执行的任务
	 * @param period 周期
	 */
	public void scheduleAtFixedRate(long period, Runnable task) {
		// Starts at once and repeats every period in milliseconds. A run that overlaps the next
		// start delays that start instead of running in parallel.
		scheduleAtFixedRate(0, period, TimeUnit.MILLISECONDS, task);
	}

	/**
	 * 间隔initialDelay后循环执行一次，每隔周期循环执行的任务
	 * @param initialDelay 初始延时
	 * @param period 时间间隔
	 * @param unit   时间单位
	 */
	public void scheduleWithFixedDelay(long initialDelay, long period,
											  TimeUnit unit, Runnable task) {
		// Each delay is counted from the end of one run to the start of the next.
		scheduler().scheduleWithFixedDelay(task, initialDelay, period, unit);
	}

	/**
	 * 以固定间隔循环执行的任务
	 * @param delay 时间间隔
	 */
	public void scheduleWithFixedDelay(long delay, Runnable task) {
		// Starts at once, with the gap in milliseconds.
		scheduleWithFixedDelay(0, delay, TimeUnit.MILLISECONDS, task);
	}

	/**
	 * 指定一定的时间循环一次，每隔period时间循环执行的任务
	 * @param unit                时间单位
	 * @param initialDelay        第一次初始化该任务的时间延迟
	 * @param period              指定多少period时间执行一次
	 */
	public void scheduleAtFixedRate(long initialDelay, long period,
			TimeUnit unit,Runnable empt) {
		scheduler().scheduleAtFixedRate(empt, initialDelay, period, unit);
	}
	/** Stops every scheduled task; the next schedule starts a fresh scheduler. */
	public synchronized void closeSchedule() {
		if (mScheduledThreadExecutor != null) {
			// shutdownNow interrupts running tasks and drops the waiting ones.
			mScheduledThreadExecutor.shutdownNow();
			mScheduledThreadExecutor = null;
		}
	}

	private synchronized ScheduledExecutorService scheduler() {
		if (mScheduledThreadExecutor == null) {
			// A scheduler with 8 core threads.
			mScheduledThreadExecutor = Executors.newScheduledThreadPool(CORE_POOL_SIZE);
		}
		return mScheduledThreadExecutor;
	}
	/****************************************TimeUnit 单位*********************
	 * 毫秒（MILLISECONDS）、微秒（MICROSECONDS），
	 * 纳秒（NANOSECONDS）、秒（SECONDS）、
	 * 分（MINUTES）、小时（HOURS）、天（DAYS）********************************************************/
	/********************************以下为线程池*********************************************************/
	//==================线程池执行 ================
	/** Runs on the bounded pool (8 core threads, queue as long as the pool's maximum). */
	public synchronized void ThreadPoolRun(Runnable runnable) {
		if (mThreadPoolExecutor == null) {
			// On 4 processors the pool runs 8 to 14 threads with a queue of 14. The first 8 tasks
			// start threads, the next 14 wait in the queue, and the next 6 add threads; the 29th
			// task still pending is rejected by the default handler with
			// RejectedExecutionException. On 1 processor, MAX is 5, so the pool is fixed at 8
			// threads with a queue of 5. Threads above the core count end after 5 idle seconds.
			mThreadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, Math.max(CORE_POOL_SIZE, MAX_POOL_SIZE),
					KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueue);
		}
		mThreadPoolExecutor.execute(runnable);
	}
	//==================缓存线程池执行 ========
	public synchronized void CachedRun(Runnable runnable) {
		if (mCachedThreadExecutor == null) {
			// Grows without bound and reuses idle threads.
			mCachedThreadExecutor = Executors.newCachedThreadPool();
		}
		mCachedThreadExecutor.execute(runnable);
	}
	//================定长线程池执行 ===================
	public synchronized void FixedRun(Runnable runnable) {
		if (mFixedThreadExecutor == null) {
			// 8 threads sharing an unbounded queue.
			mFixedThreadExecutor = Executors.newFixedThreadPool(CORE_POOL_SIZE);
		}
		mFixedThreadExecutor.execute(runnable);
	}
	//===============单线程池执行 ==================
	public synchronized void SingleRun(Runnable runnable) {
		if (mSingleThreadExecutor == null) {
			// Runs tasks one at a time, in the order they were submitted.
			mSingleThreadExecutor = Executors.newSingleThreadExecutor();
		}
		mSingleThreadExecutor.execute(runnable);
	}

}
