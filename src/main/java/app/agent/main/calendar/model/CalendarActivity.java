package app.agent.main.calendar.model;

/**
 * One marketing activity as an event of the phone's calendar: its key (id), its title, start and
 * end ("yyyy-MM-dd HH:mm:ss") and the operation ("1" insert or update, "0" delete).
 */
public class CalendarActivity {
    private String id;
    private String title;
    private String startTime;
    private String endTime;
    private String flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
