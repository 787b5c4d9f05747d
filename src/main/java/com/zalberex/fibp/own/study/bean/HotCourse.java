/*
 * Holds one hot course collection's id, subtitle, picture, read count, article total and rewards,
 * all as text, with getters and setters. It is Serializable, so it can travel as an extra.
 */
package com.zalberex.fibp.own.study.bean;

import java.io.Serializable;

/** A hot course collection on the learning corner: how many of its articles the user has read. */
public class HotCourse implements Serializable {
    private String id;
    private String subtitle;
    private String articlePic;
    /**
     * The read count and the total are both text, so a progress such as 3 of 10 needs both parsed
     * before dividing; a non-numeric value would make that parse fail.
     */
    private String finish;
    private String totalArticle;
    private String rewards;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getArticlePic() {
        return articlePic;
    }

    public void setArticlePic(String articlePic) {
        this.articlePic = articlePic;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public String getTotalArticle() {
        return totalArticle;
    }

    public void setTotalArticle(String totalArticle) {
        this.totalArticle = totalArticle;
    }

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }
}
