package com.pingan.ai.token;

import android.content.Context;

/**
 * Makes sure the recognizer has a token before it starts: sets up the token holder if the host
 * app has not, and applies for a token when the one held has expired.
 */
public class TechSDKTokenHelper {
    public static void prepareToken(Context context, boolean isPrdEnv) {
        TechHttpTokenHelper.init(context);
        TechHttpTokenHelper helper = TechHttpTokenHelper.getInstance();
        if (helper.getToken().isExpired()) {
            helper.requestToken(null);
        }
    }
}
