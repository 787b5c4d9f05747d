/*
 * Links one keyword string to a node number, together with an int type and a match flag, as a
 * plain value holder.
 */
package com.pingan.aicertification.manager.entity;

import hotfix.patch.proxy.ChangeQuickRedirect;

/**
 * 节点关键词对应的实体类
 *
 */
public class NodeKeyword {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Long id;
    private int type;
    private int node;
    private String keyword;
    private boolean match;

    public Long getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean getMatch() {
        return match;
    }

    public int getNode() {
        return node;
    }

    public int getType() {
        return type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMatch(boolean match) {
        this.match = match;
    }

    public void setNode(int node) {
        this.node = node;
    }

    public void setType(int type) {
        this.type = type;
    }
    /**
     * word is stored as keyword and needMatch as match. type and node are adjacent ints, so
     * passing them in the wrong order compiles and goes unnoticed.
     */
    public NodeKeyword(Long id, int type, int node, String word, boolean needMatch) {
        this.id = id;
        this.type = type;
        this.node = node;
        this.keyword = word;
        this.match = needMatch;
    }

    /**
     * An instance from this constructor has match false and type and node at 0.
     */
    public NodeKeyword() {
    }

}
