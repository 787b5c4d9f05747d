package com.garnonia.recorder.bean;

import java.io.Serializable;

/**
 * One recording rule shown in the rule list: a title and its text.
 */
public class PaRecoredRecordRule implements Serializable {
    private String title;
    private String content;

    public PaRecoredRecordRule() {
    }

    public PaRecoredRecordRule(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
