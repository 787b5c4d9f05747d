/*
 * An abstract storage contract for analytics data: tag lists, profile lines, event, page and timed
 * records, session events and key-value counters, along with counting, deleting and querying them.
 * Every member is abstract, so all behavior, including what each long return value means, comes
 * from subclasses.
 */
package com.pingan.pad.skyeye.data;

import java.util.List;
import java.util.Map;

public abstract class EventDao {

    public abstract long insertTagList(String account, List<String> list);

    public abstract long insertProfile(String line);

    public abstract long deleteProfile(String line);

    public abstract List<EventModels.ProfileRecord> queryProfiles();

    public abstract long insertEventRecord(
            String date, String id, long seq, int category,
            String label, long value, Map<String, Object> arguments);

    public abstract long insertLongValue(String key, long v);

    public abstract long insertIntValue(String key, int v);

    public abstract long insertPageRecord(String name, String account,
            String seq, long id, Map<String, Object> arguments);

    public abstract long insertTimedRecord(String name, long begin,
            long end, int blockSeconds);

    public abstract long insertSessionEvent(long index, long ts, Map<String, Object> json);

    public abstract long deleteRecords(String account);

    public abstract long countRecords(String date);

    public abstract List<EventModels.SessionRecord> querySessions(
            long begin, boolean[] session);

    public abstract long updateSessionName(long i, String on);

    public abstract List<EventModels.EventRecord> queryEvents(String account,
            long seqId, long[] locations, List<String> tags,
            boolean[] buffer);

    public abstract List<EventModels.PageRecord> queryPages(String date,
            long seq, long[] x, boolean[] buf);

}
