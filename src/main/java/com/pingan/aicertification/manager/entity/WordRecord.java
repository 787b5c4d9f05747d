/*
 * Holds one keyword recording entry: its time, node tag, node number and name, words, keyword and
 * type. toString first hands the call to PatchProxy and builds its own text only when that call
 * reports no supported result.
 */
package com.pingan.aicertification.manager.entity;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * 保存关键词录音信息的数据类
 *
 */
public class WordRecord {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Long id;
    private String time;
    private String keyword;
    private long nodeTag;
    private int node;
    private String nodeName;
    private String words;
    private int type;

    public Long getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getNode() {
        return node;
    }

    public String getNodeName() {
        return nodeName;
    }

    public long getNodeTag() {
        return nodeTag;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getWords() {
        return words;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setNode(int node) {
        this.node = node;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setNodeTag(long nodeTag) {
        this.nodeTag = nodeTag;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWords(String words) {
        this.words = words;
    }

    /**
     * Parameter order differs from field order: nodeTag comes third, and words comes before
     * keyword. An int passed for nodeTag widens to long, so swapping node and nodeTag compiles.
     */
    public WordRecord(Long id, String time, long nodeTag, int node, String nodeName, String words, String keyword, int type) {
        this.id = id;
        this.time = time;
        this.keyword = keyword;
        this.nodeTag = nodeTag;
        this.node = node;
        this.nodeName = nodeName;
        this.words = words;
        this.type = type;
    }

    public WordRecord() {
    }

    @Override
    public String toString() {
        // hot-patch hook: a loaded patch may supply the result instead
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7867, new Class[0], String.class);
        // Only when patchResult.isSupported is true is its b value returned, cast to String. Otherwise the
        // format below is built.
        if (patchResult.isSupported) {
            // A result that is not a String makes this cast throw ClassCastException; a null
            // result is returned as null.
            return (String) patchResult.result;
        }
        // String fields are quoted, numbers are not, and unset fields print as null. For example,
        // id=5, time "t1", nodeTag=2, node=3 with nodeName unset gives WordRecord{id=5, time='t1',
        // nodeTag=2, node=3, nodeName='null', ...}.
        return "WordRecord{" + "id=" + this.id + ", time='" + this.time + '\'' + ", nodeTag=" + this.nodeTag
                + ", node=" + this.node + ", nodeName='" + this.nodeName + '\'' + ", words='" + this.words + '\''
                + ", keyword='" + this.keyword + '\'' + ", type=" + this.type + '}';
    }
}
