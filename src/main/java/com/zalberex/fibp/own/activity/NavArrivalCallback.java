package com.zalberex.fibp.own.activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

/**
 * Holds a Runnable together with an ARouter arrival callback.
 */
public class NavArrivalCallback extends NavCallback
{
    public final Runnable runnable;

    public NavArrivalCallback(Runnable r)
    { runnable = r; }

    /**
     * Runs the held step once the target screen stands.
     */
    @Override
    public void onArrival(Postcard postcard)
    { runnable.run(); }
}
