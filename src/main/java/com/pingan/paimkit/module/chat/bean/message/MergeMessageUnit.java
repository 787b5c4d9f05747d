/*
 * One entry of a merged message, with content, content type, icon, name, time and source strings
 * that convert to and from a flat JSON object. fromJson and toJson use the same six keys, so an
 * entry written by toJson is read back field for field by fromJson. The class extends
 * ChatMessageLocation and inherits its members.
 */
package com.pingan.paimkit.module.chat.bean.message;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MergeMessageUnit extends ChatMessageLocation implements  Serializable
{


	/**
	 * The keys are instance fields rather than static ones, so each entry carries its own
	 * reference to the same strings.
	 */
	public final String JSON_CONTENT = "content";

    public final String JSON_CONTENTTYPE = "contentType";

    public final String JSON_ICON = "icon";

    public final String JSON_NAME = "name";

    public final String JSON_TIME = "time";

    public final String JSON_URL = "url";
    

public final String JSON_SOURCE = "source";

    private String mContent;

    /**
     * Text form of the entry's type as read from JSON, kept in this class's own String field.
     */
    private String mContentType;

    private String mIcon;

    private String mName;

    private String mTime;
    
    private String mSource;

    public String getmContent()
    {
        return mContent;
    }

    public String getmContentType()
    {
        return mContentType;
    }

    public String getmIcon()
    {
        return mIcon;
    }

    public String getmName()
    {
        return mName;
    }
    
    public String getmSource()
    {
    	return mSource;
    }
    

    public String getmTime()
    {
        return mTime;
    }

    public void setmContent(String mContent)
    {
        this.mContent = mContent;
    }

    public void setmContentType(String mContentType)
    {
        this.mContentType = mContentType;
    }

    public void setmIcon(String mIcon)
    {
        this.mIcon = mIcon;
    }

    public void setmName(String mName)
    {
        this.mName = mName;
    }
    
    public void setmSource(String mSource)
    {
    	this.mSource = mSource;
    }

    public void setmTime(String mTime)
    {
        this.mTime = mTime;
    }

    public void fromJson(JSONObject json)
    {
        // Null input changes nothing. A key that is absent sets its field to an empty string, so
        // after fromJson with an object every field is non-null.
        if (json != null)
        {
            setmContent(json.optString(JSON_CONTENT));
            setmContentType(json.optString(JSON_CONTENTTYPE));
            setmIcon(json.optString(JSON_ICON));
            setmName(json.optString(JSON_NAME));
            setmTime(json.optString(JSON_TIME));
            setmSource(json.optString(JSON_SOURCE));
        }
    }

    public JSONObject toJson()
    {
        // Fields that are still null are omitted, because put removes a key for a null value. An
        // entry filled by fromJson has all six keys, empty ones included.
        JSONObject jo = new JSONObject();
        try
        {
            jo.put(JSON_CONTENT, getmContent());
            jo.put(JSON_CONTENTTYPE, getmContentType());
            jo.put(JSON_ICON, getmIcon());
            jo.put(JSON_NAME, getmName());
            jo.put(JSON_TIME, getmTime());
            jo.put(JSON_SOURCE, getmSource());
        }
        catch (JSONException e)
        {
            // On failure the keys put so far are kept, and the partial object is returned.
            e.printStackTrace();
        }
        return jo;
    }

}
