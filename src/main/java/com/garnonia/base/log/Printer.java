package com.garnonia.base.log;

import com.orhanobut.logger.LogAdapter;

/**
 * Instance counterpart of the PaLogger calls, plus adapter management. PaLogger.t returns one, and
 * the tag it sets applies to the next call only.
 */
public interface Printer {

  /**
   * Given tag will be used as tag only once for this method call regardless of the tag that's been
   * set during initialization. After this invocation, the general tag that's been set will be used
   * for the subsequent log calls
   */
  // 优先级比初始化的PaTag高
  Printer t(String tag);

  void d(String message, Object... args);

  void d(Object object);

  void e(String message, Object... args);

  void e(Throwable throwable, String message, Object... args);

  void i(String message, Object... args);

  void v(String message, Object... args);

  void w(String message, Object... args);

  void wtf(String message, Object... args);

  /**
   * Formats the given json content and print it
   */
  void json(String json);

  /**
   * Log given message with provided priority tag throwable.
   *
   * @param priority Type of log message. For example, Log.WARNING, Log.ERROR, etc
   * @param tag Tag for log message
   * @param message The message you would like logged
   * @param throwable An optional throwable which is logged
   */
  void log(int priority, String tag, String message, Throwable throwable);

  /**
   * Clear all the added adapters
   */
  void clearLogAdapters();

  /**
   * Add log adapters
   * @param adapter a LogAdapter
   */
  void addAdapter(LogAdapter adapter);
}
