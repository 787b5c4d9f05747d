/*
 * Holds a signed-in user's profile as a flat set of string fields that can be built from a login
 * JSON object or from an Android Parcel, and written back to either form. Static methods read and
 * replace the process-wide current profile through the ProfileManager singleton. The current
 * profile is cleared when AccessToken reports no current token. The Parcel write and read
 * sequences list the same fields in the same order, which is what lets a Profile pass between
 * Android components intact.
 */
package com.quanora.kepler.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanora.kepler.token.AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents basic ecb public profile information.
 */
public final class Profile implements Parcelable {
    /**
     * Every field is a String copied as-is from the source JSON or Parcel. No field is parsed or
     * checked, so flag-like values such as loginStatus or isNew stay text.
     */
    private String  accountId;
    private String  loginStatus;
    private String  cityName;
    private String  msgCnt;
    private String  paCustomerId;
    private String  channel_code;
    private String  xbCustID;
    private String  city;
    private String  sysDate;
    private String  token;
    private String  custId;
    private String  isYZTUser;
    private String  platform;
    private String  identityType;
    private String  changepwdFlag;
    private String  isNew;
    private String  machineId;
    private String  iloanCustID;
    private String  source;
    private String  paPayToken;
    private String  account;
    private String  Id;
    private String  custName;
    private String  paEntityId;
    private String  mobile;

    /**
     * Creates a {@link Profile} object
     *
     * @param obj The model
     */
    public Profile(JSONObject obj) {

        // Passing null as the fallback makes every absent key leave its field null rather than an
        // empty string.
        this.accountId  = obj.optString("accountId", null);
        this.loginStatus = obj.optString("loginStatus", null);
        this.cityName = obj.optString("cityName", null);
        this.msgCnt = obj.optString("msgCnt", null);
        this.paCustomerId = obj.optString("paCustomerId", null);
        this.channel_code = obj.optString("channel_code", null);
        this.xbCustID = obj.optString("xbCustID", null);
        this.city = obj.optString("city", null);
        this.sysDate = obj.optString("sysDate", null);
        this.token = obj.optString("token", null);
        this.custId = obj.optString("custId", null);
        this.isYZTUser = obj.optString("isYZTUser", null);
        this.platform = obj.optString("platform", null);
        this.identityType = obj.optString("identityType", null);
        this.changepwdFlag = obj.optString("changepwdFlag", null);
        this.isNew = obj.optString("isNew", null);
        this.machineId = obj.optString("machineId", null);
        this.iloanCustID = obj.optString("iloanCustID", null);
        this.source = obj.optString("source", null);
        this.paPayToken = obj.optString("paPayToken", null);
        this.account = obj.optString("account", null);
        this.Id = obj.optString("Id", null);
        this.custName = obj.optString("custName", null);
        this.paEntityId = obj.optString("paEntityId", null);
        this.mobile = obj.optString("mobile", null);
    }

    /**
     * Clears the current Profile if there is no current AccessToken.
     */
    public static void fetchProfileForCurrentAccessToken() {
        // Only the no-token case is handled: when a token exists the current profile is left
        // untouched, and nothing is fetched.
        if (AccessToken.getCurrentAccessToken() == null) {
            // If there is no access token, we should clear the current profile.

            setCurrentProfile(null);
        }
    }

    /**
     * Gets the current Profile.
     * @return The current Profile
     */
    public static Profile getCurrentProfile() {
        // The current profile lives in the ProfileManager singleton, so every caller of these two
        // methods sees and replaces the same shared value.
        return ProfileManager.getInstance().getCurrentProfile();
    }

    /**
     * Sets the current Profile.
     * @param profile The Profile.
     */
    public static void setCurrentProfile(Profile profile) {
        ProfileManager.getInstance().setCurrentProfile(profile);
    }

    /**
     * Returns the model as a JSONObject.
     *
     * @return JSONObject
     */
    public JSONObject toJSONObject() {
        // Keys match those read by the JSON constructor, so a Profile round-trips through this
        // object; org.json's put removes the key when the value is null, so null fields are simply
        // absent from the result.
        JSONObject obj = new JSONObject();
        try {

            obj.put("accountId", accountId);
            obj.put("loginStatus", loginStatus);
            obj.put("cityName", cityName);
            obj.put("msgCnt", msgCnt);
            obj.put("paCustomerId", paCustomerId);
            obj.put("channel_code", channel_code);
            obj.put("xbCustID", xbCustID);
            obj.put("city", city);
            obj.put("sysDate", sysDate);
            obj.put("token", token);
            obj.put("custId", custId);
            obj.put("isYZTUser", isYZTUser);
            obj.put("platform", platform);
            obj.put("identityType", identityType);
            obj.put("changepwdFlag", changepwdFlag);
            obj.put("isNew", isNew);
            obj.put("machineId", machineId);
            obj.put("iloanCustID", iloanCustID);
            obj.put("source", source);
            obj.put("paPayToken", paPayToken);
            obj.put("account", account);
            obj.put("Id", Id);
            obj.put("custName", custName);
            obj.put("paEntityId", paEntityId);
            obj.put("mobile", mobile);

        } catch(JSONException e) {
            // Any JSONException discards the partly filled object, so callers must handle a null
            // return.
            obj = null;
        }
        return obj;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field order here is the wire format: the Parcel constructor reads in exactly this
        // sequence, so adding, removing or reordering a field must be done in both places or
        // values land in the wrong fields.
        out.writeString(accountId);
        out.writeString(loginStatus);
        out.writeString(cityName);
        out.writeString(msgCnt);
        out.writeString(paCustomerId);
        out.writeString(channel_code);
        out.writeString(xbCustID);
        out.writeString(city);
        out.writeString(sysDate);
        out.writeString(token);
        out.writeString(custId);
        out.writeString(isYZTUser);
        out.writeString(platform);
        out.writeString(identityType);
        out.writeString(changepwdFlag);
        out.writeString(isNew);
        out.writeString(machineId);
        out.writeString(iloanCustID);
        out.writeString(source);
        out.writeString(paPayToken);
        out.writeString(account);
        out.writeString(Id);
        out.writeString(custName);
        out.writeString(paEntityId);
        out.writeString(mobile);

    }

    /**
     * Android locates this field by the name CREATOR to rebuild Profile instances and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<Profile> CREATOR
            = new Parcelable.Creator<Profile>() {
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes; readString returns null for fields written as
     * null, so nulls survive the trip.
     */
    public Profile(Parcel in) {
        accountId = in.readString();
        loginStatus = in.readString();
        cityName = in.readString();
        msgCnt = in.readString();
        paCustomerId = in.readString();
        channel_code = in.readString();
        xbCustID = in.readString();
        city = in.readString();
        sysDate = in.readString();
        token = in.readString();
        custId = in.readString();
        isYZTUser = in.readString();
        platform = in.readString();
        identityType = in.readString();
        changepwdFlag = in.readString();
        isNew = in.readString();
        machineId = in.readString();
        iloanCustID = in.readString();
        source = in.readString();
        paPayToken = in.readString();
        account = in.readString();
        Id = in.readString();
        custName = in.readString();
        paEntityId = in.readString();
        mobile = in.readString();

    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents carry no file descriptors.
        return 0;
    }
}
