/*
 * Product entry with id, title, image path, introduction and date, plus an isShowLine flag.
 */
package com.zalberex.fibp.information.bean;

public class InstrumentProductBean {
    /**
     * The fields are public and also wrapped by accessors, so direct writes and setters change the
     * same values.
     */
    public String id, title, mainPath, introduction, date;
    /**
     * Defaults to false; setShowLine writes it through a parameter named showLine.
     */
    public boolean isShowLine;

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMainPath() {
        return mainPath;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
