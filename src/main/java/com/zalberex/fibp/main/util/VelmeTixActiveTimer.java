/*
 * Lazily created singleton holding an optional VelmeTixConfig, read through getActiveUrl, plus
 * shared formatters and a marker pattern. config is a public field that callers assign; the nested
 * beans carry the active page settings, date and time lists and a duration.
 */
package com.zalberex.fibp.main.util;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

public class VelmeTixActiveTimer {
    /**
     * In a Java literal this is a backslash followed by ?#/activity/; as a regular expression it
     * matches the literal text ?#/activity/.
     */
    public String activityMarker = "\\?#/activity/";
    public VelmeTixConfig config;

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * timeFormat and clockFormat use the same 24-hour pattern, e.g. 09:05.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public SimpleDateFormat clockFormat = new SimpleDateFormat("HH:mm");

    public volatile static VelmeTixActiveTimer instance;

    /**
     * Synchronized so only one instance is created; the public field itself reads null until the
     * first call.
     */
    public static synchronized VelmeTixActiveTimer getInstance() {
        if (instance == null) {
            instance = new VelmeTixActiveTimer();
        }
        return instance;
    }

    public String getActiveUrl() {
        // Returns "" while config is null; a config whose active is null throws
        // NullPointerException, and an unset url returns null.
        if (config != null) {
            return config.active.url;
        } else {
            return "";
        }
    }

    public static class ActiveBean implements Serializable {

        private int COMMON_DETAIL_TYPE;
        private String transparent;
        private String url;


        public int getCOMMON_DETAIL_TYPE() {
            return COMMON_DETAIL_TYPE;
        }

        public String getTransparent() {
            return transparent;
        }

        public String getUrl() {
            return url;
        }

        public void setCOMMON_DETAIL_TYPE(int COMMON_DETAIL_TYPE) {
            this.COMMON_DETAIL_TYPE = COMMON_DETAIL_TYPE;
        }

        public void setTransparent(String transparent) {
            this.transparent = transparent;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class VelmeTixConfig implements Serializable {

        private ActiveBean active;
        private List<String> activeDate;
        private List<String> activeTime;

        public ActiveBean getActive() {
            return active;
        }

        public List<String> getActiveDate() {
            return activeDate;
        }

        public List<String> getActiveTime() {
            return activeTime;
        }

        // duration is stored in seconds and returned in milliseconds
        public int getDuration() {
            // For example, 30 stored gives 30000; values above 2147483 overflow int.
            return duration * 1000;
        }

        public void setActive(ActiveBean active) {
            this.active = active;
        }

        public void setActiveDate(List<String> activeDate) {
            this.activeDate = activeDate;
        }

        public void setActiveTime(List<String> activeTime) {
            this.activeTime = activeTime;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * Defaults to 0, so getDuration returns 0 until setDuration runs.
         */
        private int duration;

    }
}
