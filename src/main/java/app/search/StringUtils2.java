/*
 * Collects static helpers called without an instance: string and number checks, money, count and
 * price formatting, a small evaluator for fee expressions, dates against a server-corrected clock,
 * screen-size conversions, bitmap work, input validation, device and session state, and AES
 * encoding of stored text. Many public methods are aliases that forward to a single
 * implementation, so changing that implementation changes every alias. State outlives a call in
 * three places: the click timestamps, the cached thread pool, and values kept through
 * LocalStoreUtils under fixed keys such as "timeOffset", "deviceId" and "isLogin".
 */
package app.search;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.tools.LocalStoreUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.http.SessionManager;
import app.log.Logger2;
import app.util.NetworkUtils;

/**
 * The app's shared helpers for text, numbers, dates, sizes, device and session state, reached
 * by every screen under one name.
 */
public class StringUtils2 {
    /**
     * A cached pool creates threads on demand and reuses idle ones; getExecutor and getThreadPool
     * both return this same instance.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final String DATE = "yyyy-MM-dd";
    /**
     * Both patterns are always used with Locale.CHINA and the device's default time zone.
     */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static long lastClickTime;
    /**
     * One id and time pair serves the whole process, so a click on a different view starts a new
     * window.
     */
    private static int lastClickId;

    // ---------- text ----------

    public static boolean isEmpty(String str) {
        // Whitespace counts as content: " " is not empty here, though isBlank calls it blank.
        return str == null || str.length() == 0;
    }

