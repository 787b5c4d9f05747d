/*
 * Holds an anchor's profile as seven strings and converts it to and from JSON with camelCase keys:
 * userName, nickName, albumUrl, critique, title, introduction and subScribers. decode fills this
 * instance in place and returns it for chaining, and trims every value as it reads it. encode
 * writes the current getters into a new JSONObject. No serialVersionUID is declared, so the JVM
 * derives one from the class structure.
 */
package com.pingan.paimkit.module.liveroom.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomAnchorInfo implements Serializable {

	    /**
	     * The key names are instance fields rather than static ones, so default serialization
	     * writes them into each serialized object.
	     */
	    private final String JSON_USERNAME = "userName";
	    private final String JSON_NICKNAME = "nickName";
	    private final String JSON_ALUMURL = "albumUrl";
	    private final String JSON_CRITIQUE = "critique";
	    private final String JSON_TITLE = "title";
	    private final String JSON_INTRODUCTION = "introduction";
	    private final String JSON_SUBSCRIBERS = "subScribers";
	    private String username;
	    private String nickName;
	    private String alumurl;
	    private String critique;
	    private String title;
	    private String introduction;
	    private String subScribers;

	    /**
	     * Each value is trimmed: " abc " is stored as "abc", and a missing key gives "". Malformed
	     * JSON throws in the constructor before any setter runs, so the stack trace is printed and
	     * the instance returns unchanged.
	     */
	    public LiveRoomAnchorInfo decode(String json) {
	        JSONObject object;
	        try {
	            object = new JSONObject(json);
	            setUsername(object.optString(JSON_USERNAME).trim());
	            setAlumurl(object.optString(JSON_ALUMURL).trim());
	            setCritique(object.optString(JSON_CRITIQUE).trim());
	            setIntroduction(object.optString(JSON_INTRODUCTION).trim());
	            setNickName(object.optString(JSON_NICKNAME).trim());
	            setTitle(object.optString(JSON_TITLE).trim());
	            setSubScribers(object.optString(JSON_SUBSCRIBERS).trim());
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return this;
	    }

	    public String encode() {
	        JSONObject object = new JSONObject();
	        try {
	            // A null getter value is dropped from the object by org.json's put, so a decode of
	            // the output yields "" for that field.
	            object.put(JSON_USERNAME, getUsername());
	            object.put(JSON_ALUMURL, getAlumurl());
	            object.put(JSON_CRITIQUE, getCritique());
	            object.put(JSON_INTRODUCTION, getIntroduction());
	            object.put(JSON_NICKNAME, getNickName());
	            object.put(JSON_TITLE, getTitle());
	            object.put(JSON_SUBSCRIBERS, getSubScribers());
	        } catch (JSONException e) {
	            e.printStackTrace();
	            // Returns null instead of a partial JSON string when a put fails.
	            return null;
	        }
	        return object.toString();
	    }

	    public String getAlumurl() {
	        return alumurl;
	    }

	    public String getCritique() {
	        return critique;
	    }

	    public String getIntroduction() {
	        return introduction;
	    }

	    public String getNickName() {
	        return nickName;
	    }

	    public String getSubScribers() {
	        return subScribers;
	    }

	    public String getTitle() {
	        return title;
	    }

	    public String getUsername() {
	        return username;
	    }

	    public void setAlumurl(String alumurl) {
	        this.alumurl = alumurl;
	    }

	    public void setCritique(String critique) {
	        this.critique = critique;
	    }

	    public void setIntroduction(String introduction) {
	        this.introduction = introduction;
	    }

	    public void setNickName(String nickName) {
	        this.nickName = nickName;
	    }

	    public void setSubScribers(String subScribers) {
	        this.subScribers = subScribers;
	    }

	    public void setTitle(String title) {
	        this.title = title;
	    }

	    public void setUsername(String username) {
	        this.username = username;
	    }
}
