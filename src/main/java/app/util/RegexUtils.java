package app.util;

import java.util.regex.Pattern;

/**
 * 正则解析相关
 */
public final class RegexUtils {

    /**
     * 文本是否完整匹配正则
     *
     * @param text    文本
     * @param pattern 正则
     * @return true:是 反之否
     */
    public static boolean matches2(String text, String pattern) {
        // The whole text must match. The pattern is compiled on every call.
        return Pattern.compile(pattern).matcher(text).matches();
    }
}
