/*
 * Video message that adds a total size and a total time to the network-data message type it
 * extends. decode and encode read and write these together with the inherited URL path and local
 * path, under the keys mUrlPath, mLocalPath, mTotalSize and mTotalTime.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageVideo extends ChatMessageNetData
{
	private static final long serialVersionUID = 1L;

	private int mTotalSize;

	private int mTotalTime;

	private static final String JSON_MURLPATH = "mUrlPath";

	private static final String JSON_MLOCALPATH = "mLocalPath";

	private static final String JSON_TOTALSIZE = "mTotalSize";

	private static final String JSON_TOTALTIME = "mTotalTime";

	public ChatMessageVideo()
	{
		super(MsgContentType.CONTENT_TYPE_VIDEO);
	}

	public ChatMessageVideo(String url)
	{
		super(MsgContentType.CONTENT_TYPE_VIDEO);
		// The single argument is stored as the local path, not the URL path, despite its parameter
		// name.
		setmLocalPath(url);
	}

	@Override
	public void decode(String msgContent)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(msgContent);
			setmUrlPath(jsonObject.optString(JSON_MURLPATH));
			setmLocalPath(jsonObject.optString(JSON_MLOCALPATH));
			// optInt yields 0 for a missing or non-numeric value, so a payload without mTotalSize
			// decodes to size 0.
			setmTotalSize(jsonObject.optInt(JSON_TOTALSIZE));
			setmTotalTime(jsonObject.optInt(JSON_TOTALTIME));

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public String encode()
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put(JSON_MURLPATH, getmUrlPath());
			jsonObject.put(JSON_MLOCALPATH, getmLocalPath());
			// The two ints are always written, while null paths are dropped by put.
			jsonObject.put(JSON_TOTALSIZE, getmTotalSize());
			jsonObject.put(JSON_TOTALTIME, getmTotalTime());
		}
		catch (JSONException e)
		{
			return null;
		}

		return jsonObject.toString();
	}

	@Override
	public String getShowContent()
	{
		return "[视频]";
	}

	public int getmTotalSize()
	{
		return mTotalSize;
	}

	public void setmTotalSize(int mTotalSize)
	{
		this.mTotalSize = mTotalSize;
	}

	public int getmTotalTime()
	{
		return mTotalTime;
	}

	public void setmTotalTime(int mTotalTime)
	{
		this.mTotalTime = mTotalTime;
	}

}
