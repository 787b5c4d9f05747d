/*
 * Helpers for strings, chiefly for splitting text to be spoken into pieces no longer than
 * CommonConstants.CUT_TTS_HTTP_LENTH. cutSentence drives the split. On each pass it takes a cut
 * point from getLabelCutPoint when polyphonic support is on, or else from getCutPoint. getCutPoint
 * picks the last punctuation mark and lets processDecimalPoint move the cut off a number. Each
 * piece is then stripped by specialWordEncode. Most methods first offer their arguments to
 * PatchDispatcher with the shared changeQuickRedirect; when the result is marked supported they
 * return it instead of running their own body.
 */
package com.pingan.aicertification.util;

import com.garnonia.base.utils.CommonConstants;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @describe:TTS-process
 */
public final class StringUtil {

    /**
     * The one mark that processDecimalPoint treats as a possible decimal point rather than a
     * sentence end.
     */
    public static final String DECIMALPOINT = ".";
    /**
     * Passed to each PatchDispatcher call in this class; the returned isSupported flag decides
     * whether a method's own body runs.
     */
    public static PatchChange changeQuickRedirect;
    /**
     * Break marks searched by getCutPoint; the cut falls just after the rightmost one found. The
     * array is public and mutable, so changing it changes where text is split.
     */
    public static String[] SYMBOL = new String[]{"。", ".", "，", ";", "；", "、", "》", "]", "?", "？", "!", "！",
            "%", ":", "："};
    /**
     * Matches a run of digits at the very end of the input; processDecimalPoint uses its start to
     * find where a number before a dot begins.
     */
    private static final Pattern PATTERN = Pattern.compile("\\d+$");
    /**
     * Matches a [[name:...]] label whose inner text holds no square brackets; getLabelCutPoint
     * uses it to avoid cutting through a label.
     */
    private static final Pattern LABEL_PATTERN = Pattern.compile("\\[\\[name:[^\\[\\]]+]]");

    private StringUtil() {
    }

