package com.pingan.paimkit.connect.post;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.core.bean.PackageEventMessage;

/**
 * Hands queued messages to PAConnectManager one after another on one background thread at a
 * time, so messages sent to the IM keep their order. The thread ends after a second without
 * work and is started again by the next message.
 */
public final class BackgroundPoster implements Runnable {
	private static final String TAG = BackgroundPoster.class.getSimpleName();

	private final PendingPostQueue queue;
	private final PAConnectManager connectManager;
	private volatile boolean executorRunning;

	public BackgroundPoster(PAConnectManager connectManager) {
		this.connectManager = connectManager;
		queue = new PendingPostQueue();
	}

	public void enqueue(PackageEventMessage message) {
		PendingPost pendingPost = PendingPost.obtainPendingPost(message);
		synchronized (this) {
			queue.enqueue(pendingPost);
			if (!executorRunning) {
				executorRunning = true;
				connectManager.getExecutorService().execute(this);
			}
		}
	}

	@Override
	public void run() {
		boolean exitedIdle = false;
		try {
			while (true) {
				PendingPost pendingPost = queue.poll(1000);
				if (pendingPost == null) {
					synchronized (this) {
						// Checked again under the lock: a message enqueued meanwhile is taken.
						pendingPost = queue.poll();
						if (pendingPost == null) {
							executorRunning = false;
							exitedIdle = true;
							return;
						}
					}
				}
				connectManager.invokeSubscriber(pendingPost);
			}
		} catch (InterruptedException e) {
			PALog.w(TAG, Thread.currentThread().getName() + " was interrupted: " + e);
		} finally {
			if (!exitedIdle) {
				executorRunning = false;
			}
		}
	}
}
