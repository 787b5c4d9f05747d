/*
 * Abstract source of push channels: it reports whether it applies and builds a channel for a type
 * tag.
 */
package com.pingan.papush.push.provider;

import com.pingan.papush.base.PushChannel;

public abstract class PushProvider {

    public abstract boolean isSupported();

    public abstract PushChannel createPushManager(String type);

}
