/*
 * Holds one circle entry as plain fields with getters and setters and no checks, so any field may
 * be null when it is never set. The counters for views, shares, likes and comments are strings,
 * while the comment's like count is an int. The entry is Serializable and can travel between
 * screens, for example in the map that CircleItems keys by id. Because inRecommend is transient,
 * it arrives as false on the other side.
 */
package com.zalberex.fibp.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One circle entry (info item, copywriting or post) as the circle lists get it from the server. The
 * counts are numbers sent as text. inRecommend is set by the list, not sent.
 */
public class HomeCircleBean implements Serializable {

    /**
     * The key under which CircleItems keeps a chosen entry.
     */
    private String id;
    /** "1" an info item, "2" a paper (copywriting), "3" a post */
    private String type;
    private String title;
    private String details;
    private String content;
    private String url;
    /**
     * Picture addresses. The getter hands out this very list, so changing the returned list
     * changes the entry.
     */
    private List<String> picUrl;
    private String vidUrl;
    private String videoCover;
    private String userName;
    private String userUrl;
    /** milliseconds since the epoch */
    private long releaseTime;
    private String productName;
    private String productUrl;
    /**
     * The counters as text. ParseUtil.parseInt reads such text as a number and gives 0 for
     * anything else, blank or null included.
     */
    private String browseSize;
    private String shareSize;
    private String giveLikeSize;
    private String commentSize;
    /**
     * The entry's own like flag, kept apart from commentLiked, which belongs to the comment fields
     * below.
     */
    private boolean liked;
    private String commentId;
    private String commentUserName;
    private String commentUserUrl;
    /**
     * Unlike the entry's counters, this count is already a number and is 0 until set.
     */
    private int commentLikeNum;
    private boolean commentLiked;
    private int isAdmin;
    /**
     * tag is a single string and tagList a list. Each is set on its own, and this class never
     * keeps them in step.
     */
    private String tag;
    private List<String> tagList;
    /**
     * Not written when the bean is serialized, so a copy made through Serializable always has
     * false. Only the list that sets it sees true.
     */
    private transient boolean inRecommend;
    /** The suggested words that go with a share of this item. */
    public String recommendLanguage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(List<String> picUrl) {
        this.picUrl = picUrl;
    }

    public String getVidUrl() {
        return vidUrl;
    }

    public void setVidUrl(String vidUrl) {
        this.vidUrl = vidUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    /**
     * 0 until set, because a long has no null, so an unset time cannot be told apart from the
     * epoch.
     */
    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getBrowseSize() {
        return browseSize;
    }

    public void setBrowseSize(String browseSize) {
        this.browseSize = browseSize;
    }

    public String getShareSize() {
        return shareSize;
    }

    public void setShareSize(String shareSize) {
        this.shareSize = shareSize;
    }

    public String getGiveLikeSize() {
        return giveLikeSize;
    }

    public void setGiveLikeSize(String giveLikeSize) {
        this.giveLikeSize = giveLikeSize;
    }

    public String getCommentSize() {
        return commentSize;
    }

    public void setCommentSize(String commentSize) {
        this.commentSize = commentSize;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Changes only this object; nothing here sends the change anywhere.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public String getCommentUserUrl() {
        return commentUserUrl;
    }

    public void setCommentUserUrl(String commentUserUrl) {
        this.commentUserUrl = commentUserUrl;
    }

    public int getCommentLikeNum() {
        return commentLikeNum;
    }

    public void setCommentLikeNum(int commentLikeNum) {
        this.commentLikeNum = commentLikeNum;
    }

    public boolean isCommentLiked() {
        return commentLiked;
    }

    public void setCommentLiked(boolean commentLiked) {
        this.commentLiked = commentLiked;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public boolean isInRecommend() {
        return inRecommend;
    }

    public void setInRecommend(boolean inRecommend) {
        this.inRecommend = inRecommend;
    }

    /** An info item of the information flow (type "1"). */
    public boolean isInformation() {
        // Comparing from the literal means a null type gives false rather than throwing. Types "2"
        // and "3" also give false.
        return "1".equals(type);
    }
}
