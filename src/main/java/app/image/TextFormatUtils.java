/*
 * Holds shared text helpers and constants: a UTC ISO-8601 timestamp format, XML entity character
 * arrays, an alphanumeric table and a Random. formatNumber shortens large counts with Chinese
 * units.
 */
package app.image;

import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Random;
import java.util.TimeZone;

public class TextFormatUtils {
    public static final DateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    static {
        isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static final char[] xmlQuot = "&quot;".toCharArray();
    public static final char[] xmlApos = "&apos;".toCharArray();
    public static final char[] xmlAmp = "&amp;".toCharArray();
    public static final char[] xmlLt = "&lt;".toCharArray();
    public static final char[] xmlGt = "&gt;".toCharArray();

    //随机字母数组和随机数
    public static char[] alphanumChars = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
            .toCharArray();
    public static MessageDigest digest = null;

    public static Random random = new Random();

    /**
     * Counts from 100000000 up use the 亿 unit, and counts from 10000 up use 万, with at most one
     * decimal place. For example, 123456 gives 12.3万, while 9999 stays 9999.
     */
    public static String formatNumber(int likeNum) {
        Double d = new Double(likeNum);
        String pattern = "#########.#";
        DecimalFormat df = new DecimalFormat(pattern);
        if (d >= 100000000) {
            return df.format(d / 100000000) + "亿";
        } else if (d >= 10000) {
            return df.format(d / 10000) + "万";
        } else {
            return likeNum + "";
        }
    }
}
