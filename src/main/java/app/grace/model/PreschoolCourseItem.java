/*
 * Data holder for one course entry, filled field by field from a JSON object in
 * PreschoolListFragment.parseList, where each field takes the JSON key of the same name except
 * giveLike.
 */
package app.grace.model;

public class PreschoolCourseItem {
    public String id;
    public String mainPath;
    public String title;
    /**
     * Boxed, so null until set; parseList fills it with optLong, which gives 0 for a missing key.
     */
    public Long createDate;
    public String courseType;
    /**
     * Filled from the JSON key giveLikenum, not giveLike.
     */
    public long giveLike;
    public long browse;
    /**
     * points and complete are ints read with optInt, so a missing key leaves 0.
     */
    public int points;
    public int complete;

    public long getBrowse() {
        return browse;
    }

    public int getComplete() {
        return complete;
    }

    public String getCourseType() {
        return courseType;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public long getGiveLike() {
        return giveLike;
    }

    public String getId() {
        return id;
    }

    public String getMainPath() {
        return mainPath;
    }

    public int getPoints() {
        return points;
    }

    public String getTitle() {
        return title;
    }

    public void setBrowse(long browse) {
        this.browse = browse;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public void setGiveLike(long giveLike) {
        this.giveLike = giveLike;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
