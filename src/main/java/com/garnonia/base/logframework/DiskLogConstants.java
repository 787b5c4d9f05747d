/*
 * Config keys and defaults read by DefaultLogFileAppender: at most 7 files, sizes in megabytes (10
 * per file, 80 in total), and a fallback user id.
 */
package com.garnonia.base.logframework;

public final class DiskLogConstants {

  public static final String KEY_MAX_NUM = "maxNum";

  public static final String KEY_MAX_FILE_SIZE = "maxFileSize";

  public static final String KEY_MAX_DISK_SIZE = "maxDiskSize";

  public static final String KEY_USER_ID = "userId";

  public static final String KEY_LOG_DIR = "logDir";

  public static final int DEF_MAX_NUM = 7;

  public static final int DEF_MAX_FILE_SIZE = 10;

  public static final int DEF_MAX_DISK_SIZE = 80;

  public static final String DEF_USER_ID = "0000";

}
