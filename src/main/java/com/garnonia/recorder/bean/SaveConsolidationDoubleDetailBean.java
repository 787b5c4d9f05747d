/*
 * Carries a save reply: a result code, a message and a Data object whose only value is a
 * consolidation batch number.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;

public class SaveConsolidationDoubleDetailBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getData returns null until setData runs, so a chained call such as
     * getData().getConsolidationBatchNo() needs setData to have been called first.
     */
    private Data data;
    private String resultCode;//  接口调用的返回码
    private String resultMsg;

    public Data getData() {
        return data;
    }

    /**
     * 获取返回码 也就是 resultCode
     */
    public String getResultCode() {
        return resultCode;
    }

    /**
     * 获取返回信息
     */
    public String getResultMsg() {
        return resultMsg;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * Declared as a non-static inner class, so each Data instance is tied to an enclosing
     * SaveConsolidationDoubleDetailBean and cannot be created without one.
     */
    public class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String consolidationBatchNo;

        /**
         * 获取合成批次号
         */
        public String getConsolidationBatchNo() {
            return consolidationBatchNo;
        }

        public void setConsolidationBatchNo(String consolidationBatchNo) {
            this.consolidationBatchNo = consolidationBatchNo;
        }
    }

}
