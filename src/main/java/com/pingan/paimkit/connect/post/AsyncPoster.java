package com.pingan.paimkit.connect.post;

import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.core.bean.PackageEventMessage;

/**
 * Hands each message to PAConnectManager on a pool thread of its own, without waiting for the
 * messages before it.
 */
public final class AsyncPoster implements Runnable {
	private final PendingPostQueue queue;
	private final PAConnectManager connectManager;

	public AsyncPoster(PAConnectManager connectManager) {
		this.connectManager = connectManager;
		queue = new PendingPostQueue();
	}

	public void enqueue(PackageEventMessage message) {
		queue.enqueue(PendingPost.obtainPendingPost(message));
		connectManager.getExecutorService().execute(this);
	}

	@Override
	public void run() {
		PendingPost pendingPost = queue.poll();
		if (pendingPost == null) {
			throw new IllegalStateException("No pending post available");
		}
		connectManager.invokeSubscriber(pendingPost);
	}
}
