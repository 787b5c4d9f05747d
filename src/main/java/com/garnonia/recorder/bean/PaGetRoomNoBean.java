package com.garnonia.recorder.bean;

import com.garnonia.base.bean.PaRecordedBaseBean;

/**
 * Answer of the get-room-number call: the RTC room the remote recording joins.
 */
public class PaGetRoomNoBean extends PaRecordedBaseBean {
    private String roomNo;
    private String roomId;

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
