/*
 * Holds the id and anchor username of the room the user is currently in, and acts as a facade over
 * the room-list, room and subscription processors. Each operation builds a fresh processor object
 * and delegates to it, so no processor state survives between calls. Only the two current-room
 * strings persist in the singleton. PMLiveChatManager reads the current room id to decide whether
 * an incoming notice belongs to the open room.
 */
package com.pingan.paimkit.module.liveroom.manager;

import com.pingan.paimkit.module.liveroom.bean.LiveRoomAnchorInfo;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomInfoListener;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomListListener;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomSubscribeListener;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomUpdateNumberListener;
import com.pingan.paimkit.module.liveroom.processing.LiveRoomListProcessing;
import com.pingan.paimkit.module.liveroom.processing.LiveRoomProcessing;
import com.pingan.paimkit.module.liveroom.processing.LiveRoomSubscribeProcessing;

import java.util.ArrayList;
import java.util.List;

public class PMLiveRoomManager {

    /**
     * Starts as "" rather than null to mean no room is current; PMLiveChatManager calls equals on
     * this value directly.
     */
    private String liveroomid = "";
    private String anchor_username = "";
    private static PMLiveRoomManager liveRoomManager;

    /**
     * Lazy singleton; synchronized so concurrent first calls share one instance and therefore one
     * pair of current-room fields.
     */
    public synchronized static PMLiveRoomManager getInstance() {
        if (liveRoomManager == null) {
            liveRoomManager = new PMLiveRoomManager();
        }
        return liveRoomManager;
    }

    public void getRoomList(LiveRoomListListener listener) {
        // PMLiveChatManager calls this with a null listener to start a refresh without waiting for
        // its result.
        LiveRoomListProcessing liveRoomListProcessing = new LiveRoomListProcessing();
        liveRoomListProcessing.parserLiveRoomInfo(listener);
    }

    public List<LiveRoomInfo> getRoomListFromDB() {
        // Returns the processor's list unfiltered; getScribeRoomList filters the same source.
        LiveRoomListProcessing liveRoomProcessing = new LiveRoomListProcessing();
        return liveRoomProcessing.getRoomListFromDB();
    }

    public List<LiveRoomInfo> getScribeRoomList() {
        LiveRoomListProcessing liveRoomProcessing = new LiveRoomListProcessing();
        // Keeps only rooms whose status is 1. Example: statuses [1, 0, 1] give the first and third
        // room. An empty source gives an empty list, never null.
        List<LiveRoomInfo> liveRoomInfoList = new ArrayList<>();
        for (LiveRoomInfo liveRoomInfo : liveRoomProcessing.getRoomListFromDB()) {
            if (1 == liveRoomInfo.getRoomStatus())
                liveRoomInfoList.add(liveRoomInfo);
        }
        return liveRoomInfoList;
    }

    /**
     * 获取直播间信息
     * @param roomid
     * @return
     */
    public LiveRoomInfo getLiveroomInfo(String roomid) {
        // A new processor per call, as in every delegating method here, so nothing is shared
        // between requests.
        LiveRoomProcessing roomProcessing = new LiveRoomProcessing();
        return roomProcessing.getLiveroomInfo(roomid);
    }

    /**
     * 更新直播间信息
     * @param anchor_username 主播名称
     * @param liveroomid 直播间的id
     * @param liveroomNotice 直播间的通知
     * @param descriptions 直播间的描述
     * @param listener  结果回调
     */
    public void setLiveroomInfo(String anchor_username, String liveroomid, String liveroomNotice, String descriptions, LiveRoomInfoListener listener) {
        LiveRoomProcessing roomProcessing = new LiveRoomProcessing();
        roomProcessing.updateLiveroomInfo(anchor_username, liveroomid, liveroomNotice, descriptions, listener);
    }

    /**
     * 获取直播间主播信息
     * @param anchor_username
     * @return
     */
    public LiveRoomAnchorInfo getAnchorInfo(String anchor_username) {
        LiveRoomProcessing roomProcessing = new LiveRoomProcessing();
        return roomProcessing.getAnchorInfo(anchor_username);
    }

    /**
     * 更新主播信息
     * @param anchor_username
     * @param liveRoomAnchorInfo
     */
    public void updateAnchorInfo(String anchor_username, LiveRoomAnchorInfo liveRoomAnchorInfo) {
        LiveRoomProcessing roomProcessing = new LiveRoomProcessing();
        roomProcessing.updateAnchorInfo(anchor_username, liveRoomAnchorInfo);
    }

    /**
     * 刷新所有直播间的在线人数
     * @param listener 请求结果回调
     */
    public void refurbishNumbers(LiveRoomUpdateNumberListener listener) {
        LiveRoomListProcessing liveRoomListProcessing = new LiveRoomListProcessing();
        liveRoomListProcessing.refurbishNumbers(listener);
    }

    /**
     * 是否置顶当前直播间
     * @param roomid
     * @param isStick
     * @return
     */
    public boolean setStick(String roomid, boolean isStick) {
        LiveRoomProcessing roomProcessing = new LiveRoomProcessing();
        // The processor's result is returned unchanged.
        return roomProcessing.setStick(roomid, isStick);
    }

    /**
     * 订阅直播间
     * @param roomid
     * @param listener
     */
    public void subscribeLiveRoom(String roomid, LiveRoomSubscribeListener listener) {
        LiveRoomSubscribeProcessing liveRoomSubscribeProcessing = new LiveRoomSubscribeProcessing();
        liveRoomSubscribeProcessing.subscribeLiveRoom(roomid, listener);
    }

    /**
     * 取消订阅直播间
     * @param roomid
     * @param listener
     */
    public void unfollowLiveroom(String roomid, LiveRoomSubscribeListener listener) {
        LiveRoomSubscribeProcessing liveRoomSubscribeProcessing = new LiveRoomSubscribeProcessing();
        liveRoomSubscribeProcessing.unfollowLiveroom(roomid, listener);
    }

    public String getCurrentLiveId() {
        // Returns the value last given to setCurrentLiveId, or "" if it was never called.
        return liveroomid;
    }

    public void setCurrentLiveId(String liveRoomId) {
        // A plain field on the shared singleton with no synchronization; the next notice check in
        // PMLiveChatManager uses whatever was written last.
        this.liveroomid = liveRoomId;
    }

    public String getCurrentAnchorUsername() {
        return anchor_username;
    }

    public void setCurrentAnchorUsername(String anchorUsername) {
        // Same plain-field storage as the live id; nothing here keeps the two values consistent
        // with each other.
        this.anchor_username = anchorUsername;
    }


}
