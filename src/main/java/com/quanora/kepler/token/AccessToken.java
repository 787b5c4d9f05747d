package com.quanora.kepler.token;

/**
 * The signed-in user's access token in the Kepler SDK. The host app signs users in itself, so
 * none is held here unless set.
 */
public final class AccessToken {
    private static AccessToken current;
    public static AccessToken getCurrentAccessToken() {
        return current;
    }
}
