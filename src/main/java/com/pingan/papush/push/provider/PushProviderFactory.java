/*
 * Returns a new DefaultPushProvider on every call, with nothing cached.
 */
package com.pingan.papush.push.provider;

public class PushProviderFactory {

    public static PushProvider create() {
        return new DefaultPushProvider();
    }
}