    /**
     * Returns exactly what isEmpty returns.
     */
    public static boolean E0(String str) {
        return isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * trim strips every character up to U+0020, so tabs and newlines alone count as blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** Blank, or the text "null" as servers send for an absent value. */
    public static boolean isBlankOrNull(String str) {
        // isBlank runs first and has already ruled out null before trim is called. " NULL " counts
        // as null text because case is ignored.
        return isBlank(str) || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isNullOrEmpty(String str) {
        // Same test as isBlankOrNull, so the text "null" also counts as empty.
        return isBlankOrNull(str);
    }

    public static boolean isNull(String str) {
        // Exact and case-sensitive with no trimming: "NULL" and " null" give false, and so does
        // "".
        return str == null || "null".equals(str);
    }

    /**
     * 字符串为null、空字符串或去掉首尾空格后为"null"时返回true
     */
    public static boolean isNullString(final String str0) {
        // TextUtils.isEmpty covers null and "". Unlike isBlankOrNull, the match is case-sensitive,
        // and spaces alone give false: "   " trims to "", which is not "null".
        if (!TextUtils.isEmpty(str0)) {
            return str0.trim().equals("null");
        }
        return true;
    }

    public static String safeString(String str) {
        return str == null ? "" : str;
    }

    public static String nullToEmpty(String str) {
        return safeString(str);
    }

    public static String join(List<String> items) {
        // Joins with a bare comma, so ["a","b"] gives "a,b"; an empty list also gives "".
        return items == null ? "" : TextUtils.join(",", items);
    }

    // ---------- resources ----------

    public static String getString(int resId) {
        // Reads through the application instance, so callers need no Activity. All five aliases
        // below end up here.
        return CMUApplication.getInstance().getString(resId);
    }

    public static String getResString(int resId) {
        return getString(resId);
    }

    public static String getStringById(int resId) {
        return getString(resId);
    }

    public static String getStringRes(int resId) {
        return getString(resId);
    }

    public static String getEventId(int resId) {
        return getString(resId);
    }

    public static String Y(int resId) {
        return getString(resId);
    }

    // ---------- numbers ----------

    public static int parseInt(String value) {
        // -1 is returned for empty or unparsable text, so a real "-1" cannot be told apart from a
        // failure.
        return parseIntOrDefault(value, -1);
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // Integer.parseInt does not trim, so " 5" falls through to the default. Overflow
                // such as "9999999999" is caught and logged the same way.
                return Integer.parseInt(value);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return defaultValue;
    }

    public static int toInt(String value) {
        return parseIntOrDefault(value, 0);
    }

    public static float parseFloat(String value, float defaultValue) {
        // Unlike parseIntOrDefault, blank text is rejected and the value is trimmed, so " 2.5 "
        // gives 2.5. Only NumberFormatException is caught.
        if (!isBlank(value)) {
            try {
                return Float.parseFloat(value.trim());
            } catch (NumberFormatException e) {
                Logger2.logException(e);
            }
        }
        return defaultValue;
    }

    public static double add(double a, double b) {
        // BigDecimal.valueOf goes through Double.toString, so add(0.1, 0.2) gives 0.3 instead of
        // 0.30000000000000004. The other three helpers work the same way.
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double subtract(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double divide(double a, double b, int scale) {
        // Rounds half up at the given scale: divide(2, 3, 2) gives 0.67. A zero divisor throws
        // ArithmeticException from BigDecimal.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Two decimals, grouped by thousands: 12345.6 gives "12,345.60". */
    public static String formatMoney(double amount) {
        // DecimalFormat uses the default locale's symbols and half-even rounding. A new instance
        // is made per call because the class is not thread-safe.
        return new DecimalFormat("#,##0.00").format(amount);
    }

    public static String formatMoney(Double amount) {
        // A null amount gives "" rather than "0.00".
        return amount == null ? "" : formatMoney(amount.doubleValue());
    }

    public static String formatAmount(double amount) {
        // No grouping: 12345.6 gives "12345.60".
        return new DecimalFormat("0.00").format(amount);
    }

    public static String formatAmount(String amount) {
        // Blank or "null" text gives "0.00". Unparsable text such as "abc" comes back unchanged,
        // while a number is trimmed and formatted.
        if (isBlankOrNull(amount)) {
            return "0.00";
        }
        try {
            return formatAmount(Double.parseDouble(amount.trim()));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /** Drops a trailing ".0"/".00": 12.50 gives "12.5", 12.00 gives "12". */
    public static String formatPrice(double price) {
        return new DecimalFormat("0.##").format(price);
    }

    public static String formatPrice(String price) {
        try {
            // Null makes Double.parseDouble throw NullPointerException, which the catch turns into
            // "". Other unparsable text comes back unchanged.
            return formatPrice(Double.parseDouble(price));
        } catch (Exception e) {
            return safeString(price);
        }
    }

    public static String toPriceText(String price) {
        // "12.50" gives "￥12.5", and unparsable text keeps its form after the sign.
        return "￥" + formatPrice(price);
    }

    /** Counts from ten thousand up in 万 with one decimal: 12345 gives "1.2万". */
    public static String formatCount(long count) {
        // Anything below 10000, negatives included, prints as a plain number. 15000 gives "1.5万",
        // and 99999 gives 9.9999, which rounds to "10万".
        if (count < 10000) {
            return String.valueOf(count);
        }
        return new DecimalFormat("0.#").format(count / 10000.0) + "万";
    }

    public static String formatCount(int count) {
        return formatCount((long) count);
    }

    public static String formatLikeCount(int count) {
        return formatCount(count);
    }

    public static String toCountText(int count) {
        return formatCount(count);
    }

    public static String formatNumber(String number) {
        try {
            // Text is trimmed. Null or unparsable text, including a decimal such as "1.5", gives
            // "0".
            return formatCount(Long.parseLong(number.trim()));
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Applies a fee expression to an amount: each letter name in the expression (x, amount...)
     * stands for the amount; + - * / and brackets are worked out; two decimals come back.
     */
    public static String applyExpression(String amount, String expression) {
        if (isBlank(expression)) {
            return "";
        }
        // Every run of letters or underscores becomes the bracketed amount. With amount "100",
        // "x*0.05+2" becomes "(100)*0.05+2", which evaluates to 7.0 and returns "7.00".
        String formula = expression.replaceAll("[A-Za-z_]+", "(" + amount + ")");
        // Spaces are removed before parsing. Parse errors are not caught here and reach the
        // caller.
        return formatAmount(new Arithmetic(formula.replace(" ", "")).parse());
    }

    /**
     * Recursive-descent evaluator over the text, with pos as one cursor shared by every level. sum
     * handles + and -, product handles * and /, and factor handles numbers, signs and brackets, so
     * "2+3*4" gives 14.
     */
    static final class Arithmetic {
        final String text;
        int pos;

        Arithmetic(String text) {
            this.text = text;
        }

        double parse() {
            double value = sum();
            // Text left over after the top-level sum is rejected: in "2)3", parsing stops at ')'
            // and throws.
            if (pos != text.length()) {
                throw new IllegalArgumentException(text);
            }
            return value;
        }

        double sum() {
            double value = product();
            while (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                // The operator is consumed before the right operand is read, and the loop folds
                // left, so "8-2-1" gives 5.
                value = text.charAt(pos++) == '+' ? value + product() : value - product();
            }
            return value;
        }

        double product() {
            double value = factor();
            while (pos < text.length() && (text.charAt(pos) == '*' || text.charAt(pos) == '/')) {
                // Division is done in doubles, so a zero divisor yields Infinity or NaN instead of
                // an exception.
                value = text.charAt(pos++) == '*' ? value * factor() : value / factor();
            }
            return value;
        }

        double factor() {
            // A leading minus applies to the next factor only and may repeat: "--3" gives 3.
            if (text.charAt(pos) == '-') {
                pos++;
                return -factor();
            }
            if (text.charAt(pos) == '(') {
                pos++;
                double value = sum();
                // Steps over the character after the inner sum, which is taken to be the closing
                // bracket.
                pos++;
                return value;
            }
            int start = pos;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            // An empty run throws NumberFormatException, as in "2*+3". Text that ends where a
            // factor is expected, as in "2+", throws StringIndexOutOfBoundsException at the charAt
            // above.
            return Double.parseDouble(text.substring(start, pos));
        }
    }

    // ---------- dates and times ----------

    /** Now, corrected by the server-local offset that the main screen stores ("timeOffset"). */
    public static long getCurrentTime(Context context) {
        // The offset is added to the device clock: 1000 ms local with an offset of -200 gives 800.
        return System.currentTimeMillis() + LocalStoreUtils.instance.getLong("timeOffset");
    }

    public static String getCurrentDateTime(Context context) {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(getCurrentTime(context)));
    }

    public static String getCurrentDate(Context context) {
        return new SimpleDateFormat(DATE, Locale.CHINA).format(new Date(getCurrentTime(context)));
    }

    /** The time that relative dates ("今天", "N分钟前") are reckoned from: now, server-corrected. */
    public static long getDateReference(Context context) {
        return getCurrentTime(context);
    }

    public static long getTimeFormat(Context context) {
        return getCurrentTime(context);
    }

    public static long getTimeReference(Context context) {
        return getCurrentTime(context);
    }

    /** A day relative to now: "今天", "昨天", else "yyyy-MM-dd". */
    public static String formatDate(long time, long now) {
        // Both times are cut to midnight first, so 23:59 on the previous day against 00:01 today
        // gives 1 day and "昨天". A future day gives a negative count and falls back to the date.
        long days = (dayStart(new Date(now)) - dayStart(new Date(time))) / (24 * 3600 * 1000L);
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "昨天";
        }
        return new SimpleDateFormat(DATE, Locale.CHINA).format(new Date(time));
    }

    /** A moment relative to now: "刚刚", "N分钟前", "N小时前", "昨天", else "yyyy-MM-dd". */
    public static String formatTime(long time, long now) {
        long passed = now - time;
        // 59,999 ms gives "刚刚", and 125,000 ms gives "2分钟前" because of integer division.
        if (passed >= 0 && passed < 60 * 1000L) {
            return "刚刚";
        } else if (passed >= 0 && passed < 3600 * 1000L) {
            return passed / 60000 + "分钟前";
        } else if (passed >= 0 && dayStart(new Date(now)) <= time) {
            return passed / 3600000 + "小时前";
        }
        return formatDate(time, now);
    }

    public static String formatReleaseTime(long time, long now) {
        return formatTime(time, now);
    }

    /** A millisecond time in the given format; text that is no number comes back as it is. */
    public static String formatTime(String millis, SimpleDateFormat format) {
        // Blank or "null" text gives "", and the number is trimmed before parsing.
        if (isBlankOrNull(millis)) {
            return "";
        }
        try {
            return format.format(new Date(Long.parseLong(millis.trim())));
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    public static String formatTime(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    public static String formatTime(String millis) {
        return formatTime(millis, new SimpleDateFormat(DATE_TIME, Locale.CHINA));
    }

    public static String formatDate(String millis, SimpleDateFormat format) {
        return formatTime(millis, format);
    }

    public static String formatDate(String millis) {
        return formatTime(millis, new SimpleDateFormat(DATE, Locale.CHINA));
    }

    public static String formatTimestamp(String millis) {
        return formatDate(millis);
    }

    public static long parseTime(String time, SimpleDateFormat format) {
        try {
            // Any failure, null input included, gives 0. The caller's format decides leniency, and
            // SimpleDateFormat is lenient by default.
            return format.parse(time).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    /** Parses "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; null when none fits. */
    public static Date parseDate(String date) {
        if (isBlank(date)) {
            return null;
        }
        // parse ignores trailing text, so the date-only pattern would also match a full timestamp
        // and drop its time. Trying the longest pattern first keeps hours and minutes, and strict
        // parsing makes a too-long pattern fail instead of rolling over.
        for (String pattern : new String[]{DATE_TIME, "yyyy-MM-dd HH:mm", DATE}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(date.trim());
            } catch (Exception ignored) {
                // next pattern
            }
        }
        return null;
    }

    public static String toMillisString(Date date) {
        // Null becomes "0", so dateToTimestamp of unparsable text gives "0".
        return date == null ? "0" : String.valueOf(date.getTime());
    }

    public static String dateToTimestamp(String date) {
        return toMillisString(parseDate(date));
    }

    /**
     * The days from the second date through the first (both "yyyy-MM-dd..."), both counted: the
     * same day gives 1, the first a day later 2, a day earlier 0.
     */
    public static int daysBetween(String to, String from) {
        Date start = parseDate(from);
        Date end = parseDate(to);
        // Unparsable dates give 0, the same result as the first date being one day earlier.
        if (start == null || end == null) {
            return 0;
        }
        // Math.round absorbs daylight-saving hours: a 23-hour day divides to 0.958, which rounds
        // to 1.
        return (int) Math.round((dayStart(end) - dayStart(start)) / (24 * 3600 * 1000.0)) + 1;
    }

    private static long dayStart(Date date) {
        // Uses the device's default time zone, as the relative-date helpers do.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static int getMonthDays() {
        // Reads the device clock, not the server-corrected time from getCurrentTime. getDayOfMonth
        // below does the same.
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** The register date saved at registration ("registerDate"), else now: "yyyy-MM-dd HH:mm:ss". */
    public static String getRegisterDate(Context context) {
        String saved = LocalStoreUtils.instance.getString("registerDate");
        // A saved value shorter than ten characters (the length of a yyyy-MM-dd date) is ignored
        // in favour of now.
        if (!isBlank(saved) && saved.length() >= 10) {
            return saved;
        }
        return getCurrentDateTime(context);
    }

    // ---------- sizes ----------

    public static float dip2px(Context context, double dp) {
        // The 0.5 makes a later int cast round to the nearest pixel: 5dp at density 1.5 gives 8.0,
        // which dp2px turns into 8.
        return (float) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, double dp) {
        return (int) dip2px(context, dp);
    }

    public static double dpToPx(Context context, double dp) {
        // Returns the value with the 0.5 already added, without truncation.
        return dip2px(context, dp);
    }

    /** A size on the 750-wide design, scaled to the screen's width: 560 is 806 px on a 1080-pixel screen. */
    public static double dipToPx(Context context, double dp) {
        return dp * context.getResources().getDisplayMetrics().widthPixels / 750;
    }

    public static double dp2pxExact(Context context, double dp) {
        // No rounding term: 5dp at density 1.5 gives exactly 7.5.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int pxToDp(Context context, float px) {
        // 8px at density 1.5 gives 5.33 plus 0.5, which truncates to 5.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        // Width in the current orientation, read from the application's resources.
        return CMUApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /** Sets the view's height to keep the design's width:height over the screen width. */
    public static void scaleViewSize(Context context, View view, int designWidth, int designHeight) {
        // The view must already have layout params, or this throws. Multiplying before dividing
        // keeps integer precision: a 750×300 design on a 1080-pixel screen gives a height of 432.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        params.width = width;
        params.height = width * designHeight / designWidth;
        view.setLayoutParams(params);
    }

    /** The summed height of every item and divider of the list. */
    public static int getTotalHeightofListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item is built fresh with no recycled view and measured without limits, so the
            // cost grows with the number of items.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        // Dividers sit only between items: three items add two divider heights.
        return total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
    }

    public static int getScrollOffset(ListView listView) {
        // Returns the full content height from getTotalHeightofListView, not the current scroll
        // position.
        return getTotalHeightofListView(listView);
    }

    public static int getListScrollRange(ListView listView) {
        return getTotalHeightofListView(listView);
    }

    /** How far the list has scrolled: the rows above the first visible one plus its hidden top. */
    public static int getScrollDistance(AbsListView listView) {
        View first = listView.getChildAt(0);
        if (first == null) {
            return 0;
        }
        // Treats every row as tall as the first visible one: first position 4, row height 100 and
        // top -30 give 430.
        return listView.getFirstVisiblePosition() * first.getHeight() - first.getTop();
    }

    // ---------- images ----------

    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect. NO_WRAP keeps the Base64 output
        // on one line.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** A bitmap from an http(s) address or a file path; null when it can't be read. */
    public static Bitmap decodeBitmap(String path) {
        try {
            if (isUrl(path)) {
                // Reads the network on the calling thread, which Android forbids on the main
                // thread. That exception is caught and logged like any other.
                try (InputStream in = new URL(path).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    public static Bitmap resizeRounded(int width, int height, Bitmap source, float cornerRadius) {
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rounded rectangle is drawn first as the mask. Only then is SRC_IN set, so the bitmap
        // keeps only the pixels inside the corners.
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaled, null, new Rect(0, 0, width, height), paint);
        return output;
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other URIs are asked for their media data column. A null cursor, an empty cursor or a
        // failed query falls back to the URI's own path.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return uri.getPath();
    }

    // ---------- checks ----------

    public static boolean isUrl(String str) {
        // The scheme check is case-sensitive, so an upper-case scheme returns false.
        return str != null && (str.startsWith("http://") || str.startsWith("https://"));
    }

    public static boolean isUnavailableUrl(String url) {
        // Trims before checking, so a leading space does not make the URL unavailable.
        return isBlankOrNull(url) || !isUrl(url.trim());
    }

    public static boolean hasTimeLabelPlaceholder(String url) {
        // Matches the placeholder in raw form or percent-encoded, where %23 stands for '#'.
        return url != null && (url.contains("%23%23TIMELABEL%23%23") || url.contains("##TIMELABEL##"));
    }

    public static boolean isPhoneNumber(String str) {
        // Eleven digits starting with 1, nothing else allowed.
        return str != null && Pattern.matches("^1\\d{10}$", str);
    }

    public static boolean isMobileNo(String str) {
        return isPhoneNumber(str);
    }

    public static boolean isValidMobile(String str) {
        return isPhoneNumber(str);
    }

    public static boolean isValidEmail(String str) {
        // The domain part needs at least one dot.
        return str != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str);
    }

    /** Chinese names of 2 to 15 characters, a middle dot allowed inside. */
    public static boolean isValidName(String str) {
        // The middle dot may appear only between two characters, never first or last.
        return str != null && Pattern.matches("^[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]{0,13}[\\u4e00-\\u9fa5]$", str);
    }

    /** An 18-digit resident ID (last may be X) whose check digit is right, or a 15-digit one. */
    public static boolean isValidIdCard(String id) {
        if (id == null) {
            return false;
        }
        if (Pattern.matches("^\\d{15}$", id)) {
            return true;
        }
        if (!Pattern.matches("^\\d{17}[\\dXx]$", id)) {
            return false;
        }
        // Each of the first 17 digits is multiplied by its weight and the products are summed. The
        // sum mod 11 indexes checks, so a remainder of 2 requires an X (or x) as the last
        // character.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == checks.charAt(sum % 11);
    }

    /** "" when the password has 8 to 16 characters with letters and digits; else what is wrong. */
    public static String getPasswordError(String password) {
        // The length is checked first, so null and too-short input both get the length message.
        if (password == null || password.length() < 8 || password.length() > 16) {
            return "密码长度为8-16位";
        }
        // Needs at least one ASCII letter and one digit anywhere; other characters are allowed, so
        // "abcdefgh" fails this test.
        if (!Pattern.matches("^(?=.*[A-Za-z])(?=.*\\d).*$", password)) {
            return "密码须同时包含字母和数字";
        }
        return "";
    }

    public static String validatePasswords(String password, String confirmPassword) {
        String error = getPasswordError(password);
        if (error.length() > 0) {
            return error;
        }
        // The confirmation is compared only after the first password passes getPasswordError.
        if (!password.equals(confirmPassword)) {
            return "两次输入的密码不一致";
        }
        return "";
    }

    public static boolean isMasked(String str) {
        return str != null && str.contains("*");
    }

    /** Keeps the first character: "张三丰" gives "张**". */
    public static String maskName(String name) {
        if (isEmpty(name)) {
            return "";
        }
        // Takes the first UTF-16 unit: "AB" gives "A*", and a single character comes back
        // unchanged.
        StringBuilder masked = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            masked.append('*');
        }
        return masked.toString();
    }

    /** "13812345678" gives "138****5678". */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return safeString(mobile);
        }
        // Text of 11 or more characters keeps its first three and last four; text shorter than 11,
        // or null, comes back as is or as "".
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public static boolean isFastClick(View view) {
        return isFastClick(view, 500L);
    }

    /** True when the same view was clicked again within the interval. */
    public static boolean isFastClick(View view, long interval) {
        long now = System.currentTimeMillis();
        int id = view == null ? 0 : view.getId();
        boolean fast = id == lastClickId && now - lastClickTime < interval;
        // Updated on every call, fast or not. Clicks on one view at 0, 300 and 600 ms give false,
        // true, true, because each gap is measured from the previous click.
        lastClickTime = now;
        lastClickId = id;
        return fast;
    }

    // ---------- track codes ----------

    public static String getSourceType(String detailsType) {
        // This helper and the mapping helpers below only turn null into "", some also trimming, so
        // they never return null.
        return safeString(detailsType);
    }

    public static String toSourceType(String detailsType) {
        return safeString(detailsType);
    }

    public static String getDetailsTypeCode(String detailsType) {
        return safeString(detailsType);
    }

    public static String toTypeName(String detailsType) {
        return safeString(detailsType);
    }

    public static String normalizeType(String detailsType) {
        return safeString(detailsType).trim();
    }

    public static String formatShareTo(String shareTo) {
        return safeString(shareTo).trim();
    }

    public static String toRecordKey(String shareTo) {
        return safeString(shareTo).trim();
    }

    public static String formatTrackParam(String code) {
        return safeString(code);
    }

    /** The track data for a share: a JSON object of the event and its source. */
    public static String buildTdData(String eventId, String eventName, String title, String sourceName,
                                     String sourceId, String sourceType) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            // org.json drops a key whose value is null, so eventId, eventName or title may be
            // absent. The three source fields pass through safeString and are always present.
            json.put("eventId", eventId);
            json.put("eventName", eventName);
            json.put("title", title);
            json.put("oppoSourceName", safeString(sourceName));
            json.put("oppoSourceId", safeString(sourceId));
            json.put("oppoSourceType", safeString(sourceType));
        } catch (org.json.JSONException e) {
            Logger2.logException(e);
        }
        return json.toString();
    }

    // ---------- threads ----------

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static ExecutorService getThreadPool() {
        return EXECUTOR;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // ---------- device, network ----------

    /** One id for this install, made once and kept ("deviceId"). */
    public static String getDeviceId(Context context) {
        // The first call picks the id and stores it, and later calls return the stored value. A
        // blank ANDROID_ID is replaced by a random UUID without dashes, 32 hex characters.
        String id = LocalStoreUtils.instance.getString("deviceId");
        if (isBlank(id)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            id = isBlank(androidId) ? UUID.randomUUID().toString().replace("-", "") : androidId;
            LocalStoreUtils.instance.save("deviceId", id);
        }
        return id;
    }

    public static String K(Context context) {
        return getDeviceId(context);
    }

    /** The id the message (push) server knows this device by. */
    public static String getMsgDeviceId(Context context) {
        // 32 lower-case hex characters from md5 of the device id followed by the package name.
        return md5(getDeviceId(context) + context.getPackageName());
    }

    /**
     * Returns getMsgDeviceId's value.
     */
    public static String R(Context context) {
        return getMsgDeviceId(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean canLoadUrl(Context context) {
        return isNetworkAvailable(context);
    }

    public static String getNetworkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }

    public static void hideKeyboard(Activity activity) {
        // Does nothing when no view in the activity has focus.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void openLocationSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static boolean isAppAlive(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Exact name match: a process named with a suffix after the package name does not
                // count.
                if (process.processName.equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isTopActivity(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ComponentName top = task.getTaskInfo().topActivity;
            // Only this app's tasks are listed, and the top activity must equal the full class
            // name.
            if (top != null && className.equals(top.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** An intent for a class name of this app, or null when there is no such class. */
    public static Intent parseIntent(Context context, String className) {
        try {
            // The name must be fully qualified; a missing class is logged and gives null.
            return new Intent(context, Class.forName(className));
        } catch (ClassNotFoundException e) {
            Logger2.logException(e);
            return null;
        }
    }

    public static Intent resolveIntent(Context context, String className) {
        return parseIntent(context, className);
    }

    public static String readAsset(String name) {
        try (InputStream in = CMUApplication.getInstance().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8; any read or open failure gives "".
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger2.logException(e);
            return "";
        }
    }

    // ---------- session ----------

    public static UserInfoBean getUserInfo() {
        return CMUApplication.getInstance().getUserInfo();
    }

    public static UserInfoBean getCurrentUser() {
        return getUserInfo();
    }

    public static void setLoginMode(String mode) {
        LocalStoreUtils.instance.save("loginMode", mode);
    }

    public static void saveLoginType(String type) {
        LocalStoreUtils.instance.save("loginType", type);
    }

    /** Marks a start that went through to the home screen fully logged in ("homeFlag"). */
    public static void saveFlag(String flag) {
        LocalStoreUtils.instance.save("homeFlag", flag);
    }

    /** The login state follows the token: logged in while one is held. */
    public static void refreshLoginState() {
        // Call after the token changes: any non-empty token stores true.
        LocalStoreUtils.instance.saveBoolean("isLogin", !isEmpty(SessionManager.getToken()));
    }

    // ---------- stored text: AES with a key of this app's package ----------

    public static String encode(Context context, String plain) {
        if (plain == null) {
            return null;
        }
        try {
            // Null input gives null, and any cipher failure is logged and also gives null.
            byte[] data = cipher(context, Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    /** The counterpart of encode; text that isn't encoded comes back as it is. */
    public static String decode(Context context, String stored) {
        if (isEmpty(stored)) {
            return stored;
        }
        try {
            byte[] data = cipher(context, Cipher.DECRYPT_MODE).doFinal(Base64.decode(stored, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, wrong padding or a wrong key all land here, so text stored before
            // encoding reads back unchanged.
            return stored;
        }
    }

    public static String encodeForStorage(Context context, String plain) {
        return encode(context, plain);
    }

    public static String encrypt(Context context, String plain) {
        return encode(context, plain);
    }

    public static String encryptUserInfo(Context context, String plain) {
        return encode(context, plain);
    }

    public static String readString(Context context, String stored) {
        return decode(context, stored);
    }

    private static Cipher cipher(Context context, int mode) throws Exception {
        // SHA-256 of the package name gives 32 bytes: the first 16 are the AES key and the last 16
        // the IV. The same text therefore encodes the same way in every install of this package,
        // and a different package name cannot read it back.
        byte[] key = MessageDigest.getInstance("SHA-256")
                .digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(key, 16, 16));
        return cipher;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Formatter prints a Byte as unsigned, so every byte becomes exactly two hex
                // digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // If the digest is unavailable, the input comes back unhashed.
            return text;
        }
    }

    // ---------- joined from the app's StringUtils ----------

    public static boolean isBlankText(String str) {
        return isBlankOrNull(str);
    }

    /** The first maxLength characters. */
    public static String truncate(String str, int maxLength) {
        // Counts UTF-16 units. Null comes back null, and a negative maxLength makes substring
        // throw.
        return str == null || str.length() <= maxLength ? str : str.substring(0, maxLength);
    }

    public static long getNowMillis(Context context) {
        return getCurrentTime(context);
    }

    public static Long getServerTime(Context context) {
        // The same value as getCurrentTime, boxed.
        return getCurrentTime(context);
    }

    public static String getServerTimeString(Context context) {
        return getCurrentDateTime(context);
    }

    /** The launch time, stored as epoch milliseconds, as "yyyy-MM-dd HH:mm:ss". */
    public static String formatLaunchTime(String millis) {
        return formatTime(millis);
    }

    public static String mapDetailsType(String detailsType) {
        return getSourceType(detailsType);
    }

    public static boolean isActivityRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            // Checks both the base and the top activity of every task, by suffix: "MainActivity"
            // also matches a class named "OtherMainActivity".
            for (ComponentName name : new ComponentName[]{info.baseActivity, info.topActivity}) {
                if (name != null && name.getClassName().endsWith(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }

    /** True when the display has a cut-out (notch). */
    public static boolean isNotchScreen(Activity activity) {
        android.view.WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Insets are null before the decor view is attached, so an early call gives false.
        return insets != null && insets.getDisplayCutout() != null;
    }

    /**
     * Kept apart from the per-view click state: a click on any view counts here.
     */
    private static long lastDoubleClickTime;

    /** True for a second click within 800 ms. */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // The first call compares against 0 and gives false. After that, any call within 800 ms of
        // the one before gives true.
        boolean fast = now - lastDoubleClickTime < 800;
        lastDoubleClickTime = now;
        return fast;
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static String decrypt(Context context, String stored) {
        return decode(context, stored);
    }
}
