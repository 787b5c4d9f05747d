package com.zalberex.fibp.utlis;

import app.search.StringUtils2;

/** Formats of times shown in lists, by where they are shown. */
public class DateFormatManager {

    public enum Model {
        /** A conversation/message list: "刚刚", "N分钟前", "N小时前", "昨天", else the date. */
        ChatList
    }

    public interface Formatter {
        String format(long time);
    }

    public static class Factory {
        public static Formatter create(Model model) {
            return time -> StringUtils2.formatTime(time, System.currentTimeMillis());
        }
    }
}
