/*
 * Singleton holding the Application and a privacy-agreement flag read from local storage once,
 * when the enum is first used; initDependenciesWithPrivacy has an empty body.
 */
package com.zalberex.fibp;

import android.app.Application;

import com.zalberex.fibp.tools.LocalStoreUtils;

public enum DependencyManager {
    INSTANCE;
    private Application mApplication;
    public boolean isAgreePrivacy = LocalStoreUtils.instance.getBoolean("BaseMapId", "isAgree");

    public void init(Application application) {
        mApplication = application;
    }

    public void initDependenciesWithPrivacy() {
    }
}
