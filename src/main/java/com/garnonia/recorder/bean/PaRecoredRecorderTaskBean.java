/*
 * Carries one page of records with its paging info, a result code and message, a sign string and a
 * service time string, all set and read through plain accessors. The record list is stored and
 * returned by reference without copying. toString folds every field, including the nested page
 * info and records, into one line.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class PaRecoredRecorderTaskBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PaRecoredPageInfoBean pageInfo;
    private String resultCode;
    private String resultMsg;
    private String sign;
    private String serviceTime;

    /**
     * Null until setRecordList; an empty list and a null list are different states, and callers
     * must handle both.
     */
    private List<PaRecoredRecordListBean> recordList;

    public PaRecoredPageInfoBean getPageInfo() {
        return pageInfo;
    }

    public List<PaRecoredRecordListBean> getRecordList() {
        return recordList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getSign() {
        return sign;
    }

    public void setPageInfo(PaRecoredPageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setRecordList(List<PaRecoredRecordListBean> recordList) {
        this.recordList = recordList;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // a loaded hotfix patch may supply the result instead
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4682, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // pageInfo and recordList print through their own toString, and a null one prints as null.
        // For an ArrayList of two records the text reads recordList=[first, second], with each
        // element shown by its own toString.
        return "PaRecoredRecorderTaskBean{" +
                "pageInfo=" + pageInfo +
                ", resultCode='" + resultCode + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                ", sign='" + sign + '\'' +
                ", serviceTime='" + serviceTime + '\'' +
                ", recordList=" + recordList +
                '}';
    }
}
