/*
 * Common logging contract: five leveled format-style message methods, logAlways, and two methods
 * that log a Throwable.
 */
package app.log2;

/**
 * 全局log输出
 */

public interface Logger {

    void v(String msg, Object... args);
    void d(String msg, Object... args);
    void i(String msg, Object... args);
    void e(String msg, Object... args);
    void w(String msg, Object... args);
    void logAlways(String msg);
    void logException(String msg, Throwable tr, Object... args);
    void logThrowable(Throwable tr);

}
