/*
 * Plain mutable holder for one message summary with type, time, id, title and sketch strings,
 * reachable as public fields or through getters and setters that neither validate nor convert.
 */
package app.message.model;

public class MessageBrief {
    public String type;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    public String time;
    public String id;
    public String title;
    public String sketch;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSketch() {
        return sketch;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSketch(String sketch) {
        this.sketch = sketch;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
