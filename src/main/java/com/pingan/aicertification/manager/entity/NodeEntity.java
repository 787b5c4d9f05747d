/*
 * Describes one node as configurable values: its number and name, the numbers of the previous and
 * next node, a text, keyword counts and a required rate, face comparison settings and a
 * certificate type. It only stores values; nothing here reads them to move between nodes or to run
 * a comparison.
 */
package com.pingan.aicertification.manager.entity;

import hotfix.patch.proxy.ChangeQuickRedirect;

/**
 * 节点对象类
 *
 */
public class NodeEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Long id;
    /**
     * node, nextNode and lastNode are plain ints; nothing checks that they refer to an existing
     * node, and an instance from the no-arg constructor has all three at 0.
     */
    private int node;
    private int nextNode;
    private int lastNode;
    private String nodeName;
    private String text;
    private long requireKeyWordsCount;
    private long directKeyWordsCount;
    /**
     * No range check, so any float, including a negative value or NaN, is accepted.
     */
    private float requireRate;
    private long contrastIntervalTime; //人脸识别对比间隔时间
    private int  maxContrastCount;     //人脸识别张数设定
    private int  contrastCount;        //人脸识别实际张数
    private String contrastCrew;  //人脸识别对比执行方
    private String certificateType;

    public String getCertificateType() {
        return certificateType;
    }

    public int getContrastCount() {
        return contrastCount;
    }

    public String getContrastCrew() {
        return contrastCrew;
    }

    public long getContrastIntervalTime() {
        return contrastIntervalTime;
    }

    public long getDirectKeyWordsCount() {
        return directKeyWordsCount;
    }

    public Long getId() {
        return id;
    }

    public int getLastNode() {
        return lastNode;
    }

    public int getMaxContrastCount() {
        return maxContrastCount;
    }

    public int getNextNode() {
        return nextNode;
    }

    public int getNode() {
        return node;
    }

    public String getNodeName() {
        return nodeName;
    }

    public long getRequireKeyWordsCount() {
        return requireKeyWordsCount;
    }

    public float getRequireRate() {
        return requireRate;
    }

    public String getText() {
        return text;
    }
    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public void setContrastCount(int contrastCount) {
        this.contrastCount = contrastCount;
    }

    public void setContrastCrew(String contrastCrew) {
        this.contrastCrew = contrastCrew;
    }

    public void setContrastIntervalTime(long contrastIntervalTime) {
        this.contrastIntervalTime = contrastIntervalTime;
    }

    public void setDirectKeyWordsCount(long directKeyWordsCount) {
        this.directKeyWordsCount = directKeyWordsCount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastNode(int lastNode) {
        this.lastNode = lastNode;
    }

    public void setMaxContrastCount(int maxContrastCount) {
        this.maxContrastCount = maxContrastCount;
    }

    public void setNextNode(int nextNode) {
        this.nextNode = nextNode;
    }

    public void setNode(int node) {
        this.node = node;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setRequireKeyWordsCount(long requireKeyWordsCount) {
        this.requireKeyWordsCount = requireKeyWordsCount;
    }

    public void setRequireRate(float requireRate) {
        this.requireRate = requireRate;
    }

    public void setText(String text) {
        this.text = text;
    }
    /**
     * Parameter names differ from the fields they fill: startWords goes to text, mWordsCount to
     * requireKeyWordsCount, vrCount to directKeyWordsCount, mForcePercent to requireRate,
     * frameTime to contrastIntervalTime, faceCompareCount to maxContrastCount, frameCount to
     * contrastCount and mActor to contrastCrew. lastNode comes before nextNode here, although the
     * fields are declared the other way round.
     */
    public NodeEntity(Long id, int node, String nodeName, String startWords, int lastNode, int nextNode,
                      long mWordsCount, long vrCount, float mForcePercent, long frameTime, int faceCompareCount,
                      int frameCount, String mActor, String certificateType) {
        this.id = id;
        this.node = node;
        this.nodeName = nodeName;
        this.text = startWords;
        this.lastNode = lastNode;
        this.nextNode = nextNode;
        // Java silently widens int to long and long to float, so a call that puts a long count
        // where mForcePercent belongs, or swaps lastNode and nextNode, compiles and stores the
        // wrong value.
        this.requireKeyWordsCount = mWordsCount;
        this.directKeyWordsCount = vrCount;
        this.requireRate = mForcePercent;
        this.contrastIntervalTime = frameTime;
        this.maxContrastCount = faceCompareCount;
        this.contrastCount = frameCount;
        this.contrastCrew = mActor;
        this.certificateType = certificateType;
    }
    public NodeEntity() {}
}
