/*
 * Holds a do-not-disturb setting: an on/off flag plus a start and end time, each as hour and
 * minute ints. It is Serializable, so it can go through Java serialization. No range checks are
 * done, and nothing here decides how a window that crosses midnight is read.
 */
package com.pingan.papush.push.entity;

import java.io.Serializable;
import java.util.HashMap;

public class NoDisturbEntity implements Serializable {

    private boolean enabled;

    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    /**
     * Leaves the flag false and all four times at 0 until the setters run.
     */
    public NoDisturbEntity() {
    }

    /**
     * The map must hold all four keys. A missing key yields a null Integer, and unboxing it into
     * an int field throws NullPointerException, as does a null map.
     */
    public NoDisturbEntity(boolean enabled, HashMap<String, Integer> map) {
        this.enabled = enabled;
        startHour = map.get("no_disturb_start_hour");
        startMinute = map.get("no_disturb_start_minute");
        endHour = map.get("no_disturb_end_hour");
        endMinute = map.get("no_disturb_end_minute");

    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }
}
