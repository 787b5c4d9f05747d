/*
 * Compares texts by counting how often each character appears in each text and taking the cosine
 * of the two count vectors.
 */
package com.pingan.aicertification.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 余弦相似度: 以字符为维度, 统计两段文本各字符出现次数后求夹角余弦
 */
public class CosineSimilarAlgorithm {

    /**
     * 文本与一组关键词逐个比较, 返回最大相似度
     */
    public static double getMaxSimilarity(String text, String[] keywords) {
        // Null keywords give 0; the counts are never negative, so each similarity, and therefore
        // the maximum, lies between 0 and 1.
        double max = 0D;
        if (keywords == null) {
            return max;
        }
        for (String keyword : keywords) {
            max = Math.max(max, getSimilarity(text, keyword));
        }
        return max;
    }

    public static double getSimilarity(String first, String second) {
        // Returning early on empty input also keeps the final division from becoming 0/0.
        if (first == null || second == null || first.isEmpty() || second.isEmpty()) {
            return 0D;
        }
        // Each character maps to a two-slot array: slot 0 counts it in the first text and slot 1
        // in the second.
        Map<Character, int[]> vectors = new HashMap<>();
        for (char c : first.toCharArray()) {
            vectorOf(vectors, c)[0]++;
        }
        for (char c : second.toCharArray()) {
            vectorOf(vectors, c)[1]++;
        }
        double product = 0D;
        double firstSquare = 0D;
        double secondSquare = 0D;
        for (int[] v : vectors.values()) {
            product += v[0] * v[1];
            firstSquare += v[0] * v[0];
            secondSquare += v[1] * v[1];
        }
        // Example: "ab" against "abb" gives a=[1,1] and b=[1,2]; the product is 3 and the squares
        // are 2 and 5, so the result is 3/√10 ≈ 0.95.
        return product / Math.sqrt(firstSquare * secondSquare);
    }

    private static int[] vectorOf(Map<Character, int[]> vectors, char c) {
        int[] v = vectors.get(c);
        if (v == null) {
            v = new int[2];
            vectors.put(c, v);
        }
        return v;
    }
}
