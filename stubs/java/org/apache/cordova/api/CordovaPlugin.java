package org.apache.cordova.api;

/**
 * Stand-in for the Cordova 2.x plugin base, here only as the type that screens hosting web pages
 * hand activity results to.
 */
public class CordovaPlugin {
}
