/*
 * Items wait in a deque and start from its front while fewer than maxConcurrent run, and each
 * finished item starts the next. The queue's monitor guards pending, running and each item's flag.
 * Callbacks run outside the lock on pool threads, so long work never blocks adding, cancelling or
 * reordering.
 */
package com.quanora.kepler.internal;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs work items with at most maxConcurrent of them at once; waiting items can be moved to the
 * front or cancelled.
 */
public final class WorkQueue {
    private final int maxConcurrent;
    /**
     * The cached pool makes threads as needed; the running counter, not the pool, limits
     * concurrency.
     */
    private final Executor executor = Executors.newCachedThreadPool();
    private final Deque<Item> pending = new ArrayDeque<>();
    private int running;

    /** An item handed to the queue. */
    public interface WorkItem {
        /** Takes the item off the queue; false once it has started. */
        boolean cancel();

        void moveToFront();

        boolean isRunning();
    }

    /**
     * With maxConcurrent at 0 or below, no item ever starts.
     */
    public WorkQueue(int maxConcurrent) {
        this.maxConcurrent = maxConcurrent;
    }

    public WorkItem addActiveWorkItem(Runnable callback) {
        Item item = new Item(callback);
        synchronized (this) {
            pending.addLast(item);
        }
        // With maxConcurrent 2 and two items running, a third add returns at once and stays
        // pending until a finishing item's startNext takes it.
        startNext();
        return item;
    }

    private void startNext() {
        final Item item;
        synchronized (this) {
            if (running >= maxConcurrent || pending.isEmpty()) {
                return;
            }
            item = pending.removeFirst();
            // The flag is set under the lock that cancel and moveToFront also take, so an item
            // that has been taken off can no longer be cancelled.
            item.running = true;
            running++;
        }
        executor.execute(() -> {
            try {
                item.callback.run();
            } finally {
                synchronized (WorkQueue.this) {
                    // The finally block frees the slot and starts the next item even when the
                    // callback throws.
                    running--;
                }
                startNext();
            }
        });
    }

    private final class Item implements WorkItem {
        final Runnable callback;
        volatile boolean running;

        Item(Runnable callback) {
            this.callback = callback;
        }

        @Override
        public boolean cancel() {
            synchronized (WorkQueue.this) {
                // remove returns false for an item already taken off, so a second cancel also
                // gives false.
                return !running && pending.remove(this);
            }
        }

        @Override
        public void moveToFront() {
            synchronized (WorkQueue.this) {
                if (!running && pending.remove(this)) {
                    // addFirst makes this item the next to start, until another item is moved to
                    // the front after it.
                    pending.addFirst(this);
                }
            }
        }

        @Override
        public boolean isRunning() {
            return running;
        }
    }
}
