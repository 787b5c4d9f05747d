/*
 * Prints any value to standard output behind a fixed level prefix, for example LogE("x") prints
 * "[java-tbnr-error]x".
 */
package com.pingan.eimasrengine.tbnr;

import androidx.annotation.Keep;

@Keep
public class TBNR_Log{
    public static <T> void Log(T log)
    {
        System.out.println("[java-tbnr]"+log);
    }
    public static <T> void LogD(T log)
    {
        System.out.println("[java-tbnr-debug]"+log);
    }
    public static <T> void LogE(T log)
    {
        System.out.println("[java-tbnr-error]"+log);
    }
    public static <T> void LogW(T log)
    {
        System.out.println("[java-tbnr-warn]"+log);
    }
}
