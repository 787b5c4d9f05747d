/*
 * Stores a shared map location as a longitude, a latitude, a zoom level and an address text, all
 * held in public fields. encode writes them as a flat JSON object, and decode reads them back with
 * the same keys. The preview is a fixed location label.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageLocation extends BaseChatMessage {

    private static final long serialVersionUID = 1L;

    private static final String JSON_MLONGITUDE = "mLongitude";
    private static final String JSON_MLATITUDE = "mLatitude";
    private static final String JSON_MZOOMSIZE = "mZoomSize";
    private static final String JSON_MADRESSINFO = "mAdressInfo";

    public double mLongitude;

    public double mLatitude;

    public double mZoomSize;

    public String mAdressInfo;

    public ChatMessageLocation() {
        super(MsgContentType.CONTENT_TYPE_LOCATION);
    }

    /**
     * The zoom arrives as a float and is widened to the double field, so encode writes it as a
     * double.
     */
    public ChatMessageLocation(double aLongitude, double aLatitude,
                               float aZoomSize, String aAdressInfo) {
        super(MsgContentType.CONTENT_TYPE_LOCATION);

        mLongitude = aLongitude;
        mLatitude = aLatitude;
        mZoomSize = aZoomSize;
        mAdressInfo = aAdressInfo;
    }

    @Override
    public String getShowContent() {
        return "[位置]";
    }

    @Override
    public void decode(String content) {
        JSONObject json;
        try {
            json = new JSONObject(content);
            // optDouble yields NaN for a missing or non-numeric key, so decoded coordinates can be
            // NaN rather than 0.
            setmLongitude(json.optDouble(JSON_MLONGITUDE));
            setmLatitude(json.optDouble(JSON_MLATITUDE));
            setmZoomSize(json.optDouble(JSON_MZOOMSIZE));
            setmAdressInfo(json.optString(JSON_MADRESSINFO));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String encode() {
        JSONObject json = new JSONObject();
        try {
            // org.json rejects NaN and infinite doubles with a JSONException. One missing number
            // in input that passed through decode above therefore makes encode return null.
            json.put(JSON_MLONGITUDE, getmLongitude());
            json.put(JSON_MLATITUDE, getmLatitude());
            json.put(JSON_MZOOMSIZE, getmZoomSize());
            json.put(JSON_MADRESSINFO, getmAdressInfo());
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    public String getmAdressInfo() {
        return mAdressInfo;
    }

    public double getmLatitude() {
        return mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    public double getmZoomSize() {
        return mZoomSize;
    }

    public void setmAdressInfo(String mAdressInfo) {
        this.mAdressInfo = mAdressInfo;
    }

    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public void setmZoomSize(double mZoomSize) {
        this.mZoomSize = mZoomSize;
    }

}
