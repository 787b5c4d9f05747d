package com.pingan.pad.skyeye.data;

import java.util.ArrayDeque;

/** A bounded queue: once full, adding drops the oldest entry. */
final class RingBuffer<T> {
    private final int capacity;
    private final ArrayDeque<T> items;

    RingBuffer(int capacity) {
        this.capacity = capacity;
        this.items = new ArrayDeque<>(capacity);
    }

    synchronized void add(T item) {
        if (items.size() == capacity) {
            items.removeFirst();
        }
        items.addLast(item);
    }

    /** The oldest entry, taken out; null when empty. */
    synchronized T poll() {
        return items.pollFirst();
    }

    synchronized int size() {
        return items.size();
    }
}
