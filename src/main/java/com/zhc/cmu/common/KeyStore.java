/*
 * Reads the two encryption keys from the app manifest's meta-data, fetching the bundle through the
 * package manager on the first read and keeping it for later reads. Each getter returns a non-null
 * string or throws IllegalStateException when the entry or the package is missing.
 */
package com.zhc.cmu.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zalberex.fibp.base.CMUBaseApplication;

/**
 * 密钥：从应用清单的 meta-data 读取（cmu.key 加密手机号等字段，cmu.dataKey 加密密码与证件图片）
 */
public class KeyStore {
    private static final KeyStore INSTANCE = new KeyStore();
    private Bundle metaData;

    public static KeyStore getInstance() {
        return INSTANCE;
    }

    private String read(String name) {
        // The bundle is kept only once it is non-null, so a manifest with no meta-data is looked
        // up again on every read before failing.
        if (metaData == null) {
            try {
                Context context = CMUBaseApplication.getAppContext();
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                metaData = info.metaData;
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        String value = metaData == null ? null : metaData.getString(name);
        // Throwing here means getKey and getDataKey never return null.
        if (value == null) {
            throw new IllegalStateException("no meta-data " + name);
        }
        return value;
    }

    public String getKey() {
        return read("cmu.key");
    }

    public String getDataKey() {
        return read("cmu.dataKey");
    }
}
