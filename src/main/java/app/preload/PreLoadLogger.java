/*
 * Receives debug messages from BasePreLoader.logDebug when a logger is set.
 */
package app.preload;

public interface PreLoadLogger {

    void printD(String msg);
}
