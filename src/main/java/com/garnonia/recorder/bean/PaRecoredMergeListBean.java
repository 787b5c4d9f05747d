/*
 * Wraps a result code, a result message and a RecordList whose only field is a list of
 * PaRecoredRecordListBean entries. Unlike most sibling beans, neither class implements
 * Serializable, so it cannot be written with Java serialization.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.util.List;

public class PaRecoredMergeListBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reaching the records takes two null checks, because getData() and then getList() can each
     * return null.
     */
    private RecordList data;
    private String resultCode;
    private String resultMsg;

    public RecordList getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setData(RecordList data) {
        this.data = data;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public static class RecordList {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<PaRecoredRecordListBean> list;

        public List<PaRecoredRecordListBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show through getList.
         */
        public void setList(List<PaRecoredRecordListBean> list) {
            this.list = list;
        }
    }
}
