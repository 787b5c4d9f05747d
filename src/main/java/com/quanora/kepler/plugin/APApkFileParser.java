/*
 * Reads the package information of an APK archive through the PackageManager; the result is null
 * when the archive can't be parsed.
 */
package com.quanora.kepler.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;

/** Reads a plugin APK's package information. */
final class APApkFileParser {
    private APApkFileParser() {
    }

    static PackageInfo getPackageInfo(Context context, String apkPath, int flags) {
        return context.getPackageManager().getPackageArchiveInfo(apkPath, flags);
    }
}
