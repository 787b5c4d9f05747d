/*
 * Plain data holder for one blackboard article entry: a large and a small image URL, browse and
 * like counts, id, introduction, publish date, tag and title. Getters and setters only.
 */
package com.zalberex.fibp.main.bean;

public class GraceBlackboardBean {
    /**
     * 美好黑板 数据
     */

    private String bigImgUrl;
    /**
     * The browse and like counts are strings, so they are kept exactly as given and need parsing
     * for arithmetic.
     */
    private String browseCount;
    private String giveLikeCount;
    private String id;
    private String introduction;
    /**
     * The publish date is a long, unlike the string counts.
     */
    private long   publishDate;
    /**
     * Kept separate from bigImgUrl, so a caller can choose between the two image URLs.
     */
    private String smallImgUrl;
    private String tag;
    private String title;

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public String getGiveLikeCount() {
        return giveLikeCount;
    }

    public String getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public void setGiveLikeCount(String giveLikeCount) {
        this.giveLikeCount = giveLikeCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
