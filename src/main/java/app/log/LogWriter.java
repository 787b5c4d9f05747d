/*
 * Collects formatted log lines in memory and appends them to a log file in batches. One shared
 * instance, created lazily under double-checked locking, holds the pending list guarded by a
 * ReentrantLock, plus a one-thread executor. log adds a line, then flushes at once on the calling
 * thread or, once 20 lines are pending, queues a flush on the executor. Creating the instance also
 * queues a cleanup of old log files.
 */
package app.log;

import app.util2.LogFiles;
import app.util2.LogUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class LogWriter {

	public ExecutorService executor;
	public static volatile LogWriter instance;
	public ReentrantLock lock;
	public List<String> pendingLines = null;
	public boolean closed = false;

	public static final int MAX_CACHE = 20;

	public LogWriter() {
		pendingLines = new ArrayList<String>(20);
		executor = Executors.newSingleThreadExecutor();
		lock = new ReentrantLock();
		// Queued on the executor, so the cleanup sees a config only if Logger2.init has run by
		// then; with no config it does nothing.
		rotateIfNeeded();
	}

	public static LogWriter getInstance(){

		if (instance == null) {
			synchronized (LogWriter.class) {
				if (instance == null) {
					instance = new LogWriter();
				}
			}
		}
		return instance;
	}

	public final void appendLine(String buff) {
		if ((pendingLines == null) || (buff == null)) {
			return;
		}
		lock.lock();
		try {
			pendingLines.add(buff);
		} finally {
			lock.unlock();
		}
	}

	public final void clearPending() {
		lock.lock();
		try {
			pendingLines.clear();
			if (closed) {
				pendingLines = null;
			}
		} finally {
			lock.unlock();
		}
	}

	public final void rotateIfNeeded() {

		executor.execute(new Runnable() {
			@Override
			public void run() {

				LogConfig logConfig = Logger2.getConfig();

				if (logConfig == null) {
					return;
				}
				File folder = LogFiles.getLogDir();
				// Removes files beyond maxFileCount first, then empties the whole folder when
				// hasFreeSpace reports false for maxFileSize.
				LogFiles.deleteExpiredFiles(folder, logConfig.getMaxFileCount());
				if (!LogFiles.hasFreeSpace(folder, logConfig.getMaxFileSize())) {
					LogFiles.clearDirectory(folder);
				}
			}
		});
	}

	public final int getPendingCount() {
		if (pendingLines == null) {
			return 0;
		}
		lock.lock();
		try {
			return pendingLines.size();
		} finally {
			lock.unlock();
		}
	}

	public final String getLogFilePath() {

		String absolutePath = null;
		LogConfig config = Logger2.getConfig();
		try {
			File file;
			// When isFileEnabled is true the daily file is used, otherwise the hourly file; with
			// no config or no file the exception is swallowed and null is returned.
			if (config.isFileEnabled()) {
				file = LogFiles.currentDayLogFile();
			} else {
				file = LogFiles.currentHourLogFile();
			}
			if ((file != null) && (!(file.exists()))) {
				file.createNewFile();
			}
			absolutePath = file.getAbsolutePath();
		} catch (Exception e) {
			e.getMessage();
		}
		return absolutePath;
	}

	public void log(String tag, Throwable tr, String msg, int level) {
		log(tag, tr, msg, level, false);
	}

	public void log(String tag, Throwable tr, String msg, int level, boolean flush) {

		if (this.closed) {
			return;
		}
		String logLine = LogUtils.formatLogEntry(msg, tag, tr, level);
		appendLine(logLine);

		Runnable flushTask = new Runnable() {
			@Override
			public void run() {
				LogWriter.this.flushPendingLines();
			}
		};
		if (flush) {
			flushTask.run();
		} else if (getPendingCount() >= MAX_CACHE) {
			executor.execute(flushTask);
		}
	}

	public final void flushPendingLines() {
		String logFile = getLogFilePath();
		if ((logFile != null) && (logFile.trim().length() > 0)) {
			BufferedWriter writer = null;
			lock.lock();
			try {
				writer = new BufferedWriter(new FileWriter(logFile, true), 1024);
				for (String line : pendingLines) {
					writer.write(line);
					writer.newLine();
				}
			} catch (Exception e) {
				e.getMessage();
			} finally {
				// Pending lines are cleared even when writing failed, so a failed batch is
				// dropped; the lock is reentrant, so clearPending can take it again here.
				clearPending();
				lock.unlock();
				LogUtils.closeQuietly(writer);
			}
		} else {
			clearPending();
		}
	}

}
