package org.apache.cordova;

/**
 * Stand-in: the Cordova 3.x name of the host interface, which this fork keeps beside the 2.x
 * org.apache.cordova.api.CordovaInterface; one host serves both.
 */
public interface CordovaInterface extends org.apache.cordova.api.CordovaInterface {
}
