/*
 * Holds an anchor profile as seven strings and converts it to and from a flat JSON object whose
 * keys are username, nickname, alumurl, critique, title, introduction and subScribers. decode
 * fills this same instance and returns it, so it can be chained after new, and encode builds a
 * fresh JSONObject from the getters. These keys are spelled differently from LiveRoomAnchorInfo's,
 * so the two classes do not read each other's JSON.
 */
package com.pingan.paimkit.module.liveroom.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomAnchor implements Serializable {

	    /**
	     * A fixed value keeps serialized instances readable after compatible changes to the class.
	     */
	    private static final long serialVersionUID = 1L;
	    /**
	     * The key names are instance fields rather than static ones, so default serialization
	     * writes them into every serialized object as well.
	     */
	    private final String JSON_USERNAME = "username";
	    private final String JSON_NICKNAME = "nickname";
	    private final String JSON_ALUMURL = "alumurl";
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
	     * optString returns an empty string for a missing key, so absent fields become "" rather
	     * than null. If json is not a valid object, the JSONObject constructor throws before any
	     * setter runs: the stack trace is printed and the instance comes back unchanged.
	     */
	    public LiveRoomAnchor decode(String json) {
	        JSONObject object;
	        try {
	            object = new JSONObject(json);
	            setUsername(object.optString(JSON_USERNAME));
	            setAlumurl(object.optString(JSON_ALUMURL));
	            setCritique(object.optString(JSON_CRITIQUE));
	            setIntroduction(object.optString(JSON_INTRODUCTION));
	            setNickName(object.optString(JSON_NICKNAME));
	            setTitle(object.optString(JSON_TITLE));
	            setSubScribers(object.optString(JSON_SUBSCRIBERS));
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return this;
	    }

	    /**
	     * In org.json, putting a null value removes the key, so a field that was never set is left
	     * out of the output and decodes back as "".
	     */
	    public String encode() {
	        JSONObject object = new JSONObject();
	        try {
	            object.put(JSON_USERNAME, getUsername());
	            object.put(JSON_ALUMURL, getAlumurl());
	            object.put(JSON_CRITIQUE, getCritique());
	            object.put(JSON_INTRODUCTION, getIntroduction());
	            object.put(JSON_NICKNAME, getNickName());
	            object.put(JSON_TITLE, getTitle());
	            object.put(JSON_SUBSCRIBERS, getSubScribers());
	        } catch (JSONException e) {
	            e.printStackTrace();
	            // On failure the caller gets null rather than a partly built JSON string.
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
