/*
 * Immutable record of one downloadable module: its latest version string, MD5, name and update
 * URL. It can be built from JSON, as ModulesCache does when loading, and turned back into JSON for
 * saving. It can also be written to and read from a Parcel, so it can travel as an Intent extra in
 * the change broadcast.
 */
package com.quanora.kepler.download;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载插件信息
 */
public final class Modules implements Parcelable {

	 /**
	  * Keys shared by the JSON constructor and toJSONObject; renaming one stops previously saved
	  * entries from loading that field.
	  */
	 private static final String LAST_VERSION_KEY = "lastVersion";
	 private static final String MD5_KEY = "md5";
	 private static final String MODULES_NAME_KEY = "modulesName";
	 private static final String UPDATE_URL_KEY = "updateUrl";

	 private final String lastVersion;
	 private final String md5;
	 private final String modulesName;
	 private final String updateUrl;
	 public static final Creator<Modules> CREATOR = new Creator<Modules>() {
	        // 创建
	        @Override
	        public Modules createFromParcel(Parcel in){
	            return new Modules(in);
	        }

	        //创建一个长度为size的数组
	        @Override
	        public Modules[] newArray(int size){
	            return new Modules[size];
	        }
	    };
	    
	    public Modules(JSONObject jsonObject) {
	        // The null fallback turns a missing key into a null field instead of failing.
	        this.lastVersion = jsonObject.optString(LAST_VERSION_KEY, null);
	        this.md5 = jsonObject.optString(MD5_KEY, null);
	        this.modulesName = jsonObject.optString(MODULES_NAME_KEY, null);
	        this.updateUrl = jsonObject.optString(UPDATE_URL_KEY,null);

	    }

	    // 获取lastVersion
	    public String getLastVersion(){
	        return lastVersion;
	    }

	    // 获取md5
	    public String getMd5(){
	        return md5;
	    }

	    // 获取modulesName
	    public String getModulesName(){
	        return modulesName;
	    }

	    // 获取updateUrl
	    public String getUpdateUrl(){
	        return updateUrl;
	    }

	    // 转换为JSONObject，失败时返回null
	    public JSONObject toJSONObject() {
	        JSONObject jsonObject = new JSONObject();
	        try {
	            // On Android, putting a null value removes the key, so null fields are left out of
	            // the output and read back as null by the JSON constructor.
	            jsonObject.put(LAST_VERSION_KEY, lastVersion);
	            jsonObject.put(MD5_KEY, md5);
	            jsonObject.put(MODULES_NAME_KEY,modulesName);
	            jsonObject.put(UPDATE_URL_KEY,updateUrl);
	        } catch (JSONException e) {
	            jsonObject = null;
	        }

	        return jsonObject;
	    }

	    // 创建一个Modules，参数为Parcel
	    public Modules(Parcel parcel) {
	        // Must read in exactly the order writeToParcel writes: lastVersion, md5, modulesName,
	        // updateUrl.
	        this.lastVersion = parcel.readString();
	        this.md5 = parcel.readString();
	        this.modulesName = parcel.readString();
	        this.updateUrl = parcel.readString();
	    }

	    // 描述parcel中的标识
	    @Override
	    public int describeContents() {
	        return 0;
	    }

	    // 序列化
	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeString(this.lastVersion);
	        dest.writeString(this.md5);
	        dest.writeString(this.modulesName);
	        dest.writeString(this.updateUrl);
	    }

}
