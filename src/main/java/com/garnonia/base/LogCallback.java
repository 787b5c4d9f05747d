/*
 * Log sink that receives a level, one of INFO=1, WARN=2 or ERROR=3, together with a string.
 */
package com.garnonia.base;

public interface LogCallback {

    int INFO = 1;
    int WARN = 2;
    int ERROR = 3;

    void onLog(int level,String name);
}
