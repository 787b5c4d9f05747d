/*
 * Holds one recording participant's display data: a role type fixed at construction, a label,
 * watermark text built from the label and a location, plus an RTC user id, card id, role map and
 * region id. Call order matters for the watermark: setPortLable must run before either watermark
 * setter.
 */
package com.garnonia.base.bean;

import android.text.TextUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class RecordPortInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String portLable;
    private String portWatherMark;
    private String roleType;
    private String rtcUserId;
    private String cardId;
    private androidx.collection.ArrayMap<String, String> roles;
    private int regionId;

    /**
     * @param roleType 角色类型
     */
    public RecordPortInfo(@RecordUserType String roleType) {
        // roleType has no setter, so it remains the fixed key that setPortWatherMarkByLocation
        // looks up.
        this.roleType = roleType;
    }

    public String getPortLable() {
        return portLable;
    }

    public String getPortWatherMark() {
        return portWatherMark;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getRtcUserId() {
        return rtcUserId;
    }

    public String getCardId() {
        return cardId;
    }

    public androidx.collection.ArrayMap<String, String> getRoles() {
        return roles;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setPortLable(final String portLable) {
        this.portLable = portLable;
    }

    public void setPortWatherMark(final String positionStr) {
        if (PatchProxy.proxy(new Object[]{positionStr},
                this, changeQuickRedirect, false, 2589,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Java string concatenation turns a null label into the text "null": with no label set,
        // "Room 2" gives "null\nRoom 2", and with label "Agent" it gives "Agent\nRoom 2".
        portWatherMark = portLable + "\n" + positionStr;
    }

    public void setPortWatherMarkByLocation(HashMap<String, String> locationHashMap) {
        if (PatchProxy.proxy(new Object[]{locationHashMap},
                this, changeQuickRedirect, false, 2590,
                new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The map must not be null; a missing key or an empty description clears the watermark
        // rather than keeping the old one.
        String locationDesc = locationHashMap.get(roleType);
        if (TextUtils.isEmpty(locationDesc)){
            setPortWatherMarkEmpty();
        } else {
            setPortWatherMark(locationDesc);
        }
    }

    public void setPortWatherMarkEmpty() {
        portWatherMark = "";
    }

    public void setRtcUserId(final String rtcUserId) {
        this.rtcUserId = rtcUserId;
    }

    public void setCardId(final String cardId) {
        this.cardId = cardId;
    }

    public void setRoles(final androidx.collection.ArrayMap<String, String> roles) {
        this.roles = roles;
    }

    public void setRegionId(final int regionId) {
        this.regionId = regionId;
    }

    /**
     * Source-only marker with no members, so the compiler accepts any string for the constructor
     * argument, and the annotation is gone after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordUserType {
    }
}
