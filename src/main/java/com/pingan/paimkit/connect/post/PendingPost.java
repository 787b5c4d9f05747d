/*
 * Keeps a shared pool of reusable queue nodes, each holding one event message and a link to the
 * next node. obtainPendingPost reuses a pooled node when one exists and otherwise allocates one.
 * releasePendingPost clears both fields and then pools the node, keeping at most 10000.
 */
package com.pingan.paimkit.connect.post;

import com.pingan.paimkit.core.bean.PackageEventMessage;

import java.util.ArrayList;
import java.util.List;

public final class PendingPost {
	private final static List<PendingPost> pendingPostPool = new ArrayList<PendingPost>();
	public PackageEventMessage subscription;
	public PendingPost next;
	private PendingPost(PackageEventMessage subscription) {
			this.subscription = subscription;
	}
	public static PendingPost obtainPendingPost(PackageEventMessage subscription) {
		synchronized (pendingPostPool) {
			int size = pendingPostPool.size();
			if (size > 0) {
				// Taking the last element means the list never shifts elements on removal.
				PendingPost pendingPost = pendingPostPool.remove(size - 1);
				pendingPost.subscription = subscription;
				pendingPost.next = null;
				return pendingPost;
			}
		}
		return new PendingPost(subscription);
	}
	public static void releasePendingPost(PendingPost pendingPost) {
		pendingPost.subscription = null;
		pendingPost.next = null;
		synchronized (pendingPostPool) {
			if (pendingPostPool.size() < 10000) {
				pendingPostPool.add(pendingPost);
			}
		}
	}
}
