package com.pingan.papush.push.oaid;

import java.lang.reflect.Method;

/**
 * Reflection on optional SDKs (the MSA OAID SDK) that may be missing from the app.
 */
class ReflectUtil {

    static boolean hasClass(String className) {
        return loadClass(className) != null;
    }

    /** The class, null when it is not in the app. */
    static Class<?> loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            return null;
        }
    }

    /** The public method, null when the class or the method is missing. */
    static Method getMethod(String className, String name, Class<?>... parameterTypes) {
        Class<?> clazz = loadClass(className);
        if (clazz == null) {
            return null;
        }
        try {
            return clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    static Object invokeMethod(Method method, Object target, Object... args) throws Exception {
        return method.invoke(target, args);
    }
}
