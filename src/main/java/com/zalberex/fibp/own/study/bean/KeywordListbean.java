package com.zalberex.fibp.own.study.bean;

/** One hot keyword of the study search, as the server lists it ({"keywordCn": ...}). */
public class KeywordListbean {
    private String keywordCn;

    public String getKeywordCn() {
        return keywordCn;
    }
}
