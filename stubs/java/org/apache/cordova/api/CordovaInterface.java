package org.apache.cordova.api;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for the Cordova 2.x host interface: what an activity offers the web pages and plugins
 * it hosts.
 */
public interface CordovaInterface {

    void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

    void setActivityResultCallback(CordovaPlugin plugin);

    Activity getActivity();

    ExecutorService getThreadPool();

    Object onMessage(String id, Object data);
}
