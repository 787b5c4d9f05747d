package com.quanora.kepler.internal;

import android.content.Context;

import java.io.File;

/** Where the Kepler SDK keeps its files: the app's cache directory. */
final class StorageUtils {
    private StorageUtils() {
    }

    static File getCacheDirectory(Context context) {
        return context.getCacheDir();
    }
}
