/*
 * Reports whether a class can be loaded by name, and logs the outcome.
 */
package com.pingan.papush.push.util;

import com.pingan.papush.base.PushLog;

/**
 * 判断某个类是否存在
 * classname类的全路径名
 * true表示存在
 * false表示不存在
 */
public class ClassUtils {

    public static boolean isClassExist(String className) {
        try {
            // Class.forName also initializes the class, so an error during static initialization
            // also reports false.
            Class.forName(className);
            PushLog.info("PAPush.ClassUtil", "isClassExist:" + className + " is exists");
            return true;
        } catch (Throwable e) {
            PushLog.error("PAPush.ClassUtil", e.toString());
            PushLog.info("PAPush.ClassUtil", "isClassExist:" + className + " is not exists");
        }
        return false;
    }

}
