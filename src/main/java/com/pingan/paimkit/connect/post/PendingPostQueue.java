/*
 * Keeps a singly linked FIFO of PendingPost nodes, guarded by the instance lock. enqueue links a
 * node at the tail and wakes any waiter. poll unlinks the head or returns null. The timed poll
 * waits at most once, so it can still return null.
 */
package com.pingan.paimkit.connect.post;

public final class PendingPostQueue {
	private PendingPost head;
	private PendingPost tail;
    public synchronized void enqueue(PendingPost pendingPost) {
		if (pendingPost == null) {
			throw new NullPointerException("null cannot be enqueued");
		}
		if (tail != null) {
			tail.next = pendingPost;
			tail = pendingPost;
		} else if (head == null) {
			tail = head = pendingPost;
		} else {
			throw new IllegalStateException("Head present, but no tail");
		}
		notifyAll();
	}
	public synchronized PendingPost poll() {
		PendingPost pendingPost = head;
		if (head != null) {
			head = head.next;
			if (head == null) {
				tail = null;
			}
		}
		return pendingPost;
	}
	public synchronized PendingPost poll(int maxMillisToWait) throws InterruptedException {
		if (head == null) {
			// Per Object.wait, a value of 0 blocks until notified rather than returning at once.
			wait(maxMillisToWait);
		}
		return poll();
	}
}