    /**
     * Returns null for null or zero-length input and the input itself otherwise, so "" becomes
     * null while " " is kept.
     */
    public static String emptyToNull(final String str) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{str}, null, changeQuickRedirect, true, 7899,
                new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return isNullOrEmpty(str) ? null : str;
    }

    public static String nullToEmpty(final String str) {
        return str == null ? "" : str;
    }

    /**
     * True only for null or zero length; whitespace-only text counts as non-empty.
     */
    public static boolean isNullOrEmpty(final String str) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{str}, null, changeQuickRedirect, true, 7900,
                new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        return str == null || str.length() == 0;
    }

    /**
     * Prepends padChar until the result has minLength chars, e.g. ("7", 3, '0') gives "007". A
     * string already that long, or a minLength of zero or less, comes back unchanged. str must not
     * be null.
     */
    public static String padStart(final String str, final int minLength, final char padChar) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{str, new Integer(minLength), new Character(padChar)}, null, changeQuickRedirect, true, 7901, new Class[]{String.class, Integer.TYPE, Character.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (str.length() >= minLength) {
            return str;
        }
        // Capacity is minLength because the result is exactly that long once padding is added.
        StringBuilder sb = new StringBuilder(minLength);
        for (int i = str.length(); i < minLength; i++) {
            sb.append(padChar);
        }
        sb.append(str);
        return sb.toString();
    }

    /**
     * Like padStart but puts the padding after str, e.g. ("7", 3, '0') gives "700".
     */
    public static String padEnd(final String str, final int minLength, final char padChar) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{str, new Integer(minLength), new Character(padChar)}, null, changeQuickRedirect, true, 7902, new Class[]{String.class, Integer.TYPE, Character.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (str.length() >= minLength) {
            return str;
        }
        StringBuilder sb = new StringBuilder(minLength);
        sb.append(str);
        for (int i = str.length(); i < minLength; i++) {
            sb.append(padChar);
        }
        return sb.toString();
    }

    /**
     * Builds str repeated count times by doubling. With "ab" and 3, size is 6; the loop copies
     * "ab" to give "abab" and stops at n = 4, and the last copy adds the remaining 2 chars for
     * "ababab".
     */
    public static String repeat(final String str, final int count) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{str, new Integer(count)}, null, changeQuickRedirect, true, 7903, new Class[]{String.class, Integer.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Count 0 gives an empty string, and count 1 returns str itself without copying.
        if (count <= 1) {
            return count == 0 ? "" : str;
        }
        final int len = str.length();
        // The product is formed in long so that a size past the int range is detected instead of
        // wrapping; the check below throws when the cast loses bits.
        final long longSize = (long) len * (long) count;
        final int size = (int) longSize;
        if (size != longSize) {
            throw new ArrayIndexOutOfBoundsException("Required array size too large: " + longSize);
        }
        final char[] array = new char[size];
        str.getChars(0, len, array, 0);
        int n;
        // Each pass copies the filled prefix right after itself, doubling the filled length n
        // while a full copy still fits.
        for (n = len; n < size - n; n <<= 1) {
            System.arraycopy(array, 0, array, n, n);
        }
        // Fills the remaining tail, at most n chars, from the start of the array.
        System.arraycopy(array, 0, array, n, size - n);
        return new String(array);
    }

    /**
     * Splits inputString into pieces of length chars, the last possibly shorter. The piece count
     * is rounded up, e.g. 10 chars with length 4 gives 3 pieces. length must be above zero or the
     * division throws.
     */
    public static List<String> getStrList(String inputString, int length) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{inputString, new Integer(length)}, null, changeQuickRedirect, true, 7904, new Class[]{String.class, Integer.TYPE}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        int size = inputString.length() / length;
        if (inputString.length() % length != 0) {
            size = size + 1;
        }
        return getStrList(inputString, length, size);
    }

    /**
     * Takes size consecutive pieces of length chars. For "abcdefghij", 4 and 3 the ranges are
     * [0,4), [4,8) and [8,12), the last clamped by substring to "ij". A size larger than needed
     * adds "" when a start equals the length, and null once it passes it.
     */
    public static List<String> getStrList(String inputString, int length,
                                          int size) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{inputString, new Integer(length), new Integer(size)}, null, changeQuickRedirect, true, 7905, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<String> list = new ArrayList<>();
        for (int index = 0; index < size; index++) {
            String childStr = substring(inputString, index * length,
                    (index + 1) * length);
            list.add(childStr);
        }
        return list;
    }

    /**
     * The third argument is used as an exclusive end index. A start past the end returns null, and
     * an end past the end is clamped to the string length. Other bad bounds reach String.substring
     * and throw.
     */
    public static String substring(String str, int f_startPos, int f_length) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{str, new Integer(f_startPos), new Integer(f_length)}, null, changeQuickRedirect, true, 7906, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (f_startPos > str.length()) {
            return null;
        } else if (f_length > str.length()) {
            return str.substring(f_startPos, str.length());
        } else {
            return str.substring(f_startPos, f_length);
        }
    }

    /**
     * Cuts input into consecutive slices whose sizes are given as decimal strings, e.g. "abcdef"
     * with {"2","3"} gives "ab" and "cde", and "f" is not returned. A non-numeric size throws
     * NumberFormatException, and sizes adding up past the input length throw from substring.
     */
    public static List<String> getSliceContent(String input, String[] lengthes) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{input, lengthes}, null, changeQuickRedirect, true, 7909, new Class[]{String.class, String[].class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<String> list = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < lengthes.length; ++i) {
            list.add(input.substring(start,
                    start + Integer.parseInt(lengthes[i])));
            start += Integer.parseInt(lengthes[i]);
        }
        return list;
    }

    /**
     * Loops while the remainder is longer than CUT_TTS_HTTP_LENTH, each pass removing one piece
     * from the front, then adds what is left as the last piece. Pieces are whitespace-stripped
     * only after their length has been judged.
     */
    public static List<String> cutSentence(String content) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{content}, null, changeQuickRedirect, true, 7908, new Class[]{String.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        // Read once per call, so a change made while the loop runs is not seen.
        boolean isPoly = CommonConstants.isSupportPolyphonic();
        List<String> list = new ArrayList<>();
        int length = content.length();
        while (length > CommonConstants.CUT_TTS_HTTP_LENTH) {
            if (isPoly) {
                // A positive result means a label crosses the length limit; the piece ends just
                // before that label so the label stays whole in the next piece. Zero falls through
                // to punctuation cutting.
                int index1 = getLabelCutPoint(content);
                if (index1 > 0) {
                    list.add(specialWordEncode(content.substring(0, index1)));
                    content = content.substring(index1);
                    length = content.length();
                    continue;
                }
            }
            // Only the first CUT_TTS_HTTP_LENTH chars are searched, so a piece is never longer
            // than that. With a positive limit getCutPoint returns at least 1, so each pass
            // shortens content.
            int index = getCutPoint(content.substring(0, CommonConstants.CUT_TTS_HTTP_LENTH));
            list.add(specialWordEncode(content.substring(0, index)));
            content = content.substring(index);
            length = content.length();
        }
        // The remainder, at most CUT_TTS_HTTP_LENTH chars, becomes the last piece; an empty
        // content gives a list holding one empty string.
        list.add(specialWordEncode(content));
        return list;
    }

    /**
     * Walks label matches from the left and returns the start of the first label that begins
     * before CUT_TTS_HTTP_LENTH and ends after it; with a limit of 100, a label spanning 95 to 110
     * gives 95. The scan stops at the first label starting at or past the limit. A result of 0
     * means no label crosses, which is also what a crossing label starting at 0 yields.
     */
    private static int getLabelCutPoint(final String content) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{content}, null, changeQuickRedirect, true, 7907, new Class[]{String.class},
                Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        Matcher matcher = LABEL_PATTERN.matcher(content);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (start < CommonConstants.CUT_TTS_HTTP_LENTH) {
                if (end > CommonConstants.CUT_TTS_HTTP_LENTH) {
                    return start;
                }
            } else {
                break;
            }
        }
        return 0;
    }

    /**
     * Finds the position just after the rightmost break mark in curText, ignoring a mark at
     * position 0. For "ab;cd:ef" the ';' is at 2 and the ':' at 5, so the result is 6.
     */
    private static int getCutPoint(String curText) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{curText}, null, changeQuickRedirect, true, 7910, new Class[]{String.class},
                Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        String sign = "";
        int index = 0;
        for (String s : Arrays.asList(SYMBOL)) {
            if (curText.contains(s)) {
                int s_index = curText.lastIndexOf(s);
                // A later position replaces an earlier one, so across all symbols the rightmost
                // mark wins.
                if (s_index > 0 && s_index + 1 > index) {
                    sign = s;
                    index = s_index + 1;
                }
            }
        }
        // May move a cut made after '.' back to the start of the number before it.
        index = processDecimalPoint(index, sign, curText);
        // No usable mark, or a number that starts at position 0, leaves 0, so the text is cut hard
        // at the length limit.
        if (index == 0) {
            index = CommonConstants.CUT_TTS_HTTP_LENTH;
        }
        return index;
    }

    /**
     * 根据处理小数点问题
     */
    private static int processDecimalPoint(int index, String sign, String curText) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{new Integer(index), sign, curText}, null,
                changeQuickRedirect, true, 7911, new Class[]{Integer.TYPE, String.class, String.class},
                Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // Applies only when a cut was found after '.'. If the text before the dot ends in digits,
        // the cut moves to where those digits begin so a number is not split. For "abc 12.5" the
        // dot is at 6 and index is 7; "abc 12" ends in digits starting at 4, so the cut becomes 4
        // and "12.5" starts the next piece.
        if (index != 0 && DECIMALPOINT.equals(sign)) {
            // index - 1 is the dot's own position, so the dot is left out of the digit search.
            String cutSubString = curText.substring(0, index - 1);
            Matcher matcher = PATTERN.matcher(cutSubString);
            if (matcher.find()) {
                index = matcher.start();
            }
        }
        return index;
    }

    /**
     * Removes every whitespace char and also every '*', since the * inside the character class is
     * literal; "a * b\n" becomes "ab".
     */
    public static String specialWordEncode(String in) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{in}, null, changeQuickRedirect,
                true, 7912, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return in.replaceAll("[\\s*\t\n\r]", "");
    }
}
