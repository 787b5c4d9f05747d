package com.garnonia.recorder.bean;

import java.io.Serializable;

/** The paging of a task list answer: how many pages the list has in all. */
public class PaRecoredPageInfoBean implements Serializable {
    private int totalPages;

    public int getTotalPages() {
        return totalPages;
    }
}
