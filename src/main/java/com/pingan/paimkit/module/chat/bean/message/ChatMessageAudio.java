/*
 * Voice message whose JSON body carries the clip length and the remote and local file paths, the
 * paths being held by ChatMessageNetData. decode and encode map those three values to fixed keys,
 * while isPlay stays outside the JSON and so is not carried through an encode and decode round
 * trip.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageAudio extends ChatMessageNetData
{
    
    private static final long serialVersionUID = 1L;
    private static final String JSON_MTOTALTIME = "mTotalTime";
    private static final String JSON_MURLPATH = "mUrlPath";
    private static final String JSON_MLOCALPATH = "mLocalPath";
    
    private int mTotalTime;
    
    private boolean isPlay;
    
    public ChatMessageAudio()
    {
        super(MsgContentType.CONTENT_TYPE_AUDIO);
    }
    
    @Override
    public void decode(String json)
    {
        JSONObject j;
        try
        {
            j = new JSONObject(json);
            // Missing keys fall back to 0 for the length and an empty string for the paths;
            // malformed JSON only prints the stack trace and leaves the fields as they were.
            setmTotalTime(j.optInt(JSON_MTOTALTIME, 0));
            setmUrlPath(j.optString(JSON_MURLPATH));
            setmLocalPath(j.optString(JSON_MLOCALPATH));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public String encode()
    {
        JSONObject content = new JSONObject();
        try
        {
            content.put(JSON_MTOTALTIME, getmTotalTime());
            content.put(JSON_MURLPATH, getmUrlPath());
            content.put(JSON_MLOCALPATH, getmLocalPath());
        }
        catch (JSONException e)
        {
            // Returns null instead of a body when a put fails, so callers must handle a null
            // result.
            return null;
        }
        return content.toString();
    }
    
	public boolean getIsPlay()
    {
        return isPlay;
    }
    
    public int getmTotalTime()
    {
        return mTotalTime;
    }
    
    public void setIsPlay(boolean isPlay)
    {
        this.isPlay = isPlay;
    }
    
    public void setmTotalTime(int mTotalTime)
    {
        this.mTotalTime = mTotalTime;
    }

    @Override
    public String getShowContent()
    {
        return "[语音]";
    }

	@Override
    public String toString()
    {
        return "ChatMessageAudio [mTotalTime=" + mTotalTime + ", mUrlPath=" + mUrlPath + ", mLocalPath=" + mLocalPath
                + ", msgPacketId=" + msgPacketId + ", msgFrom=" + msgFrom + ", msgTo=" + msgTo + ", msgState="
                + msgState + ", isUpload=" + isUpload + "]";
    }

    /**
     * Sets only the local path and the length; the URL path stays unset here.
     */
    public ChatMessageAudio(String localPath, int time)
    {
        super( MsgContentType.CONTENT_TYPE_AUDIO);
        this.setmLocalPath(localPath);
        this.setmTotalTime(time);
    }
}
