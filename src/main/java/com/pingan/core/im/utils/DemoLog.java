/*
 * Writes timestamped log lines by appending them to files on external storage, and builds readable
 * status text for ping and socket events. v applies the security switch, an optional tag override
 * and the caller position, then hands off to saveLog once per requested file name. saveLog stamps
 * the line and asks getLogFile for a target. getLogFile needs mounted storage with over 2 MiB
 * free, picks a root through getLogPath and getSDCardDir, and creates the directory and file as
 * needed; printLogLine then appends the line. Public static fields act as settings read on every
 * call, and file lookup and saving are serialized on the class lock.
 */
package com.pingan.core.im.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.StatusPacket;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DemoLog
{
    private static final String TAG = DemoLog.class.getSimpleName();

    public final static int LEVEL_V = 1;

    public final static int LEVEL_D = 2;

    public final static int LEVEL_I = 3; 

    public final static int LEVEL_W = 4; 

    public final static int LEVEL_E = 5; 

    /**
     * 是否记录日志的【调用位置】
     */
    public static boolean IS_LOG_POSITION = false;

    /**
     * 是否开启调试
     */
    public static boolean IS_DEBUG = true; 

    /**
     * 安全日志
     * 为true时不记录日志
     */
    public static boolean IS_SECURITY_LOG = false;

    /**
     * SAVE_MODE_1时单一保存到一个文件中，SAVE_MODE_2时文件按日期区分
     */
    public final static int SAVE_MODE_1 = 1;

    public final static int SAVE_MODE_2 = 2;

    /**
     * Picks the file name when a log call gives none: SAVE_MODE_1 writes to LOG_FILE_NAME,
     * SAVE_MODE_2 to a file named by LOG_FILE_FORMAT's date.
     */
    public static int SAVE_MODE = SAVE_MODE_1;

    /**
     * 是否保存【debug】日志
     */
    public static boolean IS_SAVE_LOG_D = true;

    /**
     * 是否保存【verbose】日志
     */
    public static boolean IS_SAVE_LOG_V = true;

    /**
     * 是否保存【info】日志
     */
    public static boolean IS_SAVE_LOG_I = true;

    /**
     * 是否保存【warn】日志
     */
    public static boolean IS_SAVE_LOG_W = true;

    /**
     * 是否保存【error】日志
     */
    public static boolean IS_SAVE_LOG_E = true;

    public static int DEBUG_LEVEL = LEVEL_V;

    /**
     * Placed between tag and message, and between caller position and message.
     */
    private static final String LOG_SPLIT = "  \t<||>  ";

    /**
     * When non-null, replaces the tag passed to every v call.
     */
    public static String LOG_TAG = null;

    /**
     * SimpleDateFormat is not thread-safe; this instance is used inside the synchronized saveLog.
     * Its time part uses dashes, e.g. 14-30-05, not colons.
     */
    private static SimpleDateFormat LOG_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

    /**
     * Names the per-day file in SAVE_MODE_2, giving one file per calendar day.
     */
    public static SimpleDateFormat LOG_FILE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 设定默认的文件名
     */
    public static String LOG_FILE_NAME = "android";

    /**
     * 为空时会在SDCard中自动根据目录
     */
    private static String LOG_ABS_PATH_PRE;

    /**
     * 日志保存文件夹
     */
    public static String LOG_DIR = "LogDir";

    /**
     * 日志文件后缀
     */
    public static String LOG_FILE_SUFFIX = ".log";

    public static String LOG_PRE = "";

    /**
     * Recomputed by each call of getLogPath and isEnoughFreeSize from LOG_ABS_PATH_PRE or the
     * chosen storage root.
     */
    private static String LOG_ABS_PATH;

    public static final String FILE_NAME_SOCKET = "socket_demo";

    /**
     * Null, so getLogFile falls through to the SAVE_MODE rule.
     */
    public static final String FILE_NAME_DEFAULT = null;

    public static String getDateToString()
    {
        // A new formatter per call means no instance is shared across threads; the output is
        // month-day and 24-hour time.
        SimpleDateFormat simple = new SimpleDateFormat("MM-dd HH:mm:ss");
        return simple.format(new Date()).toString();
    }

    /**
     * 根据日期或文件名获取Log文件
     * 
     * @param dateTime
     * @param fileName
     */
    private static synchronized File getLogFile(String dateTime, String fileName)
    {
        // Name precedence: an explicit fileName, else the date in SAVE_MODE_2, else LOG_FILE_NAME.
        // For example, fileName "socket_demo" gives <logPath>/socket_demo.log. Null comes back
        // when storage is unmounted or too full, the directory cannot be made, no name applies
        // (mode 1 with a blank LOG_FILE_NAME), creation fails, or the path is a directory.
        File returnLogFile = null;

        try
        {
            if (isSDCardEnable() && isEnoughFreeSize())
            {
                String logPath = getLogPath();

                if (logPath == null || logPath.trim().equals(""))
                {
                    return null;
                }

                String logName = null;

                if (fileName != null && !fileName.trim().equals(""))
                {
                    logName = logPath + File.separator + fileName + LOG_FILE_SUFFIX;
                }
                else if (SAVE_MODE == SAVE_MODE_2)
                {
                    logName = logPath + File.separator + dateTime + LOG_FILE_SUFFIX;
                }
                else
                {
                    if (LOG_FILE_NAME != null && !LOG_FILE_NAME.trim().equals(""))
                    {
                        logName = logPath + File.separator + LOG_FILE_NAME + LOG_FILE_SUFFIX;
                    }
                }

                if (logName == null)
                {
                    return null;
                }

                File logFile = new File(logName);

                if (!logFile.exists())
                {
                    // createNewFile returns false when it did not create a file, for example if
                    // one appeared after the exists check; the line is then dropped.
                    boolean create = logFile.createNewFile();

                    if (create)
                    {
                        returnLogFile = logFile;
                    }
                }
                else
                {
                    returnLogFile = logFile;
                }

                // A directory sitting at the file's path is rejected.
                if (returnLogFile != null && !returnLogFile.isFile())
                {
                    return null;
                }
            }
        }
        catch (IOException e)
        {
            returnLogFile = null;
        }

        return returnLogFile;
    }

    /**
     * 获取Log保存跟目录
     */
    private static String getLogPath()
    {
        // LOG_ABS_PATH_PRE, when set, overrides the storage root chosen by getSDCardDir.
        if (LOG_ABS_PATH_PRE == null)
        {
            LOG_ABS_PATH = getSDCardDir() + File.separator + LOG_DIR;
        }
        else
        {
            LOG_ABS_PATH = LOG_ABS_PATH_PRE + File.separator + LOG_DIR;
        }

        File temp = new File(LOG_ABS_PATH);

        // A plain file occupying the directory path is deleted and replaced by a directory; a
        // failed mkdirs gives null, which getLogFile treats as no log file.
        if (temp.exists() && !temp.isDirectory())
        {
            temp.delete();
            temp = new File(LOG_ABS_PATH);
            if (!temp.mkdirs())
            {
                return null;
            }
        }
        else if (!temp.exists())
        {
            if (!temp.mkdirs())
            {
                return null;
            }
        }

        return LOG_ABS_PATH;
    }

    public static String getPingLog(PAPacket packet)
    {
        // Anything that is not a StatusPacket yields an empty string.
        String result = "";

        if (packet instanceof StatusPacket)
        {
            StatusPacket statusPacket = (StatusPacket)packet;

            String event = statusPacket.getStatusValue("event");

            String max = statusPacket.getStatusValue("max");

            String count = statusPacket.getStatusValue("count");

            String time = statusPacket.getStatusValue("time");

            String pingResult = statusPacket.getStatusValue("result");

            result = getPingLog(event, max, count, time, pingResult);
        }

        return result;
    }

    /**
     * 获取调用Log时的位置信息
     */
    private static String getPositionInfo()
    {
        StackTraceElement[] trace = new Throwable().getStackTrace();

        // Index 0 is this method and 1 is the logging method. Frames of this class from index 2
        // on, such as the two-argument v, are skipped to reach the real caller.
        int index = 2;
        // Stopping at trace.length - 1 keeps index in range even if every frame belongs to
        // DemoLog.
        while (index < trace.length - 1 && DemoLog.class.getName().equals(trace[index].getClassName()))
        {
            index++;
        }
        StackTraceElement ste = trace[index];

        StringBuffer stringBuffer = new StringBuffer().append(ste.getFileName()).append(" : Line ").append(ste.getLineNumber());

        return stringBuffer.toString();
    }

    private static String getSDCardDir()
    {
        String root = null;
        long maxFileSize = 0;

        // Candidates are the siblings of the external storage directory, not its children.
        File parentFile = Environment.getExternalStorageDirectory().getParentFile();

        File[] childFile = parentFile.listFiles();

        // listFiles gives null when the directory cannot be listed; no root is chosen then.
        if (childFile == null)
        {
            return root;
        }
        else
        {
            for (int i = 0; i < childFile.length; i++)
            {
                if (!childFile[i].canWrite())
                {
                    continue;
                }
                else
                {
                    String temppath = childFile[i].getAbsolutePath();
                    long tempFileSize = getSDFreeSize(temppath);

                    // The strict comparison keeps the first of equal candidates and skips roots
                    // with zero free bytes, so root stays null if none has space.
                    if (tempFileSize > maxFileSize)
                    {
                        maxFileSize = tempFileSize;
                        root = temppath;
                    }
                }
            }
        }

        return root;
    }

    /**
     * 获取SDcard剩余容量的大小
     * 
     * @param root
     */
    private static long getSDFreeSize(String root)
    {
        StatFs statFs = new StatFs(root);
        long blocSize = statFs.getBlockSize();
        long freeBlocks = statFs.getAvailableBlocks();
        // Free bytes are available blocks times block size, e.g. 1,000 blocks of 4,096 bytes give
        // 4,096,000. Both factors are held as long, so the product is computed in long arithmetic.
        long availaSize = freeBlocks * blocSize; // 可用空闲空间
        return availaSize;
    }

    /**
     * 生成ping日志
     * 
     * @param event 	start	表示开始发送一轮新的ping
     * @param max
     * @param count
     * @param time
     * @param result 	ok		表示成功收到ping回包
     * 					fail	表示超时无回包
     */
    public static String getPingLog(String event, String max, String count, String time, String result)
    {
        String tempLog = "";

        // An empty or null max yields "". An event of "start" wins before result is read; results
        // other than ok or fail also yield "".
        if (!TextUtils.isEmpty(max))
        {
            if ("start".equals(event))
            {
                tempLog = getDateToString() + " " + "正在发送ping包" + "  " + "当前次数:" + count;
            }
            else if ("ok".equals(result))
            {
                tempLog = getDateToString() + " " + "ping发交互成功" + "  " + "当前次数:" + count + "  " + "消耗时间:" + time;
            }
            else if ("fail".equals(result))
            {
                tempLog = getDateToString() + " " + "ping发交互失败" + "  " + "当前次数:" + count + "  " + "消耗时间:" + time;
            }           
        }

        return tempLog;
    }

    public static String getSocketLog(int socketStatus, int errorCode)
    {
        String tempLog = "";

        // Statuses 2 through 10 and 12 are described, and any other yields "". Only 7 and 10 read
        // errorCode: for 7, code 5 means the session is invalid and 6 that it is missing; for 10,
        // code 8 means the token is missing and 7 that it is invalid. Any other code reads as a
        // timeout; e.g. (7, 6) gives the session-missing text.
        switch (socketStatus)
        {
        case 2:
            tempLog = getDateToString() + " " + "正在创建Socket";
            break;
        case 3:
            tempLog = getDateToString() + " " + "创建Socket成功";
            break;

        case 4:
            tempLog = getDateToString() + " " + "创建Socket失败";
            break;

        case 5:
            tempLog = getDateToString() + " " + "正在执行loginSession登陆";
            break;

        case 6:
            tempLog = getDateToString() + " " + "执行loginSession登陆成功";
            break;

        case 7:
            if (errorCode == 5)
            {
                tempLog = getDateToString() + " " + "loginSession失效";
            }
            else if (errorCode == 6)
            {
                tempLog = getDateToString() + " " + "loginSession不存在";
            }
            else
            {
                tempLog = getDateToString() + " " + "执行loginSession登陆超时";
            }
            break;

        case 8:
            tempLog = getDateToString() + " " + "正在执行持续登陆";
            break;

        case 9:
            tempLog = getDateToString() + " " + "执行持续登陆成功";
            break;

        case 10:
            if (errorCode == 8)
            {
                tempLog = getDateToString() + " " + "持续登陆token不存在";
            }
            else if (errorCode == 7)
            {
                tempLog =  getDateToString() + " " + "持续登陆token失效";
            }
            else
            {
                tempLog =  getDateToString() + " " + "执行持续登陆token超时";
            }
            break;

        case 12:
            tempLog = getDateToString() + " " + "socket被断开";
            break;

        default:
            break;
        }

        return tempLog;
    }

    /**
     * 检查SD是否足够，无法检查时视为足够
     */
    private static boolean isEnoughFreeSize()
    {
        // Same path rule as getLogPath, repeated because getLogFile runs this check first, before
        // the directory may exist.
        if (LOG_ABS_PATH_PRE == null)
        {
            LOG_ABS_PATH = getSDCardDir() + File.separator + LOG_DIR;
        }
        else
        {
            LOG_ABS_PATH = LOG_ABS_PATH_PRE + File.separator + LOG_DIR;
        }

        try
        {
            // Requires more than 2 * 1024 * 1024 = 2,097,152 free bytes; exactly that many counts
            // as too little.
            if (getSDFreeSize(LOG_ABS_PATH) > 2 * 1024 * 1024)
            {
                return true;
            }
            return false;
        }
        catch (Exception e)
        {
        }

        // Reached only when measuring throws; the space is then taken as sufficient.
        return true;
    }

    /**
     * 检查SD卡
     */
    private static boolean isSDCardEnable()
    {
        // MEDIA_MOUNTED means mounted with write access, so read-only media fail this check.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private static void printLogLine(LogLine line)
    {
        // Each line opens the file in append mode, flushes and closes it, so no file stays open
        // between calls.
        File file = new File(line.getFilePath());

        FileWriter printFileWriter = null;

        try
        {
            // A path that is no longer a regular file is skipped.
            if (file.isFile())
            {
                printFileWriter = new FileWriter(file, true);

                printFileWriter.append(line.getPrintMessage());
                printFileWriter.flush();
            }
        }
        catch (FileNotFoundException e)
        {

        }
        catch (IOException e)
        {

        }
        finally
        {
            // I/O errors are swallowed here, so a failed write loses just that line.
            if (printFileWriter != null)
            {
                try
                {
                    printFileWriter.close();
                }
                catch (IOException e)
                {

                }
            }
        }
    }

    /**
     * Writes the same line once per named file; a null array means one write to the default file,
     * and an empty array writes nothing. For example, v(tag, msg, "a", "b") appends to a.log and
     * b.log in the log directory.
     */
    private static synchronized void saveLog(String tag, String msg, String level, String[] fileNames)
    {
        if (fileNames != null)
        {
            for (int i = 0; i < fileNames.length; i++)
            {
                saveLog(tag, msg, level, fileNames[i]);
            }
        }
        else
        {
            saveLog(tag, msg, level, FILE_NAME_DEFAULT);
        }
    }

    /**
     * 将日志保存到SDcard中
     * 
     * @param tag
     * @param msg
     * @param level 日志级别，如V
     * @param fileName
     */
    private static synchronized void saveLog(String tag, String msg, String level, String fileName)
    {
        // Messages containing "LoadImageResource" are never saved.
        if (msg.contains("LoadImageResource"))
        {
            return;
        }

        // One timestamp feeds both the line's time and the file's date, so the two agree even
        // across midnight.
        Date date = new Date(System.currentTimeMillis());

        String logTime = DemoLog.LOG_TIME_FORMAT.format(date);

        String logDate = DemoLog.LOG_FILE_FORMAT.format(date);

        File logFile = getLogFile(logDate, fileName);

        if (logFile != null && logFile.isFile())
        {
            // Line layout is time, level, tag, separator and message, ended by CRLF, e.g. "<time>
            // : V / Net  <split>  hello".
            String logTag = logTime + " : " + level + " / " + tag + LOG_SPLIT + msg + "\r\n";

            LogLine line = new LogLine(logFile.getPath(), logTag);

            printLogLine(line);
        }
    }

    public static void v(String tag, String msg)
    {
        // Casting to String[] passes null as the whole array, which saveLog maps to one write to
        // the default file.
        v(tag, msg, (String[])null);
    }

    public static void v(String tag, String msg, String... fileNames)
    {
        // The security switch is checked first, so nothing is formatted or saved while it is on.
        if (IS_SECURITY_LOG)
        {
            return;
        }

        if (LOG_TAG != null)
        {
            tag = LOG_TAG;
        }

        if (msg == null)
        {
            msg = "";
        }

        // The position is captured from inside v, so getPositionInfo must skip both v frames to
        // reach the real caller.
        if (IS_LOG_POSITION)
        {
            msg = getPositionInfo() + LOG_SPLIT + msg;
        }

        // Output goes only to files; nothing here writes to the system log.
        if (IS_SAVE_LOG_V)
        {
            saveLog(tag, msg, "V", fileNames);
        }
    }

    /**
     * 用于记录日志的实体类
     */
    public static class LogLine
    {
        /**
         * Path of the target file as returned by getLogFile.
         */
        private String mFilePath = null;

        /**
         * The fully formatted line, CRLF included.
         */
        private String mPrintMessage = null;

        public String getFilePath()
        {
            return mFilePath;
        }

        public String getPrintMessage()
        {
            return mPrintMessage;
        }

        /**
         * Private, so instances are built only within DemoLog.
         */
        private LogLine(String filePath, String printMessage)
        {
            mFilePath = filePath;
            mPrintMessage = printMessage;
        }
    }
}
