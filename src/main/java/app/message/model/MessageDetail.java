/*
 * Plain mutable holder for one message detail, such as content, time, sender name, avatar, link
 * and status, plus the ranking-row fields further down. Every value, including counts like browse
 * and giveLike and both dates, is stored as a String, and no accessor parses, validates or
 * converts it. Because the fields are public, callers can bypass the setters, so no getter has any
 * derived logic that depends on them.
 */
package app.message.model;

public class MessageDetail {
    public String content;
    public String time;
    public String id;
    public String url;
    public String name;
    /**
     * Status is free text; this class defines no allowed values.
     */
    public String status;
    public String avatar;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    // Ranking-list rows (RankingListActivity): title, cover image, release date, views, likes, summary.
    public String title;
    /**
     * Cover image reference, stored exactly as supplied.
     */
    public String mainPath;
    public String releaseDate;
    /**
     * Views and likes arrive as strings, so callers must parse them before doing any arithmetic.
     */
    public String browse;
    public String giveLike;
    public String introduction;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMainPath() {
        return mainPath;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getBrowse() {
        return browse;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    public String getGiveLike() {
        return giveLike;
    }

    public void setGiveLike(String giveLike) {
        this.giveLike = giveLike;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
