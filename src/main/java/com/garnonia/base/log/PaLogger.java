/*
 * Static facade over the orhanobut Logger. init stores a tag and an enable flag, then replaces
 * every Logger adapter with one logcat adapter; saveToFile can add a CSV disk adapter afterwards.
 * Every other method forwards its arguments to the Logger call of the same name. Each method first
 * asks PatchDispatcher.isSupport with its own fixed id and, when the result reports isSupported,
 * skips its body (t returns the dispatched result instead). init must run before saveToFile, since
 * both read TAG and ENABLE, and a later init drops any disk adapter through clearLogAdapters.
 */
package com.garnonia.base.log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.orhanobut.logger.PrettyFormatStrategy;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

/**
 * 日志框架
 */
public final class PaLogger {

  /**
   * Private constructor, so the class is used only through its static members.
   */
  private PaLogger() {
  }

  /**
   * Read by initLogcat and saveToFile. After init(tag, false) neither adds an adapter, so Logger
   * is left with no adapter to print through.
   */
  private static boolean ENABLE;

  /**
   * Tag for both adapters; when null, "PaLogger" is used instead.
   */
  private static String TAG;

  /**
   * Passed to PatchDispatcher.isSupport at the top of every static method in this class.
   */
  public static PatchChange changeQuickRedirect;

  public static void init(final String tag, final boolean enable) {
    if (PatchDispatcher.isSupport(new Object[]{tag, new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2999, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // Both fields are set before initLogcat reads them.
    TAG = tag;
    ENABLE = enable;
    initLogcat();
  }

  private static void initLogcat() {
    if (PatchDispatcher.isSupport(new Object[0], null, changeQuickRedirect, true, 3000, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Removes all adapters, including any added by saveToFile, so repeated init calls never stack
    // logcat adapters.
    Logger.clearLogAdapters();
    // methodCount(1) prints one stack frame per entry, and methodOffset(2) skips two further
    // frames before the one shown.
    PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
      .methodCount(1)
      .methodOffset(2)
      .tag(TAG == null ? "PaLogger" : TAG)
      .build();
    AndroidLogAdapter adbLogAdapter = new AndroidLogAdapter(formatStrategy);
    // The adapter is built either way but is only registered when logging is enabled.
    if (ENABLE) {
      Logger.addLogAdapter(adbLogAdapter);
    }
  }

  /**
   * Adds an adapter without clearing first, so each call made while enabled registers one more
   * disk adapter, and every entry then goes through each of them.
   */
  public static void saveToFile(String path) {
    if (PatchDispatcher.isSupport(new Object[]{path}, null, changeQuickRedirect, true, 3001, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    CsvFormatStrategy.Builder builder = CsvFormatStrategy.newBuilder();
    // A null path leaves the builder's own default log strategy in place of FileLogStrategy.
    if (null != path) {
      builder.logStrategy(new FileLogStrategy(path));
    }
    builder.tag(TAG == null ? "PaLogger" : TAG);
    if (ENABLE) {
      Logger.addLogAdapter(new DiskLogAdapter(builder.build()));
    }
  }

  /**
   * Printer here is the explicitly imported library type, which takes precedence over the
   * same-named interface in this package.
   */
  public static Printer t(String tag) {
    PatchResult patchResult = PatchDispatcher.isSupport(new Object[]{tag}, null, changeQuickRedirect, true, 3002, new Class[]{String.class}, Printer.class);
    if (patchResult.isSupported) {
      return (Printer) patchResult.result;
    }
    return Logger.t(tag);
  }

  public static void d(String message, Object... args) {
    if (PatchDispatcher.isSupport(new Object[]{message, args}, null, changeQuickRedirect, true, 3004, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
      return;
    }
    Logger.d(message, args);
  }

  public static void d(Object object) {
    if (PatchDispatcher.isSupport(new Object[]{object}, null, changeQuickRedirect, true, 3005, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    Logger.d(object);
  }

  /**
   * Same as the throwable overload with a null throwable, so only the formatted message is logged.
   */
  public static void e(String message, Object... args) {
    if (PatchDispatcher.isSupport(new Object[]{message, args}, null, changeQuickRedirect, true, 3006, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
      return;
    }
    /* throwable */
    Logger.e(null, message, args);
  }

  public static void e(Throwable throwable, String message, Object... args) {
    if (PatchDispatcher.isSupport(new Object[]{throwable, message, args}, null, changeQuickRedirect, true, 3007, new Class[]{Throwable.class, String.class, Object[].class}, Void.TYPE).isSupported) {
      return;
    }
    Logger.e(throwable, message, args);
  }


  public static void i(String message, Object... args) {
    if (PatchDispatcher.isSupport(new Object[]{message, args}, null, changeQuickRedirect, true, 3008, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
      return;
    }
    Logger.i(message, args);
  }

  public static void v(String message, Object... args) {
    if (PatchDispatcher.isSupport(new Object[]{message, args}, null, changeQuickRedirect, true, 3009, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
      return;
    }
    Logger.v(message, args);
  }

  public static void w(String message, Object... args) {
    if (PatchDispatcher.isSupport(new Object[]{message, args}, null, changeQuickRedirect, true, 3010, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
      return;
    }
    Logger.w(message, args);
  }

  public static void wtf(String message, Object... args) {
    if (PatchDispatcher.isSupport(new Object[]{message, args}, null, changeQuickRedirect, true, 3011, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
      return;
    }
    Logger.wtf(message, args);
  }

  /**
   * Formats the given json content and print it
   */
  public static void json(String json) {
    if (PatchDispatcher.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 3012, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    Logger.json(json);
  }

  /**
   * Log given message with provided priority tag throwable.
   *
   * @param priority Type of log message. For example, Log.WARNING, Log.ERROR, etc
   * @param tag Tag for log message
   * @param message The message you would like logged
   * @param throwable An optional throwable which is logged
   */
  public static void log(int priority, String tag, String message, Throwable throwable) {
    // Unlike the other methods, priority and tag are given per call and are passed to Logger.log
    // unchanged, with no format arguments.
    if (PatchDispatcher.isSupport(new Object[]{new Integer(priority), tag, message, throwable}, null, changeQuickRedirect, true, 3003, new Class[]{Integer.TYPE, String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
      return;
    }
    Logger.log(priority, tag, message, throwable);
  }

}
