/*
 * Builds a SpannableString that underlines, for each NodeKeyword, the first place its keyword
 * appears in the answer text. getText asks getContainsIndex for a match from position 0 and turns
 * the returned start and length into an UnderlineSpan. Both methods first offer their arguments to
 * PatchDispatcher and return its result when it is marked supported.
 */
package com.pingan.aicertification.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import com.pingan.aicertification.manager.entity.NodeKeyword;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.List;

public class TextUtil {
    public static PatchChange changeQuickRedirect;

    /**
     * Returns [start, length] of a match at or after index, or an empty list. A keyword holding
     * commas is a list of alternatives tried in order, and the first alternative found wins even
     * if another occurs earlier: "a,b" in "xxbxa" gives [4, 1], not [2, 1].
     */
    private static List<Integer> getContainsIndex(String text, String keyword, int index) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{text, keyword, new Integer(index)}, null, changeQuickRedirect, true, 7914, new Class[]{String.class, String.class, Integer.TYPE}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<Integer> result = new ArrayList<>();
        if (keyword.indexOf(",") >= 0) {
            String[] keywords = keyword.split(",");
            for (int j = 0; j < keywords.length; j++) {
                int keywordIndex = text.indexOf(keywords[j], index);
                if (keywordIndex >= 0) {
                    result.add(keywordIndex);
                    result.add(keywords[j].length());
                    break;
                }
            }
        } else {
            int i = text.indexOf(keyword, index);
            if (i >= 0) {
                result.add(i);
                result.add(keyword.length());
            }
        }
        return result;
    }

    public static SpannableString getText(String answerText, List<NodeKeyword> list) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{answerText, list}, null, changeQuickRedirect, true, 7913, new Class[]{String.class, List.class}, SpannableString.class);
        if (patchResult.isSupported) {
            return (SpannableString) patchResult.result;
        }
        SpannableString spanString = new SpannableString(answerText);
        // Each keyword gets its own span, so overlapping keywords give overlapping underlines; a
        // keyword that is not found adds nothing.
        for (int i = 0; i < list.size(); i++) {
            List<Integer> indexs = getContainsIndex(answerText, list.get(i).getKeyword(), 0);
            if (indexs.size() > 0) {
                int position = indexs.get(0);
                int end = indexs.get(1) + position;
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the underline from spreading onto text inserted
                // at either edge.
                spanString.setSpan(new UnderlineSpan(), position, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanString;
    }
}
