/*
 * Persists Modules as JSON strings in a private SharedPreferences file, keyed by the caller's key;
 * ModulesManager uses the module name. Writes use apply, so they reach disk asynchronously but
 * later reads see them at once. The constructor needs KeplerSdk to already hold an application
 * context.
 */
package com.quanora.kepler.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.internal.Defaults;
import com.quanora.kepler.internal.Validate;

import org.json.JSONException;
import org.json.JSONObject;

public final class ModulesCache {

    public final static String SHARED_PREFERENCES_NAME = "com.quanora.kepler.AccessTokenManager.SharedPreferences";

    private final SharedPreferences sharedPreferences;

    public ModulesCache(){
        sharedPreferences = KeplerSdk.getApplicationContext()
                .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public  void clear(String key){
        sharedPreferences.edit().remove(key).apply();
    }

    public  void clearAll(){
        sharedPreferences.edit().clear().apply();
    }

    public  boolean contains(String key){
        return sharedPreferences.contains(key);
    }

    public  Modules load(String key){
    	Modules modules = null;
        // A missing key gives the Defaults value for String. Only a non-null string is parsed, and
        // malformed JSON yields null instead of an exception.
        String jsonString =  sharedPreferences.getString(key, Defaults.defaultValue(String.class));
        if (jsonString != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                modules = new Modules(jsonObject);
            } catch (JSONException e) {
                modules = null;
            }
        }
        return modules;
    }

    public  void save(String key, Modules modules){
        // A null modules is rejected up front. If toJSONObject fails, nothing is written and the
        // old value stays.
        Validate.notNull(modules, "modules");

        JSONObject jsonObject = modules.toJSONObject();
        if (jsonObject != null) {
            sharedPreferences.edit().putString(key, jsonObject.toString()).apply();
        }
    }


}
