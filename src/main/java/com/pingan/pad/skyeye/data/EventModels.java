/*
 * Holds immutable values for profile lines, events, page visits and session events. Each is a
 * public final class whose public final fields are set once by its constructor. The maps passed in
 * are kept by reference, so a caller that changes a map later also changes the map the record
 * holds.
 */
package com.pingan.pad.skyeye.data;

import java.util.Map;

/** The records kept by an EventDao. */
public final class EventModels {
    private EventModels() {
    }

    /** One line of the user's profile. */
    public static final class ProfileRecord {
        public final String line;

        public ProfileRecord(String line) {
            this.line = line;
        }
    }

    /** One tracked event. */
    public static final class EventRecord {
        public final String date;
        public final String id;
        /**
         * EventRecord's seq is a long, while PageRecord's seq is a String, so moving a value
         * between the two needs a conversion.
         */
        public final long seq;
        public final int category;
        public final String label;
        public final long value;
        public final Map<String, Object> arguments;

        public EventRecord(String date, String id, long seq, int category, String label, long value,
                           Map<String, Object> arguments) {
            this.date = date;
            this.id = id;
            this.seq = seq;
            this.category = category;
            this.label = label;
            this.value = value;
            this.arguments = arguments;
        }
    }

    /** One page visit. */
    public static final class PageRecord {
        public final String name;
        public final String account;
        public final String seq;
        /**
         * In PageRecord, id is numeric while name, account and seq are text.
         */
        public final long id;
        public final Map<String, Object> arguments;

        public PageRecord(String name, String account, String seq, long id, Map<String, Object> arguments) {
            this.name = name;
            this.account = account;
            this.seq = seq;
            this.id = id;
            this.arguments = arguments;
        }
    }

    /** One session event. */
    public static final class SessionRecord {
        public final long index;
        public final long ts;
        public final Map<String, Object> json;

        public SessionRecord(long index, long ts, Map<String, Object> json) {
            this.index = index;
            this.ts = ts;
            this.json = json;
        }
    }
}
