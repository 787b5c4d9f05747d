/*
 * Holds one face recording result for a node: the node number and name, a time string, emp, app
 * and AI result strings and a remark, filled either through the eight-argument constructor or
 * through the no-arg constructor plus setters.
 */
package com.pingan.aicertification.manager.entity;

import hotfix.patch.proxy.ChangeQuickRedirect;

/**
 * 人脸录制结果类
 *
 */
public class FaceRecord {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Long id;
    private int node;
    private String nodeName;
    private String time;
    private String empResult;
    private String appResult;
    private String aiResult;
    private String remark;

    public String getAiResult() {
        return aiResult;
    }

    public String getAppResult() {
        return appResult;
    }

    public String getEmpResult() {
        return empResult;
    }

    public Long getId() {
        return id;
    }

    public int getNode() {
        return node;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    public void setAiResult(String aiResult) {
        this.aiResult = aiResult;
    }

    public void setAppResult(String appResult) {
        this.appResult = appResult;
    }

    public void setEmpResult(String empResult) {
        this.empResult = empResult;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNode(int node) {
        this.node = node;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTime(String time) {
        this.time = time;
    }
    /**
     * Arguments are stored in field order, with emp, app and ai landing in empResult, appResult
     * and aiResult. Six of the eight parameters are Strings, so swapping two of them still
     * compiles.
     */
    public FaceRecord(Long id, int node, String nodeName, String time,String emp,String app,String ai
            ,String remark) {
        this.id = id;
        this.node = node;
        this.nodeName = nodeName;
        this.time = time;
        this.empResult = emp;
        this.appResult = app;
        this.aiResult = ai;
        this.remark = remark;
    }

    /**
     * Leaves id and every String null and node at 0 until setters run.
     */
    public FaceRecord() {
    }

}
