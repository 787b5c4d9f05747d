package com.pingan.pad.skyeye.data;

/**
 * Receives the events of one type from EventBus; the type is the class given as T by the
 * subclass.
 */
public abstract class Subscriber<T> {
    public abstract void onEvent(T event);
}
