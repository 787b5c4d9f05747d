/*
 * Static helpers, each of which puts one string id into a new JSONObject under a fixed key and
 * logs the JSONException message through Logger2 if the put throws. The key depends on the method:
 * "postcard_id" for the three postcard variants and setPostcardIdRetry, "poster_Id" for the three
 * poster variants, and "posterId" for setPosterIdCamel. The JSONObject stays a local variable, and
 * none of the methods reads the Activity argument. resetPostcard and resetPoster have empty
 * bodies.
 */
package app.details;

import android.app.Activity;

import app.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class PostcardJson {

    public static void setPostcardId(Activity context, String cardId) {
        JSONObject jsoncard = new JSONObject();
        try {
            jsoncard.put("postcard_id", cardId);
        } catch (JSONException e) {
            Logger2.logInfo(e.getMessage());
        }
    }

    public static void setPostcardIdAlt(Activity context, String cardId) {
        JSONObject jsoncard = new JSONObject();
        try {
            jsoncard.put("postcard_id", cardId);
        } catch (JSONException e) {
            Logger2.logInfo(e.getMessage());
        }
    }

    public static void setPostcardIdBackup(Activity context, String cardId) {
        JSONObject jsoncard = new JSONObject();
        try {
            jsoncard.put("postcard_id", cardId);
        } catch (JSONException e) {
            Logger2.logInfo(e.getMessage());
        }
    }

    public static void setPosterId(Activity context, String posterId) {
        JSONObject jsonPoster = new JSONObject();
        try {

            // This key is spelled "poster_Id" with a capital I, unlike "posterId" in
            // setPosterIdCamel; anything that reads it has to match this exact spelling.
            jsonPoster.put("poster_Id", posterId);
        } catch (JSONException e) {
            Logger2.logInfo(e.getMessage());
        }
    }

    public static void setPosterIdAlt(Activity context, String posterId) {
        JSONObject jsonPoster = new JSONObject();
        try {

            jsonPoster.put("poster_Id", posterId);
        } catch (JSONException e) {
            Logger2.logInfo(e.getMessage());
        }
    }

    public static void setPosterIdBackup(Activity context, String posterId) {
        JSONObject jsonPoster = new JSONObject();
        try {

            jsonPoster.put("poster_Id", posterId);
        } catch (JSONException e) {
            Logger2.logInfo(e.getMessage());
        }
    }

    public static void setPostcardIdRetry(Activity context, String posterId) {
        JSONObject jsonPoster = new JSONObject();
        try {
            // The parameter is named posterId, but its value is stored under the postcard key
            // "postcard_id".
            jsonPoster.put("postcard_id", posterId);
        } catch (JSONException e) {
            Logger2.logInfo(e.getMessage());
        }
    }

    public static void setPosterIdCamel(Activity context, String posterId) {
        JSONObject jsonPoster = new JSONObject();
        try {
            jsonPoster.put("posterId", posterId);
        } catch (JSONException e) {
            Logger2.logInfo(e.getMessage());
        }
    }

    public static void resetPostcard(Activity context) {
    }

    public static void resetPoster(Activity context) {
    }
}
