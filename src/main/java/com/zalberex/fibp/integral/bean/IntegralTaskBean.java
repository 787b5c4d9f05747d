/*
 * Plain mutable holder for one task entry, each private field reached only through a getter and
 * setter that store and return it unchanged, with no checks.
 */
package com.zalberex.fibp.integral.bean;

public class IntegralTaskBean {

    private String detail;
    private String id;
    private String infoId;
    private String mainPath;
    /**
     * Held as text; callers that add points must parse it themselves, and an unset value reads
     * back as null rather than 0.
     */
    private String points;
    private String title;
    /**
     * Any String is accepted; no allowed values are enforced here.
     */
    private String v2Task;

    public String getDetail() {
        return this.detail;
    }

    public String getId() {
        return this.id;
    }

    public String getInfoId() {
        return this.infoId;
    }

    public String getMainPath() {
        return this.mainPath;
    }

    public String getPoints() {
        return this.points;
    }

    public String getTitle() {
        return this.title;
    }

    public String getV2Task() {
        return this.v2Task;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setV2Task(String v2Task) {
        this.v2Task = v2Task;
    }
}
