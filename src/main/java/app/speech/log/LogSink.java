/*
 * Receives each log record: level, tag, message and an optional throwable.
 */
package app.speech.log;

public interface LogSink {
    void log(int logLevel, String tag, String message, Throwable tr);
}
