package com.zalberex.fibp.integral.bean;

/**
 * A special sign-in node shown in the sign-in marquee: its text and how many seconds it stays.
 * duration is a whole number of seconds sent as text.
 */
public class IntegralSignSpecialBean {

    private String title;
    private String duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
