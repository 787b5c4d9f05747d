/*
 * Breaks long text into pieces no longer than CommonConstants.CUT_TTS_HTTP_LENTH, preferring to
 * cut right after punctuation. split repeatedly takes a window of that length from the front, asks
 * findSplitIndex where to cut inside it, and strips whitespace from each piece. splitByLengths
 * instead cuts at lengths given by the caller, and isEmpty is a null-or-empty test. Each method
 * first consults PatchDispatcher.proxy and returns its result when isSupport is set.
 */
package detect;

import com.garnonia.base.utils.CommonConstants;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: 切割文本为List
 */
public final class TextSplitter {

    public static PatchChange $redirect;

    /**
     * 分隔符
     */
    public static String[] separators = {"。", ".", "，", ";", "；", "、", "》", "]", "?", "？", "!", "！", "%", ":", "："};

    /**
     * 从文本中提取分隔文本,每个返回元素长度不大于CUT_TTS_HTTP_LENTH
     */
    public static List<String> split(String original) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{original}, null, $redirect, true, 2477, new Class[]{String.class}, List.class);
        if (patchResult.isSupport) {
            return (List) patchResult.result;
        }

        List<String> result = new ArrayList<String>();

        // Every pass removes at least one character, because findSplitIndex returns a separator
        // position plus one (at least 2) or the full window length, so the loop ends; a null
        // original throws NullPointerException here.
        while (original.length() > CommonConstants.CUT_TTS_HTTP_LENTH) {
            //截取子串
            String subOriginal = original.substring(0, CommonConstants.CUT_TTS_HTTP_LENTH);

            //截取长度
            int iCutIdx = findSplitIndex(subOriginal);

            //分割文本
            String part = original.substring(0, iCutIdx);
            //循环中移出
            original = original.substring(iCutIdx);

            // Whitespace is stripped after cutting, so a piece can come out shorter than its cut,
            // or empty if it held only whitespace.
            result.add(stripWhitespace(part));
        }

        result.add(stripWhitespace(original));

        return result;
    }

    /**
     * 找到分割点index
     */
    public static int findSplitIndex(String subOriginal) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{subOriginal}, null, $redirect, true, 2479, new Class[]{String.class}, int.class);
        if (patchResult.isSupport) {
            return ((Integer) patchResult.result).intValue();
        }

        // The cut falls just after the last occurrence of whichever separator lies furthest right:
        // for "ab。cd，ef" the 。 gives 3 and the ， gives 6, so 6 wins and "ab。cd，" becomes the
        // piece.
        int idx = 0;
        for (String s : Arrays.asList(separators)) {
            if (subOriginal.contains(s)) {
                int i = subOriginal.lastIndexOf(s);
                // A separator at index 0 is ignored, so a cut always keeps at least two characters
                // in the piece.
                if (i > 0 && i + 1 > idx)
                    //切割值不可未分隔符
                    idx = i + 1;
            }
        }

        // With no usable separator the window is cut at its full length, even in the middle of a
        // word.
        if (idx == 0) {
            idx = CommonConstants.CUT_TTS_HTTP_LENTH;
        }

        return idx;
    }

    public static List<String> splitByLengths(String original, String[] spiltLengthArray) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{original, spiltLengthArray}, null, $redirect, true, 2478, new Class[]{String.class, String[].class}, List.class);
        if (patchResult.isSupport) {
            return (List) patchResult.result;
        }

        List<String> splitList = new ArrayList<String>();
        int offset = 0;
        for (int i = 0; i < spiltLengthArray.length; i++) {
            // Each entry is parsed as a decimal length and cut from where the previous piece
            // ended; "abcdef" with ["2","3"] gives "ab" and "cde" and drops "f". A non-numeric
            // entry throws NumberFormatException, and lengths past the end throw
            // StringIndexOutOfBoundsException.
            splitList.add(original.substring(offset, offset + Integer.parseInt(spiltLengthArray[i])));
            offset = offset + Integer.parseInt(spiltLengthArray[i]);
        }

        return splitList;
    }


    public static boolean isEmpty(String original) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{original}, null, $redirect, true, 2470, new Class[]{String.class}, boolean.class);
        if (patchResult.isSupport) {
            return ((Boolean) patchResult.result).booleanValue();
        }

        if (original == null || original.length() == 0) {
            return true;
        }
        return false;
    }

    public static String stripWhitespace(String original) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{original}, null, $redirect, true, 2480, new Class[]{String.class}, String.class);
        if (patchResult.isSupport) {
            return (String) patchResult.result;
        }

        // The character class removes every whitespace character and also every '*'.
        return original.replaceAll("[\\s*\t\n\r]", "");
    }
}
