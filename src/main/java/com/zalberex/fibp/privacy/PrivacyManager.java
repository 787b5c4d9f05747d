package com.zalberex.fibp.privacy;

import com.zalberex.fibp.tools.LocalStoreUtils;

import app.stats.TalkingDataReporter;

/**
 * Single enum constant, so the consent state is shared by the whole process.
 */
public enum PrivacyManager {
    INSTANCE;

    private boolean initial = false;

    public boolean isAgree = false;

    /** Reads the stored consent once. */
    public void init() {
        if (!initial) {
            load();
            initial = true;
        }
    }

    /** The user accepted the privacy terms: kept in the store, and analytics may collect. */
    public void agree() {
        isAgree = true;
        LocalStoreUtils.instance.saveBoolean("BaseMapId", "isAgree", true);
        TalkingDataReporter.setAgree(true);
    }

    /** The user withdrew the consent. */
    public void withdrawn() {
        isAgree = false;
        LocalStoreUtils.instance.saveBoolean("BaseMapId", "isAgree", false);
        TalkingDataReporter.setAgree(false);
    }

    private void load() {
        isAgree = LocalStoreUtils.instance.getBoolean("BaseMapId", "isAgree");
    }
}
