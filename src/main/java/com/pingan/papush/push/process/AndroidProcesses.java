/*
 * Answers questions about processes: whether this process under a given name is running, what the
 * current process name is, and which processes are listed under /proc. getCurrentProcessName tries
 * three sources in order. Failures are logged or swallowed, so callers get a fallback value
 * instead of an exception.
 */
package com.pingan.papush.push.process;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.pingan.papush.base.PushLog;
import com.pingan.papush.push.processes.models.AndroidAppProcess;
import com.pingan.papush.push.processes.models.ProcessInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides access to information on current android processes.
 */
public class AndroidProcesses {
    private static final String TAG = "PAPush.AndroidProcesses";

    /**
     * Reads our own process under the given name.
     * @param processName the process name to check against.
     * @return the flag of our own process, <code>false</code> if it can't be read.
     */
    public static boolean isProcessRunning(String processName) {
        try {
            // Uses this process's own pid with the caller's name. Any exception while building it
            // reports false.
            AndroidAppProcess myInfo = new AndroidAppProcess(android.os.Process.myPid(), processName);
            return myInfo.running;
        } catch (Exception e) {
            PushLog.error(TAG, "Error finding our own process", e);
            return false;
        }
    }

    //通过反射机制来获取进程名称
    public static String getCurrentProcessNameByReflection() {
        try {
            // Passing false skips static initialization of ActivityThread. The static
            // currentProcessName is then invoked with a null receiver.
            Class<?> activitThreadClass = Class.forName("android.app.ActivityThread", false,Application.class.getClassLoader());
            Method method = activitThreadClass.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            Object result = method.invoke(null);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Throwable e) {
            // Catching Throwable turns any reflection failure, Errors included, into the
            // empty-string result.
            e.printStackTrace();
        }
        // Returns an empty string when the lookup fails or yields a non-String.
        return "";
    }

    public static List<ProcessInfo> getRunningProcesses() {
        List<ProcessInfo> processes = new ArrayList<ProcessInfo>();
        try {
            File procDir = new File("/proc");
            // listFiles returns null if /proc cannot be listed. Iterating that null throws, the
            // throw is caught below, and an empty list is returned.
            for (File procEntryFile : procDir.listFiles()) {
                if (procEntryFile.isDirectory()) {
                    int pid;
                    try {
                        // Only numeric entries are pids: "1234" parses, while an entry such as
                        // "self" throws and is skipped.
                        pid = Integer.parseInt(procEntryFile.getName());
                    } catch (NumberFormatException e) {
                        continue;
                    }

                    try {
                        ProcessInfo processInfo = new ProcessInfo(pid);
                        processes.add(processInfo);
                    } catch (IOException e) {
                        // A pid whose info cannot be read is logged and left out, and the scan
                        // continues.
                        PushLog.error(TAG, "Error reading from /proc/" + pid + ".", e);
                    }
                }
            }
        } catch (Exception e) {
            // Any other exception ends the scan and returns the processes collected so far.
            PushLog.error(TAG, "Error getRunningProcesses");
        }
        return processes;
    }

    public static String getCurrentProcessName() {
        //Android9以上使用系统API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // Application.getProcessName exists only from API 28. A null or empty result falls
                // through to the next source.
                String processName = Application.getProcessName();
                if (!TextUtils.isEmpty(processName)) return processName;
            } catch (Exception e) {
                PushLog.error(TAG, "getCurrentProcessName error.", e);
            }
        }

        try {
            ProcessInfo myInfo = new ProcessInfo(android.os.Process.myPid());
            // The name is returned as is, even if null or empty. Only an exception moves on to
            // reflection.
            return myInfo.name;
        }catch (Exception e) {
            PushLog.error(TAG, "getCurrentProcessName error.", e);
        }

        return getCurrentProcessNameByReflection();
    }

}
