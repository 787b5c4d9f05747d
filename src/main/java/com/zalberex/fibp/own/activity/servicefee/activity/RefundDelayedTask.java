/*
 * Keeps the Runnable given at construction; running this task does nothing, as its run body is
 * empty.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

public class RefundDelayedTask implements Runnable
{
    public final Runnable owner;

    public RefundDelayedTask(Runnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
