/*
 * Records data for one node: its number and name, start and end time strings, the words string,
 * the required and directed keyword strings and a certificate type, set through the nine-argument
 * constructor or through setters.
 */
package com.pingan.aicertification.manager.entity;

import hotfix.patch.proxy.ChangeQuickRedirect;

/**
 * 节点执行成功时，记录的数据
 *
 */
public class NodeRecord {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Long id;
    private int node; //节点编号
    private String nodeName; //节点名称
    private String words; //对应节点的语音关键词
    private String requireKeyword; //节点要求的关键字
    private String directKeyword; //节点指定的关键字
    private String certificateType;
    /**
     * Both times are unparsed strings, and no ordering between them is checked.
     */
    private String startTime;
    private String endTime;

    public String getCertificateType() {
        return certificateType;
    }

    public String getDirectKeyword() {
        return directKeyword;
    }

    public String getEndTime() {
        return endTime;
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

    public String getRequireKeyword() {
        return requireKeyword;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getWords() {
        return words;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public void setDirectKeyword(String directKeyword) {
        this.directKeyword = directKeyword;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public void setRequireKeyword(String requireKeyword) {
        this.requireKeyword = requireKeyword;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setWords(String words) {
        this.words = words;
    }

    /**
     * The sixth argument, named mWordsCount, is stored as requireKeyword and the seventh, named
     * frameTime, as directKeyword; both are Strings despite their names. Seven parameters are
     * Strings, so any misordering among them, such as swapping startTime and endTime, compiles
     * without error.
     */
    public NodeRecord(Long id, int node, String nodeName,  String startTime, String endTime,
                      String mWordsCount, String frameTime, String words, String certificateType) {
        this.id = id;
        this.node = node;
        this.nodeName = nodeName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.requireKeyword = mWordsCount;
        this.directKeyword = frameTime;
        this.words = words;
        this.certificateType = certificateType;
    }

    /**
     * Leaves id and every String null and node at 0 until setters run.
     */
    public NodeRecord() {
    }

}
