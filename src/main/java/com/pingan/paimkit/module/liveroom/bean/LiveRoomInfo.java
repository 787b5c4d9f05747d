/*
 * A serializable, cloneable record of one live room. It holds the room's identity, display texts,
 * online and subscriber counts, status, top and last-operation times, an update time and a
 * reference to its LiveRoomAnchor. TABLE_NAME is a public constant naming a table for live rooms.
 * Fields are reached through plain getters and setters, and anchor is also a public field.
 */
package com.pingan.paimkit.module.liveroom.bean;

import java.io.Serializable;

public class LiveRoomInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "live_room";
    private String roomID;
    private String roomName;
    private String roomImage;
    private String roomTopic;
    /**
     * Counts default to 0 until set.
     */
    private int roomOnline = 0;
    private int roomSubscriber = 0;
    private String roomAnnouncement;
    private String roomDescription;
    private String roomMark;
    public LiveRoomAnchor anchor;
    /**
     * roomStatus is boxed and starts at 0. The setter accepts null and the getter returns it
     * unchanged, so callers that unbox the result must allow for null.
     */
    private Integer roomStatus = 0;
    /**
     * Both times default to -1 until set.
     */
    private long roomToptime = -1;
    private long roomLastOpttime = -1L;
    private Long updateTime;

    public LiveRoomAnchor getAnchor() {
        return anchor;
    }

    public String getRoomAnnouncement() {
        return roomAnnouncement;
    }

    public String getRoomDescription() {
        return roomDescription;
    }

    public String getRoomID() {
        return roomID;
    }

    public String getRoomImage() {
        return roomImage;
    }

    /**
     * The value is boxed from a primitive, so the getter never returns null. The setter unboxes
     * its Long argument, so passing null throws NullPointerException.
     */
    public Long getRoomLastOpttime() {
		return roomLastOpttime;
	}

    public String getRoomMark() {
        return roomMark;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getRoomOnline() {
        return roomOnline;
    }

    public int getRoomSubscriber() {
        return roomSubscriber;
    }

    public Integer getRoomStatus() {
		return roomStatus;
	}

    public String getRoomTopic() {
        return roomTopic;
    }

    public long getRoomToptime() {
        return roomToptime;
    }

    /**
     * updateTime is null until setUpdateTime is called, and the getter reports that case as 0L.
     */
    public long getUpdateTime() {
        return updateTime == null ? 0L : updateTime;
    }

    public void setAnchor(LiveRoomAnchor anchor) {
        this.anchor = anchor;
    }

    public void setRoomAnnouncement(String roomAnnouncement) {
        this.roomAnnouncement = roomAnnouncement;
    }

    public void setRoomDescription(String roomDescription) {
        this.roomDescription = roomDescription;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public void setRoomImage(String roomImage) {
        this.roomImage = roomImage;
    }

    public void setRoomLastOpttime(Long roomLastOpttime) {
		this.roomLastOpttime = roomLastOpttime;
	}

    public void setRoomMark(String roomMark) {
        this.roomMark = roomMark;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomOnline(int roomOnline) {
        this.roomOnline = roomOnline;
    }

    public void setRoomStatus(Integer roomStatus) {
		this.roomStatus = roomStatus;
	}

    public void setRoomSubscriber(int roomSubscriber) {
        this.roomSubscriber = roomSubscriber;
    }

    public void setRoomTopic(String roomTopic) {
        this.roomTopic = roomTopic;
    }

    public void setRoomToptime(long roomToptime) {
        this.roomToptime = roomToptime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
