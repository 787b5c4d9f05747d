/*
 * Turns a crash into a log record and an optional upload. onCrash first fills deviceInfo with the
 * app version and the static fields of Build. writeCrashLog then writes those pairs and the stack
 * traces through Logger2.logTrace and empties the map. Finally, today's log file goes to the
 * configured LogFileCallback when one is set and the file exists. Both steps share deviceInfo, so
 * collecting must run before writing.
 */
package app.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.log.Logger2;
import app.util2.LogFiles;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 崩溃监听
 */
public class CrashReporter implements CrashHandler.CrashListener {

    public Map<String, String> deviceInfo = new HashMap<>();
    public Context context;

    public CrashReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onCrash(Thread t, Throwable e) {

        // 1.记录设备信息（系统信息，app信息）
        collectDeviceInfo(context);

        // 2.记录异常
        writeCrashLog(e);

        // 3.上传文件
        LogFileCallback fileCallback = Logger2.getConfig().getFormatter();
        // A null callback from the config means nothing is uploaded.
        if (fileCallback != null) {
            File logFile = LogFiles.currentDayLogFile();
            if (logFile.exists()) {
                fileCallback.upload(logFile);
            }
        }
    }

    /**
     * 收集设备相关信息
     */
    public final void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the text "null" so that a String is still
                // written for it.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Reads each field of Build by reflection. get(null) works only for static fields, so any
        // other field, or a null value whose toString throws, is dropped by the empty catch.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * 输出设备信息与错误堆栈
     */
    public final void writeCrashLog(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("\n");
        }
        // Emptied after writing so values from this crash are not repeated in a later report.
        deviceInfo.clear();

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        // Each cause down the chain is printed after the outer trace, nearest cause first.
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        String result = sw.toString();
        pw.close();
        Logger2.logTrace(sb.append(result).toString());
    }

}
