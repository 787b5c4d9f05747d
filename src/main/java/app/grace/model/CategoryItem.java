/*
 * Data holder for one category entry, with public fields and accessor pairs; not every accessor
 * uses the field that shares its name, so check the bodies before relying on a field.
 */
package app.grace.model;

public class CategoryItem {
    public String category;
    public String id;
    public String imageUrl;
    public String mainPath;
    public long browse;
    /**
     * Boxed, so it stays null until set and getDateCreated can return null; the other numeric
     * fields are primitives that start at 0.
     */
    public Long dateCreated;
    public long dateUpdated;
    public String tag;
    public String subtitle;
    public String url;

    public long getDateUpdated() {
        return this.dateUpdated;
    }

    public long getBrowse() {
        return this.browse;
    }

    public String getId() {
        return this.id;
    }

    /**
     * getTitle and setTitle both use the subtitle field.
     */
    public String getTitle() {
        return this.subtitle;
    }

    public String getUrl() {
        return this.url;
    }

    public Long getDateCreated() {
        return this.dateCreated;
    }

    public String getMainPath() {
        return this.mainPath;
    }

    public void setDateUpdated(long l) {
        this.dateUpdated = l;
    }

    public void setTag(String s) {
        this.tag = s;
    }

    public void setBrowse(long l) {
        this.browse = l;
    }

    public void setId(String s) {
        this.id = s;
    }

    public void setTitle(String s) {
        this.subtitle = s;
    }

    public void setCategory(String s) {
        this.category = s;
    }

    /**
     * Writes imageUrl; the subtitle field is reached only through setTitle.
     */
    public void setSubtitle(String s) {
        this.imageUrl = s;
    }

    public void setUrl(String s) {
        this.url = s;
    }

    public void setDateCreated(Long l) {
        this.dateCreated = l;
    }

    public void setMainPath(String s) {
        this.mainPath = s;
    }
}
