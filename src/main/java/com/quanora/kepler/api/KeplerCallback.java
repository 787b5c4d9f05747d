package com.quanora.kepler.api;

import android.os.Bundle;

/**
 * What a started loan plugin reports back: done, failed with a code, or left by the user.
 */
public interface KeplerCallback {
    void onCompleted(Bundle result);

    void onFailure(int code, Bundle error);

    void onExit(Bundle exitedResult);
}
