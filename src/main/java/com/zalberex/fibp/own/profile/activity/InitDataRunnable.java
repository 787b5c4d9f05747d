/*
 * Starts the server profile request; loadData posts it so it runs after onCreate returns.
 */
package com.zalberex.fibp.own.profile.activity;

final class InitDataRunnable implements Runnable {
    private final OwnDataActivity activity;

    InitDataRunnable(OwnDataActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.requestUserInfo();
    }
}
