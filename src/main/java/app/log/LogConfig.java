/*
 * Holds logging settings built in two steps: Builder2 collects values through chained setters, and
 * build fills unset values with defaults before copying every builder field into a new LogConfig.
 * The constructor reads the builder only through Builder2's static getters. On the built config
 * only fileLevel has a setter.
 */
package app.log;

import android.content.Context;

import app.crash.LogFileCallback;

import java.io.File;

public class LogConfig {

	/**
	 * These initial values are overwritten by the constructor; enabled and fileEnabled end up
	 * false unless the builder's setters were called with true, because the builder's booleans
	 * start false.
	 */
	public boolean enabled = true;
	public byte level;
	public long maxFileSize;
	public byte fileLevel;
	public int maxFileCount;
	public String tag;
	public String fileSuffix;
	public LogFileCallback formatter;
	public String directory;
	public boolean fileEnabled = true;
	public Thread.UncaughtExceptionHandler exceptionHandler = null;

	/**
	 * Calling this directly skips applyDefaults, so -1 levels and zero sizes or counts pass
	 * through unchanged.
	 */
	public LogConfig(Builder2 builder) {
		this.level = Builder2.getLevel(builder);
		this.maxFileSize = Builder2.getMaxFileSize(builder);
		this.fileLevel = Builder2.getFileLevel(builder);
		this.maxFileCount = Builder2.getMaxFileCount(builder);
		this.tag = Builder2.getTag(builder);
		this.fileSuffix = Builder2.getFileSuffix(builder);
		this.enabled = Builder2.isEnabled(builder);
		this.exceptionHandler = Builder2.getExceptionHandler(builder);
		this.formatter = Builder2.getFormatter(builder);
		this.directory = Builder2.getDirectory(builder);
		this.fileEnabled = Builder2.isFileEnabled(builder);
	}

	public byte getLevel() {
		return this.level;
	}

	public long getMaxFileSize() {
		return this.maxFileSize;
	}

	public byte getFileLevel() {
		return this.fileLevel;
	}

	public int getMaxFileCount() {
		return this.maxFileCount;
	}

	public String getDirectory() {
		return this.directory;
	}

	public String getFileSuffix() {
		return this.fileSuffix;
	}

	public LogFileCallback getFormatter() {
		return this.formatter;
	}

	public Thread.UncaughtExceptionHandler getExceptionHandler() {
		return this.exceptionHandler;
	}

	public boolean isFileEnabled() {
		return this.fileEnabled;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setFileLevel(byte level) {
		this.fileLevel = level;
	}

	public static class Builder2 {
		/**
		 * -1 marks a level as unset; applyDefaults replaces it, so build never yields a level of
		 * -1.
		 */
		public byte level = -1;
		public byte fileLevel = -1;
		public long maxFileSize;
		public int maxFileCount;
		public String tag;
		public String fileSuffix;
		public boolean enabled;
		public String directory;
		public boolean fileEnabled;
		public Thread.UncaughtExceptionHandler exceptionHandler = null;
		public LogFileCallback formatter = null;

		/**
		 * Starts the tag at the app's package name and the directory at the external files
		 * subfolder log; getExternalFilesDir returns null when external storage is unavailable,
		 * and the internal files directory is used instead.
		 */
		public Builder2(Context context) {
			setTag(context.getPackageName());
			File externalFilesDir = context.getExternalFilesDir("log");
			if (externalFilesDir == null) {
				externalFilesDir = context.getFilesDir();
			}
			setDirectory(externalFilesDir.getAbsolutePath());
		}

		public static byte getLevel(Builder2 builder) {
			return builder.level;
		}

		public static long getMaxFileSize(Builder2 builder) {
			return builder.maxFileSize;
		}

		public static boolean isFileEnabled(Builder2 builder) {
			return builder.fileEnabled;
		}

		public static byte getFileLevel(Builder2 builder) {
			return builder.fileLevel;
		}

		public static int getMaxFileCount(Builder2 builder) {
			return builder.maxFileCount;
		}

		public static String getTag(Builder2 builder) {
			return builder.tag;
		}

		public static String getFileSuffix(Builder2 builder) {
			return builder.fileSuffix;
		}

		public static boolean isEnabled(Builder2 builder) {
			return builder.enabled;
		}

		public static Thread.UncaughtExceptionHandler getExceptionHandler(Builder2 builder) {
			return builder.exceptionHandler;
		}

		public static LogFileCallback getFormatter(Builder2 builder) {
			return builder.formatter;
		}

		public static String getDirectory(Builder2 builder) {
			return builder.directory;
		}

		public LogConfig build() {
			// Defaults are written into the builder itself, so the builder keeps them after build
			// returns.
			applyDefaults();
			return new LogConfig(this);
		}


		public final void applyDefaults() {
			// Only the exact value -1 is replaced; other negative levels are kept.
			if (-1 == this.level) {
				this.level = 0;
			}
			if (-1 == this.fileLevel) {
				this.fileLevel = 1;
			}
			if(this.maxFileCount == 0){
				this.maxFileCount = 7;
			}
			// A zero size becomes 100*1024, that is 102400, and a zero file count became 7 above.
			if(this.maxFileSize == 0L){
				this.maxFileSize = 100*1024L;
			}
			// The constructor already set the package name, so this default applies only after
			// setTag was given null or an empty string.
			if(this.tag == null || this.tag.length() == 0){
				this.tag = "demoLog";
			}
			if(this.fileSuffix == null || this.fileSuffix.length() == 0){
				this.fileSuffix = ".log";
			}
		}

		public Builder2 setLevel(byte level) {
			this.level = level;
			return this;
		}

		public Builder2 setEnabled(boolean enabled) {
			this.enabled = enabled;
			return this;
		}

		public Builder2 setTag(String tag) {
			this.tag = tag;
			return this;
		}

		public Builder2 setFileLevel(byte fileLevel) {
			this.fileLevel = fileLevel;
			return this;
		}

		public Builder2 setMaxFileCount(int maxFileCount) {
			this.maxFileCount = maxFileCount;
			return this;
		}

		public Builder2 setDirectory(String directory) {
			this.directory = directory;
			return this;
		}

		public Builder2 setFormatter(LogFileCallback formatter) {
			this.formatter = formatter;
			return this;
		}

		public Builder2 setExceptionHandler(Thread.UncaughtExceptionHandler handler) {
			this.exceptionHandler = handler;
			return this;
		}

		public Builder2 setFileEnabled(boolean fileEnabled) {
			this.fileEnabled = fileEnabled;
			return this;
		}
	}
}
