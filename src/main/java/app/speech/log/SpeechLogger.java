/*
 * Routes every log call to the installed LogSink when enabled is set, and separately appends it to
 * a text file when fileLogging is set. The log directory is either a caller-supplied path or the
 * app's external files directory plus pavcSpeechlog, found through AuthManager's context.
 * writeToFile retries that lookup while the directory is still empty. Files roll over at 5 MB to a
 * higher index, and failures while resolving the directory or writing are swallowed.
 */
package app.speech.log;

import android.text.TextUtils;
import android.util.Log;

import app.voice.auth.AuthManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class SpeechLogger {

    /**
     * Passed to the sink and file in place of the caller's tag, which becomes a prefix of the
     * message; also names the rolled-over files.
     */
    private static final String TAG = "SpeechLog2.2.81";
    public static boolean enabled;
    public static boolean fileLogging;
    /**
     * Empty means not yet resolved; writeToFile retries the lookup and writes nothing while it
     * stays empty.
     */
    public static String logDir = "";
    public static LogSink sink;
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    public static void debug(String tag, String msg) {
        logInternal(Log.DEBUG, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        logInternal(Log.ERROR, tag, msg, null);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        logInternal(Log.ERROR, tag, msg, throwable);
    }


    public static void info(String tag, String msg) {
        logInternal(Log.INFO, tag, msg, null);
    }

    /**
     * When enabled but no sink is installed, only a throwable's stack trace is printed and the
     * message is dropped. The file write does not depend on enabled, so file logging works with
     * sink output off.
     */
    public static void logInternal(int level, String tag, String msg, Throwable throwable) {
        if (enabled) {
            if (sink != null) {
                sink.log(level, TAG, tag + " " + msg, throwable);
            } else if (throwable != null) {
                throwable.printStackTrace();
            }
        }
        if (fileLogging) {
            writeToFile(TAG, tag + " " + msg);
        }
    }

    /**
     * Sets only enabled and leaves fileLogging as it was; a directory found here replaces any
     * earlier logDir, including one given to configureWithDir.
     */
    public static void setEnabled(boolean enabled) {
        SpeechLogger.enabled = enabled;
        // Resolve the log directory
        if (AuthManager.getInstance() != null) {
            if (AuthManager.getInstance().getContext() != null) {
                if (AuthManager.getInstance().getContext() != null) {
                    try {
                        // requireNonNull turns a null external files directory into an exception,
                        // which the empty catch swallows, leaving logDir unchanged.
                        logDir = Objects.requireNonNull(AuthManager.getInstance().getContext().getExternalFilesDir(null)).getPath()
                                + "/pavcSpeechlog/";
                    } catch (Exception e) {
                    }
                }
            }
            // Reported through error, so it is seen only if enabled was just set to true or file
            // logging is on.
            if (null == AuthManager.getInstance().getContext()) {
                error("context", "初始化context 为null");
            }
        }

    }

    /**
     * Sets both flags, then resolves logDir from the context when one exists; without a context,
     * logDir keeps its previous value.
     */
    public static void configure(boolean enabled, boolean fileLogging) {
        SpeechLogger.enabled = enabled;
        SpeechLogger.fileLogging = fileLogging;
        if (AuthManager.getInstance() != null) {
            if (AuthManager.getInstance().getContext() != null) {
                try {
                    logDir = Objects.requireNonNull(AuthManager.getInstance().getContext().getExternalFilesDir(null)).getPath()
                            + "/pavcSpeechlog/";
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * A non-empty path is used as given, with no existence check; writeToFile creates the
     * directories on first write.
     */
    public static void configureWithDir(boolean enabled, boolean fileLogging, String logDirPath) {
        SpeechLogger.enabled = enabled;
        SpeechLogger.fileLogging = fileLogging;
        if (!TextUtils.isEmpty(logDirPath)) {
            logDir = logDirPath;
        } else {
            if (AuthManager.getInstance() != null) {
                if (AuthManager.getInstance().getContext() != null) {
                    try {
                        logDir = Objects.requireNonNull(AuthManager.getInstance().getContext().getExternalFilesDir(null)).getPath()
                                + "/pavcSpeechlog/";
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Appends one line of the form "timestamp/tag=====>>[msg]" to the current log file.
     */
    public static void writeToFile(String tag, String msg) {
        if (TextUtils.isEmpty(tag)) {
            tag = "--Tag null--";
        }

        if (TextUtils.isEmpty(logDir)) {
            // A null AuthManager instance also ends in the catch, because calling getContext on it
            // throws inside the try.
            try {
                if (AuthManager.getInstance().getContext() != null) {
                    logDir = Objects.requireNonNull(AuthManager.getInstance().getContext().getExternalFilesDir(null)).getPath()
                            + "/pavcSpeechlog/";
                }
            } catch (Exception e) {
                // The directory stays unresolved and nothing is written
            }
        }

        FileOutputStream write = null;
        int index = 0;
        try {
            String fileName = "SpeechLog" + index + ".log";
            if (TextUtils.isEmpty(logDir)) {
                return;
            }
            // Starts at SpeechLog0.log and moves to higher indexes until it finds a file under 5
            // MB or one that does not exist yet; only that file is written.
            while (true) {
                File file = new File(logDir, fileName);
                if (file.exists()) {
                    write = new FileOutputStream(file, true);
                    // The size is read through an append stream's channel, which is closed at once
                    // so only the chosen file stays open.
                    long size = write.getChannel().size();
                    write.close();
                    write = null;
                    // Roll over to the next file once the current one reaches 5 MB
                    if (size >= 5242880L) {
                        index++;
                        // Files after the first are named from TAG followed by the index.
                        fileName = TAG + index + ".log";
                        continue;
                    }
                }
                // Creates missing parent directories on the first write to a new file.
                if (!file.exists()) {
                    if (file.getParentFile() != null)
                        file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                write = new FileOutputStream(file, true);
                write.write((dateFormat.format(new Date()) + "/" + tag + "=====>>["
                        + msg + "]\n").getBytes());
                write.flush();
                break;
            }
        } catch (IOException e) {
            // Write failures are ignored
        } finally {
            if (null != write) {
                try {
                    write.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void warn(String tag, String msg) {
        logInternal(Log.WARN, tag, msg, null);
    }
}
