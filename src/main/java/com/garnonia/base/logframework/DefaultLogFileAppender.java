/*
 * Appends log lines to a rolling set of files from LogFileManager, keeping an in-memory list of
 * them, oldest first, with each file's size and remaining room. init loads the existing files and
 * picks the newest as the target. write then rolls to a new file at each day boundary, splits a
 * line across files when it does not fit, and finally trims the oldest files while the total size
 * or file count is over its limit. All bookkeeping, including the shared mBuffer, is
 * unsynchronized, so init and then write need to be called from a single thread.
 */
package com.garnonia.base.logframework;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DefaultLogFileAppender implements LogFileAppender {

  /**
   * Config sizes are in megabytes and are multiplied by this value; it is also the capacity of
   * mBuffer.
   */
  private static final int SIZE_OF_1_MB = 1024 * 1024;

  private static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

  /**
   * Platform line separator in UTF-8. It is appended after each line that ends in the current file
   * and is counted in that file's size.
   */
  private static final byte[] NEW_LINE_CHAR = System.lineSeparator().getBytes(DEFAULT_CHARSET);

  private static final int NEW_LINE_CHAR_LEN = NEW_LINE_CHAR.length;

  /**
   * Added to the start of a day to get the start of the next day, the time after which write opens
   * a new file.
   */
  private static final long MILLS_OF_A_DAY = TimeUnit.DAYS.toMillis(1);

  /**
   * Oldest file first: deleteOldLogFileIfNeed polls from the head, and new files are appended at
   * the tail.
   */
  private final LinkedList<LogFile> mLogFiles;

  private final int mMaxNum;

  private final long mMaxFileSize;

  private final long mMaxDiskSize;

  private final LogFileManager mLogFileManager;

  /**
   * One reusable buffer, filled and drained on each writeDataActual call.
   */
  private final ByteBuffer mBuffer;

  private LogFile mTargetFile;

  /**
   * Sum of fileSize over mLogFiles, compared with mMaxDiskSize after each write.
   */
  private long mTotalFileSize;

  /**
   * Start of the next day in milliseconds; the first write after this time opens a new file.
   */
  private long mDateChangeTime;

  public DefaultLogFileAppender(LogConfig config) {
    mLogFiles = new LinkedList<LogFile>();
    mMaxNum = config.getInt(DiskLogConstants.KEY_MAX_NUM, DiskLogConstants.DEF_MAX_NUM);
    // With the default of 10, mMaxFileSize is 10 * 1048576 = 10485760 bytes; the disk default of
    // 80 gives 83886080.
    mMaxFileSize = SIZE_OF_1_MB * config.getInt(DiskLogConstants.KEY_MAX_FILE_SIZE, DiskLogConstants.DEF_MAX_FILE_SIZE);
    mMaxDiskSize = SIZE_OF_1_MB * config.getInt(DiskLogConstants.KEY_MAX_DISK_SIZE, DiskLogConstants.DEF_MAX_DISK_SIZE);
    mBuffer = ByteBuffer.allocate(SIZE_OF_1_MB);

    String userId = config.getString(DiskLogConstants.KEY_USER_ID, DiskLogConstants.DEF_USER_ID);
    File logDir = (File) config.getObject(DiskLogConstants.KEY_LOG_DIR, null);
    mLogFileManager = new LogFileManager(logDir, userId);
  }

  private void closeSafely(Closeable closeable) {
    if (PatchDispatcher.isSupport(new Object[]{closeable}, this, changeQuickRedirect, false, 3035, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
      return;
    }
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Opens a fresh file with the full mMaxFileSize of room, makes it the target and appends it to
   * the tail of mLogFiles. It adds nothing to mTotalFileSize until bytes are written.
   */
  private LogFile createNewFile() {
    PatchResult patchResult = PatchDispatcher.isSupport(new Object[0], this, changeQuickRedirect, false, 3036, new Class[0], LogFile.class);
    if (patchResult.isSupported) {
      return (LogFile) patchResult.result;
    }
    File file = mLogFileManager.newLogFile();
    LogFile logFile = new LogFile(file);
    logFile.remainSize = mMaxFileSize;
    mTargetFile = logFile;
    mLogFiles.add(mTargetFile);
    return mTargetFile;
  }

  private void createNewFileIfDateChanged() {
    if (PatchDispatcher.isSupport(new Object[0], this, changeQuickRedirect, false, 3031, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    long now = LogTimeUtil.getCurrentTime();
    // Example: with the boundary at the next midnight, writes during the day do nothing here. The
    // first write after midnight opens a new file and sets the boundary to the midnight after
    // that.
    if (now > mDateChangeTime) {
      createNewFile();
      mDateChangeTime = LogTimeUtil.getStartTimeOfDay(now) + MILLS_OF_A_DAY;
    }
  }

  private void deleteOldLogFileIfNeed() {
    if (PatchDispatcher.isSupport(new Object[0], this, changeQuickRedirect, false, 3032, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Runs after each write. Deletion stops as soon as both limits hold again, so with mMaxNum 7
    // and eight files within the size limit, only the oldest file goes.
    boolean reachDiskSizeThreshold = mTotalFileSize > mMaxDiskSize;
    boolean reachFileNumThreshold = mLogFiles.size() > mMaxNum;
    if (reachDiskSizeThreshold || reachFileNumThreshold) {
      int size = mLogFiles.size();
      List<LogFile> deletedFiles = new ArrayList<LogFile>();
      // Polls from the head, so the oldest files go first; the loop also ends once the list is
      // empty.
      while (size > 0) {
        LogFile oldestFile = mLogFiles.pollFirst();
        deletedFiles.add(oldestFile);
        size = mLogFiles.size();
        mTotalFileSize -= oldestFile.fileSize;
        if (mTotalFileSize <= mMaxDiskSize && size <= mMaxNum) {
          break;
        }
      }
      // Files are removed from disk only after the list and the running total have been updated.
      for (LogFile logFile : deletedFiles) {
        logFile.file.delete();
      }
    }
  }

  /**
   * Writes len bytes, moving to new files as needed. Example: with remainSize 100 and len 250, it
   * writes 100 bytes without a newline, opens a new file and recurses with offset + 100 and len
   * 150, which fit and end with the newline.
   */
  private void tryWriteData(LogFile file, byte[] data, int offset, int len) throws Exception {
    if (PatchDispatcher.isSupport(new Object[]{file, data, new Integer(offset), new Integer(len)}, this, changeQuickRedirect, false, 3033, new Class[]{LogFile.class, byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // Zero or negative room means the target is full; the newline can push remainSize below zero.
    // The data goes unchanged into a new file.
    if (file.remainSize <= 0) {
      file = createNewFile();
      tryWriteData(file, data, offset, len);
    } else if (file.remainSize < len) {
      int remainCount = (int) file.remainSize;
      writeDataActual(file, data, offset, remainCount, false);
      file = createNewFile();
      tryWriteData(file, data, offset + remainCount, len - remainCount);
    } else {
      writeDataActual(file, data, offset, len, true);
    }
  }

  /**
   * Counts every byte, including the newline, against the file's remainSize and fileSize and
   * against mTotalFileSize before the channel write. It then appends through a stream opened in
   * append mode and closed on each call.
   */
  private void writeDataActual(LogFile file, byte[] data, int offset, int len, boolean addNewLineChar) throws IOException {
    if (PatchDispatcher.isSupport(new Object[]{file, data, new Integer(offset), new Integer(len), new Byte(addNewLineChar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3034, new Class[]{LogFile.class, byte[].class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }

    FileOutputStream fos = null;
    FileChannel channel = null;
    try {
      fos = new FileOutputStream(file.file, true);
      channel = fos.getChannel();
      // clear and the later flip reset position and limit, so only this call's bytes are written
      // from the shared buffer.
      mBuffer.clear();
      mBuffer.put(data, offset, len);
      file.remainSize -= len;
      file.fileSize += len;
      mTotalFileSize += len;
      if (addNewLineChar) {
        mBuffer.put(NEW_LINE_CHAR);
        file.remainSize -= NEW_LINE_CHAR_LEN;
        file.fileSize += NEW_LINE_CHAR_LEN;
        mTotalFileSize += NEW_LINE_CHAR_LEN;
      }
      mBuffer.flip();
      channel.write(mBuffer);
    } finally {
      closeSafely(fos);
      closeSafely(channel);
    }
  }

  @Override
  public void init() {
    if (PatchDispatcher.isSupport(new Object[0], this, changeQuickRedirect, false, 3030, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Rebuilds the list and totals from files already on disk. remainSize is clamped at zero for
    // files at or over the limit, so the first write to such a file moves on to a new one.
    long totalSize = 0;
    for (File file : mLogFileManager.getLogFiles()) {
      LogFile logFile = new LogFile(file);
      logFile.fileSize = file.length();
      logFile.remainSize = Math.max(0, mMaxFileSize - logFile.fileSize);
      totalSize += logFile.fileSize;
      mLogFiles.add(logFile);
    }
    mTotalFileSize = totalSize;
    long now;
    // With no files, a new one is created and the boundary is based on the current time. Otherwise
    // the last listed file becomes the target and the boundary comes from its last-modified time.
    if (mLogFiles.isEmpty()) {
      now = LogTimeUtil.getCurrentTime();
      createNewFile();
    } else {
      mTargetFile = mLogFiles.get(mLogFiles.size() - 1);
      now = mTargetFile.file.lastModified();
    }
    mDateChangeTime = LogTimeUtil.getStartTimeOfDay(now) + MILLS_OF_A_DAY;
  }

  @Override
  public void write(byte[] data, int offset, int len) throws Exception {
    if (PatchDispatcher.isSupport(new Object[]{data, new Integer(offset), new Integer(len)}, this, changeQuickRedirect, false, 3029, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // Order matters: the day check may switch the target before the write, and trimming runs after
    // this write's bytes are counted.
    createNewFileIfDateChanged();
    tryWriteData(mTargetFile, data, offset, len);
    deleteOldLogFileIfNeed();
  }

  /**
   * Bookkeeping for one file on disk. Its fields are private, so only this appender reads or
   * changes them.
   */
  public static final class LogFile {

    public static PatchChange changeQuickRedirect;

    private final File file;

    private long fileSize;

    /**
     * mMaxFileSize minus the bytes counted so far; it may drop below zero by the length of the
     * newline.
     */
    private long remainSize;

    private LogFile(File file) {
      this.file = file;
    }
  }

  public static PatchChange changeQuickRedirect;
}
