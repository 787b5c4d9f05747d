/*
 * Data holder for one finance list entry. As filled by FinanceListFragment.parseList, title holds
 * the JSON id, id holds the JSON mainPath and mainPath holds the JSON title, so read these
 * accessors together with that method.
 */
package app.grace.model;

public class FinanceItem {
    public String id;
    public String mainPath;
    public String title;
    /**
     * Boxed Long, but parseList sets it through optLong, which gives 0 rather than null when the
     * key is missing.
     */
    public Long dateUpdated;
    public long giveLike;
    public long browse;

    public Long getDateUpdated() {
        return dateUpdated;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public long getGiveLike() {
        return giveLike;
    }

    public String getMainPath() {
        return mainPath;
    }

    public long getBrowse() {
        return browse;
    }

    public void setDateUpdated(Long dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGiveLike(long giveLike) {
        this.giveLike = giveLike;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    public void setBrowse(long browse) {
        this.browse = browse;
    }
}
